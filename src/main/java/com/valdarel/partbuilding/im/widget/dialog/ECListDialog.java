/*
 * Dialog whose only content is a ListView of the strings in a string-array resource. A tap closes
 * it and reports the tapped index to an optional listener.
 */
package com.valdarel.partbuilding.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 列表对话框：一列选项(字符串数组资源)，点选项时回调(对话框、位置)并关闭。
 */
public class ECListDialog extends Dialog {

    /**
     * Read at click time, so it can be set after construction.
     */
    private OnDialogItemClickListener mListener;

    public ECListDialog(Context context, int itemsResId) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(itemsResId)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback; with no listener set, a tap only closes the
                // dialog.
                dismiss();
                if (mListener != null) {
                    // position is the index into the string array, starting at 0.
                    mListener.onDialogItemClick(ECListDialog.this, position);
                }
            }
        });
        setContentView(list);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mListener = listener;
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(Dialog d, int position);
    }
}
