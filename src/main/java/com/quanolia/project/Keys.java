/*
 * Holds four integer result codes as constants for other code to compare against.
 */
package com.quanolia.project;

public class Keys {
	public static final int RESPONSE_SUCCESS = 200;
	public static final int VideoDownloadSuccess = 100;
	public static final int NET_ERROR = 500;
	public static final int NO_DATA = 300;
}
