package com.pos.gvc.gvclibrary;

/**
 * IPosCallBack hears whether the post-login flow finished.
 */
public interface IPosCallBack {
	public void successCallBack();

	public void failure(String reason);
}
