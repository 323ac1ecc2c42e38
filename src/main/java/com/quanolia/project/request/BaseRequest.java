/*
 * Base for request objects: holds a settable OS info string and works out the version code on
 * demand from the application context.
 */
package com.quanolia.project.request;

import com.quanolia.project.MyApplication;
import com.quanolia.project.utils.SystemUtil;

public class BaseRequest {

	public BaseRequest() {

	}

	private String OSInfo;
	
	public String getOSInfo() {
		return OSInfo;
	}


	public void setOSInfo(String oSInfo) {
		OSInfo = oSInfo;
	}
	/**
	 * Not stored; recomputed through SystemUtil on every call, including each toString call.
	 */
	public String getVersionCode() {
		return SystemUtil.getVersion(MyApplication.mApplicationContext);
	}
	@Override
	public String toString() {
		return "BaseRequest [OSInfo=" + OSInfo + ", version=" + getVersionCode()
				+ "]";
	}
	
	public static final String	OS_INFO = "OSInfo";
	public static final String	VERSION_CODE = "version_code";

}
