/*
 * Exercises the LitePal store directly through DataSupport and the unread helper that keeps
 * per-user, per-sender message counts in it. Unread state depends on AppUserConstant's current
 * user id, so the first test sets it before recording and then switches it to show that counts
 * belong to one user. The second test saves ClassInfo rows and checks filtered finds, ordering and
 * conditional deletes.
 */
package com.fennorix.teacher.business.receiver;

import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.login.AppUserConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The unread dots of the home tabs and the local store (LitePal) that keeps them. */
@RunWith(RobolectricTestRunner.class)
public class BhMsgUnreadDbUtilTest {

    @Test
    public void chatMessagesCountPerSenderAndLightTheTeachingTab() {
        // hasUnread reads counts for this user id only, so it must be set before the first check.
        AppUserConstant.getCurrentUser().setUserId(7L);
        assertFalse(BhMsgUnreadDbUtil.hasUnread(1));

        // The first argument is the user id and the second the sender id, as the query below
        // shows. Two calls for user 7 and sender 100 add up to one record with count 2. The call
        // for user 8 makes a separate record.
        BhMsgUnreadDbUtil.recordUnreadMessageBySender(7, 100, 12);
        BhMsgUnreadDbUtil.recordUnreadMessageBySender(7, 100, 12);
        BhMsgUnreadDbUtil.recordUnreadMessageBySender(8, 100, 12);

        List<BhMsgUnread> records = DataSupport.where("userId = ? and senderId = ?", "7", "100").find(BhMsgUnread.class);
        assertEquals(1, records.size());
        assertEquals(2, records.get(0).getUnreadNum());
        // Tab 1 lights up after the records above; tab 2 stays dark.
        assertTrue(BhMsgUnreadDbUtil.hasUnread(1));
        assertFalse(BhMsgUnreadDbUtil.hasUnread(2));

        AppUserConstant.getCurrentUser().setUserId(9L);
        // After switching to user 9 no record matches, so the same tab shows nothing.
        assertFalse(BhMsgUnreadDbUtil.hasUnread(1));
    }

    @Test
    public void storeFindsOrdersAndDeletesByCondition() {
        // Each row is user id, class id and name. Two rows belong to user 7 and one to user 8.
        for (String[] row : new String[][]{{"7", "2", "二班"}, {"7", "1", "一班"}, {"8", "1", "一班"}}) {
            ClassInfo info = new ClassInfo();
            info.setUserId(row[0]);
            info.setClassID(row[1]);
            info.setName(row[2]);
            assertTrue(info.save());
        }
        // Class ids are stored as strings and "1" sorts before "2", so 一班 comes first.
        List<ClassInfo> mine = DataSupport.where("userId = ?", "7").order("classID").find(ClassInfo.class);
        assertEquals("一班", mine.get(0).getName());
        assertEquals(2, mine.size());

        // deleteAll returns the number of rows removed. Only user 7's class 1 matches, so user 8's
        // class 1 stays.
        assertEquals(1, DataSupport.deleteAll(ClassInfo.class, "classID=? and userId=?", "1", "7"));
        assertEquals(2, DataSupport.findAll(ClassInfo.class).size());
        DataSupport.deleteAll(ClassInfo.class);
        assertEquals(0, DataSupport.findAll(ClassInfo.class).size());
    }
}
