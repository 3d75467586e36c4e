/*
 * Makes a link inside chat text clickable. A click opens the phone dialer for tel: links and opens
 * any other URL in an in-app web preview reached through ARouter. Two helpers build contact
 * intents that carry a name and one phone row labelled 电话. The private helper uses the insert
 * action. The public helper uses insert-or-edit, which lets the user choose an existing contact or
 * create a new one. Every intent is started from the context given to the constructor.
 */
package com.valdarel.partbuilding.im.msg.chatting.holder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Intents;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.util.ArrayList;

/**
 * URL点击事件
 *
 *
 */
public class MyURLSpan extends ClickableSpan {
	private String phoneNumber;

	private String mUrl;

	private Context mContext;

	public interface OnInterceptionListener {
        boolean isInterception();
    }
	
	private OnInterceptionListener interceptionListener;

	public MyURLSpan(String url, Context context) {
		mUrl = url;
		mContext = context;
	}
	
	@Override
	public void onClick(final View widget) {
		boolean isphonecall = false;
		if (StringUtils.areNotEmpty(mUrl) && mUrl.startsWith("tel:")) {
			isphonecall = true;
		}
		if (isphonecall) {
			// ACTION_DIAL only fills in the dialer with the number and places no call, so no call
			// permission is needed.
			Intent intentcall = new Intent(Intent.ACTION_DIAL,
					Uri.parse(mUrl));
			mContext.startActivity(intentcall);

		} else {
			// The preview route receives the URL unchanged under the key url.
			ARouter.getInstance().build("/partbuilding/h5/preview")
					.withString("url", mUrl)
					.navigation();
		}
	}

	
	/**
	 * 将电话号码加入联系人
	 */
	private void addContact(String name, String phonenumber) {
		Intent it = new Intent(Intents.Insert.ACTION);
		it.setType("vnd.android.cursor.dir/person");
		it.putExtra(Intents.Insert.NAME, name);
		it.putExtra(Intents.Insert.NAME, name);
		// The phone number travels as a list of ContentValues under the data extra; its one row is
		// a phone item with a custom type and the label 电话.
		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		ContentValues row1 = new ContentValues();
		row1.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		row1.put(Phone.TYPE, Phone.TYPE_CUSTOM);
		row1.put(Phone.LABEL, "电话");
		row1.put(Phone.NUMBER, phonenumber);
		data.add(row1);
		it.putParcelableArrayListExtra("data",data);
		mContext.startActivity(it);

		
	}

	public void saveExist(String name, String    phoneNumber) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.INSERT_OR_EDIT");
		intent.setType("vnd.android.cursor.item/person");
		// Each setType call replaces the one before it, so the intent is sent with the raw_contact
		// item type.
		intent.setType("vnd.android.cursor.item/contact");
		intent.setType("vnd.android.cursor.item/raw_contact");
		intent.putExtra(Intents.Insert.NAME, name);

		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		ContentValues row1 = new ContentValues();
		row1.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		row1.put(Phone.TYPE, Phone.TYPE_CUSTOM);
		row1.put(Phone.LABEL, "电话");
		row1.put(Phone.NUMBER, phoneNumber);
		data.add(row1);
		intent.putParcelableArrayListExtra("data",data);
		mContext.startActivity(intent);
	}
}
