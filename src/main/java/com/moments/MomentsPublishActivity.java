/*
 * Lets the user pick a category, type some text and publish a post with an optional image.
 * onCreate reads the category JSON array and the image path from the intent. It fills the
 * drop-down with the category names, preselecting the first, shows the image preview and makes the
 * right title text the submit button. publish checks the content and maps the selected name back
 * to its POSTITEM_ID through selectedClassify. It then sends a multipart POST carrying the user's
 * token, and the activity closes only when the response's ret is "1".
 */
package com.moments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DropDownView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布动态：选择分类(extra "CLASSFIY" 为分类 JSON 数组，项含 POSTITEM_ID、ITEM_NAME)，填写内容，
 * 带上 extra "imagePath" 给出的图片(为空则不带)，发布到党建通讯。
 */
public class MomentsPublishActivity extends SupportActivity {

    /**
     * Parsed from the CLASSFIY extra. Its order matches the names given to the drop-down, and
     * selectedClassify searches it by name.
     */
    private JSONArray mClassify;
    private String mImagePath;
    private DropDownView mClassifyView;
    private EditText mContentView;

    @Override
    public void initLayout() {
        setContentView(R.layout.moments_publish_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.moments_publish_title);
        showRightTxt(getString(R.string.moments_publish_submit));
        // May be null or empty, and each later use checks it with StringUtils.isNotEmpty. The same
        // path is both previewed here and uploaded in publish.
        mImagePath = getIntent().getStringExtra("imagePath");
        mClassify = JsonUtil.string2JsonArray(getIntent().getStringExtra("CLASSFIY"));
        mClassifyView = (DropDownView) findViewById(R.id.moments_publish_classify);
        mContentView = (EditText) findViewById(R.id.moments_publish_content);
        ArrayList<String> names = new ArrayList<>();
        // Names are collected in CLASSFIY array order, so the drop-down lists the categories in
        // that order.
        for (int i = 0; i < mClassify.length(); i++) {
            names.add(JsonUtil.getString(JsonUtil.getJSONObject(mClassify, i), "ITEM_NAME"));
        }
        mClassifyView.setSelectData(names);
        // Shows a category before the user picks one. With an empty array nothing is set.
        if (names.size() > 0) {
            mClassifyView.setText(names.get(0));
        }
        if (StringUtils.isNotEmpty(mImagePath)) {
            ImageView imageView = (ImageView) findViewById(R.id.moments_publish_image);
            imageView.setImageURI(android.net.Uri.fromFile(new File(mImagePath)));
            imageView.setVisibility(View.VISIBLE);
        }
        // The right title text shown above acts as the submit button.
        mShopRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * 所选分类的 POSTITEM_ID
     */
    private String selectedClassify() {
        // Matches by display name, so if two categories share an ITEM_NAME the first one's id is
        // returned. When nothing matches, an empty string is returned and still sent as CLASSIFY.
        for (int i = 0; i < mClassify.length(); i++) {
            JSONObject item = JsonUtil.getJSONObject(mClassify, i);
            if (mClassifyView.getSelectName().equals(JsonUtil.getString(item, "ITEM_NAME"))) {
                return JsonUtil.getString(item, "POSTITEM_ID");
            }
        }
        return "";
    }

    private void publish() {
        String content = mContentView.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (content.trim().length() == 0) {
            showToast(this, R.string.moments_publish_content_empty);
            return;
        }
        RequestParams params = new RequestParams(Constants.ApiBaseUrl + "app/auth/social/publish");
        params.addHeader("token", GlobalSet.getUserInfo().getToken());
        // Multipart lets the image file travel in the same body as the text fields.
        params.setMultipart(true);
        params.addBodyParameter("CONTENT", content);
        params.addBodyParameter("CLASSIFY", selectedClassify());
        if (StringUtils.isNotEmpty(mImagePath)) {
            params.addBodyParameter("IMAGE", new File(mImagePath));
        }
        showProgressBar();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtil.string2JsonObject(result);
                showToast(JsonUtil.getString(json, "msg"));
                // The response's msg is toasted in every case, and only ret "1" counts as success.
                // For example, a ret of "0" shows the message and keeps the screen open with the
                // entered text.
                if ("1".equals(JsonUtil.getString(json, "ret"))) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request failure shows a fixed failure toast and leaves the screen and its
                // input as they were.
                showToast(MomentsPublishActivity.this, R.string.moments_publish_fail);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // Runs after success, error or cancel, so the progress bar shown before the request is
            // hidden here.
            @Override
            public void onFinished() {
                hideProgressBar();
            }
        });
    }
}
