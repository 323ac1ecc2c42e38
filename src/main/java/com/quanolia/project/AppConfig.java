/*
 * Copies server, proxy, naming, IM and SMS settings from resources into the static fields of
 * Config_App in one call.
 */
package com.quanolia.project;

import android.content.res.Resources;

import com.cyvatix.base.config.Config_App;

/**
 * Fills the process-wide settings of Config_App from the app's settings (res/values/settings.xml).
 * Runs from MyApplication.onCreate, before anything loads TaotaoURL, whose addresses are fixed from
 * Config_App.BASE_URL when that class loads.
 */
public class AppConfig {

	public static void AppSyatemInit() {
		Resources res = MyApplication.getContext().getResources();
		String server = res.getString(R.string.server_url);
		// One server_url serves as both API and web base; avatar addresses are joined by plain
		// concatenation, so any trailing slash on server_url decides how the path joins.
		Config_App.BASE_URL = server;
		Config_App.BASE_WEB_URL = server;
		Config_App.USER_IMAGE_URL = server + "userAvatar/";
		Config_App.HEADERIMAGE_SERVER = server + "userAvatar/";
		Config_App.WAP_PROXY_HOST = res.getString(R.string.wap_proxy_host);
		Config_App.PROJECT_NAME = res.getString(R.string.project_name);
		Config_App.APP_NAME = res.getString(R.string.app_name);
		// These two are fixed names, not read from resources.
		Config_App.SYSTEM_CONFIG = "system_config";
		Config_App.IS_FIRST_USE = "is_first_use";
		// Read with getInteger, so the resource must be an integer entry.
		Config_App.OFFICIAL_USERID = res.getInteger(R.integer.official_user_id);
		Config_App.TALDELOR_APP_KEY = res.getString(R.string.taldelor_app_key);
		Config_App.TALDELOR_USER_PREFIX = res.getString(R.string.taldelor_user_prefix);
		Config_App.SMS_APPKEY = res.getString(R.string.sms_app_key);
		Config_App.SMS_APPSECRET = res.getString(R.string.sms_app_secret);
	}
}
