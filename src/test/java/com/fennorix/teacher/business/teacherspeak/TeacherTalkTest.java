/*
 * Exercises teacher talk as seed teacher 10001 under a 1200dp-high screen configuration. Tests
 * read screens through TalkScreens.texts, tap by text, and check the server store's collections
 * after each action: follows, rewards, reports, replies, praises, favourites, files and posts.
 * openArticle is the shared entry point: it builds the article screen for a post id, waits for the
 * channel label, then waits one more second for the first comment page. countOf reads the
 * article's private adapter by reflection. Some tests change the store before opening a screen (a
 * reply's content, twelve extra replies, a favourite), because the screen reads the store as it
 * loads.
 */
package com.fennorix.teacher.business.teacherspeak;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.myinfo.LoggedInTest;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkCommentReplyListActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkReplyActivity;
import com.fennorix.teacher.business.teacherspeak.channel.ChannelDetailActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MineCommentActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MinePostActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MinePraiseActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MineRewardActivity;
import com.fennorix.teacher.business.teacherspeak.mine.collection.MineCollectionActivity;
import com.fennorix.teacher.business.teacherspeak.mine.contribute.PkContributeActivity;
import com.fennorix.teacher.business.teacherspeak.posting.activity.PostingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fennorix.teacher.business.teacherspeak.TalkScreens.started;
import static com.fennorix.teacher.business.teacherspeak.TalkScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teacher talk as the seed teacher (王芳, 10001) uses it, against the stand-in. */
@Config(qualifiers = "h1200dp")
public class TeacherTalkTest extends LoggedInTest {

    /** The tab from the home screen: featured, followed and channel lists; a channel followed. */
    @Test
    public void tabListsAndFollowingAChannel() throws Exception {
        Activity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_teacher_speak).performClick();
        View root = home.getWindow().getDecorView();
        // texts puts a '|' after each text, so each condition matches a row's neighbouring texts
        // as one substring. The assert message shows all shown texts on failure.
        assertTrue(texts(root), settle(() -> texts(root).contains("教学互助 频道|2人关注| 2帖子")
                && texts(root).contains("作业批改小技巧|1评论")));      // the featured chain ends with hot topics
        String shown = texts(root);
        assertTrue(shown, shown.contains("作业批改小技巧"));      // featured and followed (channel 101)
        // tap acts on the first matching view in tree order, which here is the featured entry that
        // opens post 3002.
        TalkScreens.tap(root, "作业批改小技巧");                               // the first: its hot topic
        assertEquals(3002L, started(TeacherTalkArticleInfoActivity.class).getLongExtra("postId", 0));

        android.widget.AdapterView<?> channels = home.findViewById(R.id.list_channel);
        assertEquals(3, channels.getAdapter().getCount());
        // Item 2 of the three channels is channel 103, and the item click starts its detail
        // screen.
        channels.performItemClick(null, 2, 0);
        Intent intent = started(ChannelDetailActivity.class);
        assertEquals(103L, intent.getLongExtra("channelId", 0));
        Activity channel = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        View channelRoot = channel.getWindow().getDecorView();
        assertTrue(settle(() -> texts(channelRoot).contains("0人关注")));
        channel.findViewById(R.id.tv_focus).performClick();
        // The follower count goes from 0 to 1 after the focus tap, and the store then holds this
        // user's follow of group 103.
        assertTrue(settle(() -> texts(channelRoot).contains("1人关注")));
        assertTrue(server.store().list("talkFollows").toString().contains("{\"userId\":\"10001\",\"groupId\":\"103\"}"));
    }

    /** A post of another teacher: comments and replies, praise, collect, reward, share, report, comment. */
    @Test
    public void articleActions() throws Exception {
        Activity article = openArticle(3001);
        View root = article.getWindow().getDecorView();
        assertTrue(texts(root).contains("如何上好第一堂课"));
        // the article's text in its page (teacherTalkDetail.html), with the picture functions the activity calls
        String page = shadowOf((android.webkit.WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The article body is loaded as HTML with a base URL. The page must contain both the post
        // text and the image-loading function.
        assertTrue(page, page.contains("<p>新学期第一堂课的几点体会</p>") && page.contains("function startLoadImages()"));
        // Two rows: one comment and one reply under it.
        assertEquals(2, countOf((TeacherTalkArticleInfoActivity) article));      // a comment and its reply

        article.findViewById(R.id.iv_like).performClick();
        assertTrue(settle(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The like view is disabled at once, before the toast arrives.
        assertFalse(article.findViewById(R.id.iv_like).isEnabled());

        article.findViewById(R.id.iv_reward).performClick();
        // Two dialogs in turn: picking an amount opens, or updates, the dialog that is then
        // confirmed. getLatestDialog is read again for each step.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_confirm).performClick();
        assertTrue(settle(() -> "打赏成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Matched as a substring of the stored JSON, so this depends on the order in which the
        // store writes the reward's properties.
        assertTrue(server.store().list("talkRewards").toString().contains("\"postId\":3001,\"createTime\""));

        article.findViewById(R.id.iv_transmit).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信")));
        ShadowDialog.getLatestDialog().dismiss();

        // report the post: the more menu, then the reason
        ((TeacherTalkArticleInfoActivity) article).showMore();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gabage).performClick();
        assertTrue(settle(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // The stored report carries the post id as commonId and the reason the tapped option
        // sends.
        assertTrue(server.store().list("talkReports").toString().contains("\"commonId\":\"3001\",\"reason\":\"4\""));

        article.findViewById(R.id.tv_comment).performClick();
        Intent reply = started(TeacherTalkReplyActivity.class);
        Activity replyScreen = Robolectric.buildActivity(TeacherTalkReplyActivity.class, reply).setup().get();
        replyScreen.findViewById(R.id.btn_reply_send).performClick();
        // Sending with an empty field shows the article-comment prompt, and the screen stays open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) replyScreen.findViewById(R.id.et_reply_comment_content)).setText("很有启发");
        replyScreen.findViewById(R.id.btn_reply_send).performClick();
        assertTrue(settle(replyScreen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(replyScreen).getResultCode());
        // The reply screen's result is delivered to the article by hand, together with the intent
        // the reply screen set.
        shadowOf(article).receiveResult(reply, Activity.RESULT_OK, shadowOf(replyScreen).getResultIntent());
        // The new comment adds one row, so the count goes from 2 to 3.
        assertTrue(settle(() -> countOf((TeacherTalkArticleInfoActivity) article) == 3));
        assertTrue(server.store().list("talkReplies").toString().contains("\"content\":\"很有启发\""));
    }

    /** A comment's replies on their own screen, and a reply to the comment. */
    @Test
    public void repliesOfAComment() throws Exception {
        Activity article = openArticle(3001);
        // Opens the first comment's reply list, which belongs to comment 7001.
        article.findViewById(R.id.tv_talkteacher_item_more).performClick();
        Intent intent = started(TeacherTalkCommentReplyListActivity.class);
        assertEquals(7001L, intent.getLongExtra("commentId", 0));
        Activity replies = Robolectric.buildActivity(TeacherTalkCommentReplyListActivity.class, intent).setup().get();
        View root = replies.getWindow().getDecorView();
        assertTrue(texts(root), settle(() -> texts(root).contains("说得很好") && texts(root).contains("谢谢")));

        replies.findViewById(R.id.tv_comment).performClick();
        Intent reply = started(TeacherTalkReplyActivity.class);
        // The type extra "comment" marks a reply to a comment. Its empty-field prompt differs from
        // the article comment's prompt.
        assertEquals("comment", reply.getStringExtra("type"));
        Activity replyScreen = Robolectric.buildActivity(TeacherTalkReplyActivity.class, reply).setup().get();
        replyScreen.findViewById(R.id.btn_reply_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) replyScreen.findViewById(R.id.et_reply_comment_content)).setText("同意");
        replyScreen.findViewById(R.id.btn_reply_send).performClick();
        assertTrue(settle(replyScreen::isFinishing));
        // The stored reply points at comment 7001 through toParentId.
        assertTrue(server.store().list("talkReplies").toString()
                .contains("\"toParentId\":7001,\"content\":\"同意\""));
        shadowOf(replies).receiveResult(reply, Activity.RESULT_OK, shadowOf(replyScreen).getResultIntent());
        assertTrue(texts(root), settle(() -> texts(root).contains("同意")));
    }

    /** A reply that starts with an @ but has no colon shows as written, under the article and among the comment's replies. */
    @Test
    public void replyStartingWithAnAtShows() throws Exception {
        // The seeded reply is changed before the article opens, so both screens load the new text.
        server.store().find("talkReplies", "replyId", "7002").addProperty("content", "@王芳 谢谢");
        Activity article = openArticle(3001);
        View root = article.getWindow().getDecorView();
        assertTrue(texts(root), settle(() -> texts(root).contains("@王芳 谢谢")));
        article.findViewById(R.id.tv_talkteacher_item_more).performClick();
        Activity replies = Robolectric.buildActivity(TeacherTalkCommentReplyListActivity.class,
                started(TeacherTalkCommentReplyListActivity.class)).setup().get();
        View list = replies.getWindow().getDecorView();
        assertTrue(texts(list), settle(() -> texts(list).contains("@王芳 谢谢")));
    }

    /** Praise is given once; collecting toggles; one's own post can be neither praised nor collected. */
    @Test
    public void praiseOnceCollectToggles() throws Exception {
        Activity article = openArticle(3003);
        View like = article.findViewById(R.id.iv_like);
        like.performClick();
        // Disabled at once, so a second tap cannot send a second praise. The selected state only
        // follows once the server answers.
        assertFalse(like.isEnabled());                // no second praise while it is sent
        assertTrue(settle(() -> like.isSelected()));
        // A freshly opened screen for the same post reads the praise back from the server:
        // selected and disabled.
        Activity again = openArticle(3003);            // the stand-in remembers: shown as praised
        assertTrue(again.findViewById(R.id.iv_like).isSelected());
        assertFalse(again.findViewById(R.id.iv_like).isEnabled());

        View collect = article.findViewById(R.id.iv_collect);
        collect.performClick();
        assertTrue(settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(collect.isSelected());
        collect.performClick();
        assertTrue(settle(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(collect.isSelected());
        // After collecting and uncollecting, the store holds no favourites, the seed's included.
        assertEquals(0, server.store().list("talkFavorites").size());

        Activity own = openArticle(3002);
        own.findViewById(R.id.iv_like).performClick();
        assertEquals("不能点赞自己的文章呦！", ShadowToast.getTextOfLatestToast());
        own.findViewById(R.id.iv_collect).performClick();
        assertEquals("不能收藏自己的文章呦！", ShadowToast.getTextOfLatestToast());
        // One seeded praise plus this test's praise of post 3003. The taps on the teacher's own
        // post 3002 add none.
        assertEquals(2, server.store().list("talkPraises").size());      // the seed's and this test's
    }

    /** Comments come 10 a page; a further page appends, an empty one says there are no more. */
    @Test
    public void commentPaging() throws Exception {
        // Adds twelve top-level replies to post 3003 from user 10002, with ids 8001 to 8012. Their
        // zero to fields mark them as not answering anything.
        for (int i = 1; i <= 12; i++) {
            JsonObject reply = new JsonObject();
            reply.addProperty("replyId", 8000 + i);
            reply.addProperty("postId", 3003);
            reply.addProperty("userId", "10002");
            reply.addProperty("toReplyId", 0);
            reply.addProperty("toUserId", 0);
            reply.addProperty("toParentId", 0);
            reply.addProperty("content", "评论" + i);
            reply.addProperty("createTime", "2018-09-04 09:00:00");
            server.store().add("talkReplies", reply);
        }
        TeacherTalkArticleInfoActivity article = (TeacherTalkArticleInfoActivity) openArticle(3003);
        // The first page holds 10 rows, the next load adds the other 2, and a third load finds
        // none, shows a toast and leaves the count at 12.
        assertTrue(settle(() -> countOf(article) == 10));
        article.onLoadMore();
        assertTrue(settle(() -> countOf(article) == 12));
        article.onLoadMore();
        assertTrue(settle(() -> "没有新的评论了呦！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, countOf(article));
    }

    /** Writing a post: each check on missing input, then the post in a chosen channel with a picture. */
    @Test
    public void writingAPost() throws Exception {
        Activity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_teacher_speak).performClick();
        assertTrue(settle(() -> home.findViewById(R.id.tv_post) != null));
        home.findViewById(R.id.tv_post).performClick();
        assertTrue(settle(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent intent = started(PostingActivity.class);
        PostingActivity posting = Robolectric.buildActivity(PostingActivity.class, intent).setup().get();
        View send = posting.findViewById(R.id.btn_send_posting);
        View panel = posting.findViewById(R.id.rel_select_channel);
        EditText title = firstEdit(posting, 0);
        EditText content = firstEdit(posting, 1);

        send.performClick();
        assertEquals("请输入标题!", ShadowToast.getTextOfLatestToast());
        // This title is 32 characters long and is refused as too long. The shorter title below
        // passes.
        title.setText("这是一个超过三十个字的标题这是一个超过三十个字的标题这是一个超过");
        send.performClick();
        assertEquals("标题字数超过限制!", ShadowToast.getTextOfLatestToast());
        title.setText("开学第一周");
        send.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        content.setText("孩子们很快适应了新班级");
        // a picture from the gallery: compressed, put in the text and uploaded to the stand-in
        java.io.File picture = new java.io.File(posting.getCacheDir(), "class.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // onActivityResult is called directly with request code 1111 and the file's Uri as the
        // picked data.
        posting.onActivityResult(1111, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        assertTrue(settle(() -> server.store().list("talkFiles").size() == 1));
        // Waits until the editor's content holds the path the server gave the uploaded file. An
        // exception while reading the fragment counts as not yet.
        assertTrue(settle(() -> {
            try {
                return ((com.fennorix.teacher.business.common.editor.EditorFragmentAbstract) posting.getFragmentManager().findFragmentById(R.id.postEditor)).getContent().toString().contains("/mfs/f1");
            } catch (Exception e) {
                return false;
            }
        }));
        // With title and content valid, send opens the channel panel instead of posting.
        // Confirming with no channel chosen is refused.
        send.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        posting.findViewById(R.id.btn_send_channel_sure).performClick();
        assertEquals("请先选择关注的频道", ShadowToast.getTextOfLatestToast());

        // The select button of the row that shows the channel name.
        rowOf(panel, "教学互助").findViewById(R.id.btn_select_channel).performClick();
        posting.findViewById(R.id.btn_send_channel_sure).performClick();
        assertTrue(settle(posting::isFinishing));
        assertEquals("发帖成功!", ShadowToast.getTextOfLatestToast());
        // After posting, the app opens the detail screen of the chosen channel, 101.
        assertEquals(101L, started(ChannelDetailActivity.class).getLongExtra("channelId", 0));
        assertTrue(server.store().list("talkPosts").toString().contains("\"title\":\"开学第一周\""));
        // The stored post has the uploaded picture's path at the end of one field, directly
        // followed by status 1.
        assertTrue(server.store().list("talkPosts").toString().contains("/mfs/f1\",\"status\":1"));
    }

    /** My posts, collections, comments, praises, rewards, and a class's contribution ranks. */
    @Test
    public void minePages() throws Exception {
        assertShows(MinePostActivity.class, null, "作业批改小技巧");
        assertShows(MineCommentActivity.class, null, "学到了");
        assertShows(MinePraiseActivity.class, null, "作业批改小技巧");
        assertShows(MineRewardActivity.class, null, "作业批改小技巧");
        JsonObject favorite = new JsonObject();
        favorite.addProperty("userId", "10001");
        favorite.addProperty("postId", 3003);
        favorite.addProperty("createTime", "2018-09-04 09:00:00");
        server.store().add("talkFavorites", favorite);
        assertShows(MineCollectionActivity.class, null, "周五的班会");
        // The class id is passed as a String extra.
        assertShows(PkContributeActivity.class, new Intent().putExtra("classId", "3001"), "张小明");
        // another teacher's page lists that teacher's posts
        Activity page = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.user.UserInfoDetailActivity.class,
                new Intent().putExtra("userId", 10002L)).setup().get();
        android.widget.ListView posts = ((com.fennorix.teacher.business.widget.RefreshListViewY) page.findViewById(R.id.lv_dynamic)).getLoadMoreListView();
        // The adapter count includes header and footer views, so this waits for at least one data
        // row. The first data row sits at index getHeaderViewsCount.
        assertTrue(settle(() -> posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount()));
        assertEquals("周五的班会", ((com.fennorix.teacher.business.teacherspeak.choice.HotPosts) posts.getAdapter().getItem(posts.getHeaderViewsCount())).getPostTitle());
    }

    private void assertShows(Class<? extends Activity> type, Intent intent, String text) throws Exception {
        // A null intent builds the activity with no extras.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(type.getSimpleName() + ": " + texts(root), settle(() -> texts(root).contains(text)));
    }

    private Activity openArticle(long postId) throws Exception {
        Intent intent = new Intent().putExtra("postId", postId);
        Activity article = Robolectric.buildActivity(TeacherTalkArticleInfoActivity.class, intent).setup().get();
        View root = article.getWindow().getDecorView();
        // Waits for the channel label, then pauses a fixed second, because that label does not
        // show that the first comment page has loaded.
        assertTrue(settle(() -> texts(root).contains("频道")));
        pause(1000);                                   // the first page of comments
        return article;
    }

    private void pause(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // settle is used as a timer here: the condition only becomes true once the time is up.
        settle(() -> System.currentTimeMillis() >= end);
    }

    /** The rows of the article's comment list (comments and their replies). */
    private static int countOf(TeacherTalkArticleInfoActivity activity) {
        try {
            // Reads the private field named adapter, so renaming that field breaks every test that
            // counts comments. A reflection failure becomes an AssertionError.
            java.lang.reflect.Field field = TeacherTalkArticleInfoActivity.class.getDeclaredField("adapter");
            field.setAccessible(true);
            return ((android.widget.BaseAdapter) field.get(activity)).getCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list row that shows this text. */
    private static View rowOf(View root, String text) {
        // Climbs from the view showing the text to the ancestor whose parent is an AdapterView,
        // which is that text's row.
        for (View view = find(root, text); view != null; view = (View) view.getParent()) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                return view;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static EditText firstEdit(Activity activity, int index) {
        java.util.List<EditText> edits = new java.util.ArrayList<>();
        // Collects every EditText in depth-first order, hidden ones included. Index 0 is the title
        // field and index 1 the content field in this layout.
        find(activity.getWindow().getDecorView(), edits);
        return edits.get(index);
    }

    private static void find(View view, java.util.List<EditText> out) {
        // Unlike TalkScreens.collect, this does not skip views that are not visible.
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
