/*
 * Shares through a plain-text ACTION_SEND in the system chooser; of ShareInfo, only mTitle and
 * mUrl are read.
 */
package com.valdarel.partbuilding.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：用系统分享面板发送“标题 链接”文本。
 */
public class SdkShartEngine {

    public static void onOneKeyShare(Activity activity, ShareInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, info.mTitle);
        // Title, one space, then url: title "News" with url "u" gives "News u".
        intent.putExtra(Intent.EXTRA_TEXT, info.mTitle + " " + info.mUrl);
        activity.startActivity(Intent.createChooser(intent, info.mTitle));
    }
}
