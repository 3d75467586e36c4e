package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a picture; isHPicture marks the
 * original (not compressed) picture.
 */
public class ECImageMessageBody extends ECFileMessageBody {
    private boolean isHPicture;

    public boolean isHPicture() {
        return isHPicture;
    }

    public void setIsHPicture(boolean isHPicture) {
        this.isHPicture = isHPicture;
    }
}
