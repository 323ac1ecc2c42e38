/*
 * Holds one chat message with the other party's id, its text, its time string and an own-message
 * flag.
 */
package com.cyvatix.base.response.model;

public class ChatModel {
	public int OtherId;
	public String Content;
	public String Time;
	/**
	 * 是否自己发的 1自己 0别人
	 */
	public int IsMy;

	public ChatModel() {
	}

	public ChatModel(int other, String time, String con) {
		// This constructor always marks the message as the user's own by setting IsMy to 1.
		IsMy = 1;
		Time = time;
		Content = con;
		OtherId = other;
	}

	public ChatModel(int isMy, int other, String time, String con) {
		// This constructor takes IsMy directly, so passing 0 builds a message from the other side.
		IsMy = isMy;
		Time = time;
		Content = con;
		OtherId = other;
	}
}
