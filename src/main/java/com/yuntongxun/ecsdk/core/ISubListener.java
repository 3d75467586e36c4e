package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;

/**
 * 订阅、取消订阅回调
 */
public interface ISubListener extends BaseCallback {

	/**
	 * @param error
	 *            错误码
	 */
	public void onResult(ECError error);
}
