/*
 * Dialog with a title, an optional message and a list built from string resource IDs given as
 * varargs. Each tap closes the dialog and reports the tapped row with the resource ID behind it,
 * so callers can branch on the ID instead of the position.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.AdapterView;

/**
 * 选项对话框：提示文字和一列选项(字符串资源)，点选项时回调(列表、视图、位置、选项的资源ID)并关闭。
 */
public class CCPAlertDialog extends Dialog {

    private OnPopuItemClickListener mListener;

    public CCPAlertDialog(Context context, int titleId, String message, final int... itemIds) {
        super(context);
        setTitle(titleId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // A null message adds no text view, leaving just the title and the list.
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        final ListView list = new ListView(context);
        String[] items = new String[itemIds.length];
        // Labels keep the order of itemIds, so row i shows itemIds[i].
        for (int i = 0; i < itemIds.length; i++) {
            items[i] = context.getString(itemIds[i]);
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed first; the callback runs only if a listener has been set by then.
                dismiss();
                if (mListener != null) {
                    // For example, if the dialog is built with IDs for copy and delete, a tap on
                    // row 1 reports position 1 and the delete ID.
                    mListener.onItemClick(list, view, position, itemIds[position]);
                }
            }
        });
        content.addView(list);
        setContentView(content);
    }

    public void setOnItemClickListener(OnPopuItemClickListener listener) {
        mListener = listener;
    }

    public interface OnPopuItemClickListener {
        void onItemClick(ListView parent, View view, int position, int resId);
    }
}
