/*
 * Base for AsyncTasks that take Objects and return an Object, with no progress type, keeping a
 * Context for subclasses to use.
 */
package com.valdarel.partbuilding.im.msg.core;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 后台任务：doInBackground 在工作线程执行，结果交给主线程的 onPostExecute。
 */
public abstract class ECAsyncTask extends AsyncTask<Object, Void, Object> {

    protected Context mContext;

    public ECAsyncTask(Context context) {
        mContext = context;
    }
}
