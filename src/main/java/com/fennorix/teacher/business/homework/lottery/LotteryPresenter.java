/*
 * Talks to the server for the lottery tied to assigning homework: loadLotteryGoods fetches the
 * prize list, and drawLottery requests a draw, both under the same pool code. Results go back only
 * through the TeacherLotteryView callbacks, so the activity handles all display.
 */
package com.fennorix.teacher.business.homework.lottery;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

public class LotteryPresenter extends BasePresenter {

    /**
     * Typed reference used to call the lottery callbacks.
     */
    private TeacherLotteryView view;

    public LotteryPresenter(TeacherLotteryView view) {
        super(view);
        this.view = view;
    }

    public void loadLotteryGoods() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("poolCode", "pos-assign-homework");
        ApiHttpClient.get(ResBox.getInstance().getLotteryGoodsContent(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<Lottery> lotteries = response.getAsList("list", Lottery.class);
                // The grid needs exactly nine prizes; any other count, or a missing list, is
                // reported as a pool error instead of being shown.
                if (lotteries != null && lotteries.size() == 9) {
                    for (int i = 0; i < lotteries.size(); i++) {
                        // Positions are 1-based in list order, so the first item gets 1 and the
                        // ninth gets 9.
                        lotteries.get(i).setLotteryPos(i + 1);
                    }
                    LotteryPresenter.this.view.onLotteryDataLoaded(lotteries);
                } else {
                    view.showToastMessage("获取抽奖池内容错误");
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage("获取抽奖池内容错误");
            }
        });
    }

    public void drawLottery() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("poolCode", "pos-assign-homework");
        ApiHttpClient.post(ResBox.getInstance().arrangeFineHomeworkSuccessLottery(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Only the winning goods id is passed on; the view decides how to show it.
                int goodsId = response.getInt("goodsId");
                view.onLotteryResult(goodsId);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage(response.getResMsg());
                // Shows the server message as a toast, then lets the view turn the draw button
                // back on.
                view.onDrawLotteryFailed();
            }
        });
    }

}
