/*
 * Lets the user pick files from external storage and send their absolute paths over EventBus as a
 * JSONArray inside SelectFileMessageEvent. open() replaces mDir and mFiles and refreshes
 * FileAdapter, which reads both fields directly. An item click either goes into a folder or
 * toggles the file in mSelected. Back walks up one level at a time until mDir equals mRoot, then
 * leaves as usual. The selection is kept while moving between folders, so files from different
 * folders can be sent together.
 */
package com.valdarel.partbuilding.fileselector;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.event.SelectFileMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选择文件：浏览设备存储(文件夹在前)，点文件夹进入、返回回到上一级，点文件选中/取消，
 * "发送"以 SelectFileMessageEvent(所选文件的路径)交给发起的页面并关闭。
 */
@Route(path = "/fileselector/partbuilding/select/file")
public class SelectFileActivity extends SupportActivity {

    /**
     * Browsing starts here, and pressing back at this level closes the page.
     */
    private final File mRoot = Environment.getExternalStorageDirectory();
    /**
     * Holds absolute paths in click order. It never holds duplicates, because a click removes a
     * path that is present instead of adding it again.
     */
    private final List<String> mSelected = new ArrayList<>();
    private File mDir = mRoot;
    private File[] mFiles = new File[0];
    private FileAdapter mAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.fileselector_select_file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fileselector_title);
        ListView list = findViewById(R.id.fileselector_list);
        mAdapter = new FileAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles[position];
                if (file.isDirectory()) {
                    open(file);
                } else if (!mSelected.remove(file.getAbsolutePath())) {
                    mSelected.add(file.getAbsolutePath());
                }
                showSendText();
                mAdapter.notifyDataSetChanged();
            }
        });
        // The right title view acts as the send button; a tap does nothing when nothing is
        // selected.
        mShopRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    EventBus.getDefault().post(new SelectFileMessageEvent(new JSONArray(mSelected)));
                    finish();
                }
            }
        });
        open(mRoot);
        showSendText();
    }

    private void open(File dir) {
        mDir = dir;
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, and that case becomes an
        // empty list.
        mFiles = files == null ? new File[0] : files;
        // Folders come first, then names compared without case; for b.txt, A.pdf and folder z the
        // order is z/, A.pdf, b.txt.
        Arrays.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void showSendText() {
        // The selection count fills the format argument of the label, so three selected files show
        // 3.
        showRightTxt(getString(R.string.fileselector_send, mSelected.size()));
    }

    @Override
    public void onBackPressedSupport() {
        // Folders are only opened by clicking down from mRoot, so walking up through parents
        // reaches mRoot again before going past it.
        if (!mDir.equals(mRoot)) {
            open(mDir.getParentFile());
        } else {
            super.onBackPressedSupport();
        }
    }

    private class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFiles.length;
        }

        @Override
        public Object getItem(int position) {
            return mFiles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given; the platform multiple-choice row is a
            // CheckedTextView, so the cast also holds for freshly inflated rows.
            CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            File file = mFiles[position];
            // A trailing slash marks folders, which never show as checked because only file clicks
            // change mSelected.
            view.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
            view.setChecked(mSelected.contains(file.getAbsolutePath()));
            return view;
        }
    }
}
