/*
 * Drives the prize-draw screen under Robolectric. The LotteryView board is read as three rows of
 * three cells, each cell's second child being its name label, with the draw button as the board's
 * fourth child. One test draws, then checks that only the drawn cell's background differs from
 * white and that a second press claims the prize and finishes the screen. The other test removes a
 * prize from the pool and expects an error toast and empty labels.
 */
package com.fennorix.teacher.business.homework.lottery;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.business.homework.SavedTeacher;
import com.fennorix.teacher.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The prize draw after arranging homework: nine prizes from the pool, the light stops on the drawn one. */
public class LotteryActivityTest extends SavedTeacher {

    @Test
    public void drawLandsOnThePrizeTheServerPicks() throws Exception {
        login();
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        LotteryView board = activity.findViewById(R.id.lottery_view);
        List<TextView> names = new ArrayList<>();
        List<View> cells = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            ViewGroup rowLayout = (ViewGroup) board.getChildAt(row);
            for (int column = 0; column < 3; column++) {
                LinearLayout cell = (LinearLayout) rowLayout.getChildAt(column);
                cells.add(cell);
                // Cells are collected row by row, so index = row × 3 + column. Index 8 is the
                // bottom-right cell.
                names.add((TextView) cell.getChildAt(1));
            }
        }
        // The last label being filled shows that all nine prizes have loaded.
        assertTrue(settle(() -> "再来一次".equals(names.get(8).getText().toString())));
        assertEquals("10积分", names.get(0).getText().toString());

        Button button = (Button) board.getChildAt(3);
        button.performClick();
        // The failure message adds the latest toast and the stored draws. The button text changes
        // to the claim label once the light has stopped.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()) + server.store().list("lotteryDraws"), settle(() -> "领取".equals(button.getText().toString())));
        JsonObject draw = server.store().list("lotteryDraws").get(0).getAsJsonObject();
        // The drawn goodsId minus 801 is taken as the cell index, so goods 801 to 809 map to cells
        // 0 to 8. For example, 805 maps to the middle cell, 4.
        int drawn = draw.get("goodsId").getAsInt() - 801;
        for (int i = 0; i < 9; i++) {
            int color = ((ColorDrawable) cells.get(i).getBackground()).getColor();
            if (i == drawn) {
                // Only the drawn cell may have a background other than opaque white.
                assertNotEquals(0xFFFFFFFF, color);
            } else {
                assertEquals(0xFFFFFFFF, color);
            }
        }
        // The same button now claims the prize, raises the success toast and finishes the
        // activity.
        button.performClick();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPoolOfAnotherSizeIsAnError() throws Exception {
        login();
        // Removing one of the pool's goods leaves a pool that is not nine long, which the screen
        // rejects.
        server.store().find("lotteryPools", "poolCode", "pos-assign-homework").getAsJsonArray("goods").remove(0);
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        assertTrue(settle(() -> "获取抽奖池内容错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        LotteryView board = activity.findViewById(R.id.lottery_view);
        TextView firstName = (TextView) ((ViewGroup) ((ViewGroup) board.getChildAt(0)).getChildAt(0)).getChildAt(1);
        // After the error the cells are left unfilled, so the first label stays empty.
        assertEquals("", firstName.getText().toString());
    }
}
