/*
 * Base for request objects: it holds an OSInfo string and reads the version code from Config_App
 * for the running application. VERSION_CODE names the parameter that sendPost and sendNetRequest
 * add before other fields.
 */
package com.cyvatix.base.request;

import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.utils.CPResourceUtil;

public class BaseRequest {
	public static final String OS_INFO = "OSInfo";
	public static final String VERSION_CODE = "version_code";
	/**
	 * Private and declared here, so copyParam never sends it; it appears only through toString.
	 */
	private String OSInfo;

	public String getOSInfo() {
		return OSInfo;
	}

	public void setOSInfo(String oSInfo) {
		OSInfo = oSInfo;
	}

	public String getVersionCode() {
		return Config_App.getVersion(CPResourceUtil.getApplication());
	}

	@Override
	public String toString() {
		return "BaseRequest [OSInfo=" + OSInfo + ", version="
				+ getVersionCode() + "]";
	}
}
