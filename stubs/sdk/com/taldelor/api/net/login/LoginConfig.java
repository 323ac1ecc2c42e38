// Stand-in for the Taldelor live/IM SDK class LoginConfig.
package com.taldelor.api.net.login;

/**
 * The login server address; the stand-in connects nowhere, so it is only kept.
 */
public class LoginConfig {
	public static String loginIp;
	public static int loginPort;
}
