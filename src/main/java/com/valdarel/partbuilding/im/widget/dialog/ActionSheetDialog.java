/*
 * Bottom sheet assembled in code. builder creates the dialog, a vertical list and a hidden title,
 * and must be called before any setter. Items are appended in call order, each with its own
 * listener. show appends the cancel row last and then displays the sheet.
 */
package com.valdarel.partbuilding.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选项单：标题和一列选项，点选项时回调其序号(从1起)并关闭；最后是"取消"。
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Hex colors, parsed by Color.parseColor when an item is added.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mContent;
    private TextView mTitle;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        // Each call replaces the dialog and the list, discarding items added before it.
        mDialog = new Dialog(mContext);
        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setVisibility(View.GONE);
        mContent.addView(mTitle);
        mDialog.setContentView(mContent);
        // Anchors the window at the bottom of the screen.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        mTitle.setText(title);
        // The title is visible only once set; otherwise it stays hidden but still occupies child
        // slot 0.
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The title is always child 0, so the first item gets 1, the second 2 and so on, whether
        // or not the title is visible.
        final int which = mContent.getChildCount();
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // Padding values are pixels, not dp.
        item.setPadding(0, 24, 0, 24);
        item.setTextColor(Color.parseColor(color.color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is already dismissed when the listener runs.
                mDialog.dismiss();
                listener.onClick(which);
            }
        });
        mContent.addView(item);
        return this;
    }

    public void show() {
        // The cancel row is added at call time, so it follows every item added so far.
        TextView cancel = new TextView(mContext);
        // The text comes from the system's localized cancel string.
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 24, 0, 24);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mContent.addView(cancel);
        mDialog.show();
    }
}
