// Stand-in for the Mob SMS-code SDK's cn.smssdk.EventHandler.
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
