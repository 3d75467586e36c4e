/*
 * Text view that works as a drop-down. A click builds a modal ListPopupWindow anchored to the
 * view, as wide as the view, listing the strings from setSelectData. Tapping an item shows it as
 * the view's text and closes the popup.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * 下拉选择框：点击弹出 setSelectData 给出的选项列表，选中项显示为本控件的文字。
 */
public class DropDownView extends AppCompatTextView {
    private ArrayList<String> mSelectData = new ArrayList<String>();
    private ListPopupWindow mPopupWindow;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectList();
            }
        });
    }

    /**
     * 设置可选项
     */
    public void setSelectData(ArrayList<String> selectData) {
        // Keeps the caller's list itself, so later changes to it appear in the next popup; a null
        // list makes the next click throw at isEmpty.
        mSelectData = selectData;
    }

    /**
     * 当前选中(显示)的名称
     */
    public String getSelectName() {
        return getText().toString();
    }

    private void showSelectList() {
        // With no options, a click does nothing.
        if (mSelectData.isEmpty()) {
            return;
        }
        // A new popup is built on every click, from the list as it is at that moment.
        mPopupWindow = new ListPopupWindow(getContext());
        mPopupWindow.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mSelectData));
        mPopupWindow.setAnchorView(this);
        mPopupWindow.setWidth(getWidth());
        mPopupWindow.setModal(true);
        mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mSelectData directly because the adapter was built on that same
                // list.
                setText(mSelectData.get(position));
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.show();
    }
}
