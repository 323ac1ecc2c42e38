// Stand-in for the Taldelor live/IM SDK class TaldelorSex.
package com.taldelor.api.bean;

public enum TaldelorSex {
	NOT_SET, MALE, FEMALE
}
