// Stand-in for the Taldelor live/IM SDK class TaldelorMedia.
package com.taldelor.api;

public class TaldelorMedia {
}
