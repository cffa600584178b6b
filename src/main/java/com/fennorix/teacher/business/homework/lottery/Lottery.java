/*
 * Carries one prize between the server's reply and LotteryView: the name and picture fill one
 * cell, and goodsId is what showLotteryResult matches to find the cell the light stops on.
 */
package com.fennorix.teacher.business.homework.lottery;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 抽奖池中的一个奖品. lotteryPos is its place on the board, 1 to 9, set by the client in the
 * order the server lists the prizes.
 */
@NotProguard
public class Lottery {
    /**
     * If two prizes share an id, the light stops on the first of them in list order.
     */
    private int goodsId;
    private String goodsName;
    /** 奖品图片地址 */
    private String goodsImg;
    private int lotteryPos;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getLotteryPos() {
        return lotteryPos;
    }

    public void setLotteryPos(int lotteryPos) {
        this.lotteryPos = lotteryPos;
    }
}
