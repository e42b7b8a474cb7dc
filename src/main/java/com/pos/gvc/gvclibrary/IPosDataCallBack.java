package com.pos.gvc.gvclibrary;

import session.FileHandle;

/**
 * IPosDataCallBack receives the result of the login and profile requests.
 */
public interface IPosDataCallBack {
	/**
	 * fileHandle may be null when the session lacks the login result or the profile.
	 */
	public void successCallBack(FileHandle fileHandle);

	public void failure(String reason);

}
