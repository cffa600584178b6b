/*
 * Shows the lottery tied to assigning homework. It wires LotteryView's button to LotteryPresenter
 * and starts loading the prize grid. It then receives the presenter's results through the
 * TeacherLotteryView callbacks, which pass the data back to the view.
 */
package com.fennorix.teacher.business.homework.lottery;

import android.os.Bundle;
import android.view.View;

import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class LotteryActivity extends BaseActivity implements TeacherLotteryView {

    private LotteryView lotteryView;
    private LotteryPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        lotteryView = (LotteryView) findViewById(R.id.lottery_view);
        presenter = new LotteryPresenter(this);
        // A click with any state other than 1003 starts a draw on the server; a load failure only
        // shows a toast.
        lotteryView.setmLotteryViewListener(new LotteryView.LotteryViewListener() {
            @Override
            public void onButtonClick(int state) {
                // 1003: the prize has already been drawn and is being claimed
                if (state == 1003) {
                    showToastMessage("领取成功");
                    finish();
                } else {
                    presenter.drawLottery();
                }
            }

            @Override
            public void onLoadFailed() {
                showToastMessage("获取抽奖内容失败");
            }
        });
        presenter.loadLotteryGoods();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLotteryDataLoaded(List<Lottery> lotteries) {
        lotteryView.setLotteryData(lotteries);
        // The lottery view becomes visible only here, after exactly nine prizes have arrived,
        // since the presenter calls this only then.
        lotteryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLotteryResult(int goodsId) {
        lotteryView.showLotteryResult(goodsId);
    }

    @Override
    public void onDrawLotteryFailed() {
        // Turns the draw button back on after a failed request so the user can try again.
        lotteryView.setLotteryButtonEnable(true);
    }
}
