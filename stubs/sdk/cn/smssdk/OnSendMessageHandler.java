// Stand-in for the Mob SMS-code SDK's cn.smssdk.OnSendMessageHandler.
package cn.smssdk;

public interface OnSendMessageHandler {
	boolean onSendMessage(String country, String phone);
}
