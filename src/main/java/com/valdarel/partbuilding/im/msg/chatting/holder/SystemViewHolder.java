/*
 * Holds the single text view of a system notice row; such rows have no read label, so getReadTv
 * returns null.
 */
package com.valdarel.partbuilding.im.msg.chatting.holder;

import android.widget.TextView;

public class SystemViewHolder extends BaseHolder {

    public SystemViewHolder(int holderKey) {
        super(holderKey);
    }
    public TextView mSystemView;


    @Override
    public TextView getReadTv() {
        return null;
    }
}
