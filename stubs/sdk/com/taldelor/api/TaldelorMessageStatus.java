// Stand-in for the Taldelor live/IM SDK class TaldelorMessageStatus.
package com.taldelor.api;

public enum TaldelorMessageStatus {
	TaldelorMessageStatusUnread, TaldelorMessageStatusRead
}
