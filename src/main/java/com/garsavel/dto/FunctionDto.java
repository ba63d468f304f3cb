/*
 * Mutable holder for one adapter row: an image resource id, the click listener for the whole row,
 * and a flag that decides whether the "free" badge is shown. The adapter reads all three at bind
 * time, so changes appear only after that row is bound again.
 */
package com.garsavel.dto;

import android.view.View;

public class FunctionDto {
    private int imgRes;
    private View.OnClickListener clickListener;
    private boolean showFreeImg;

    public FunctionDto(int imgRes, View.OnClickListener clickListener, boolean showFreeImg) {
        this.imgRes = imgRes;
        this.clickListener = clickListener;
        this.showFreeImg = showFreeImg;
    }

    public boolean isShowFreeImg() {
        return showFreeImg;
    }

    public void setShowFreeImg(boolean showFreeImg) {
        this.showFreeImg = showFreeImg;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
