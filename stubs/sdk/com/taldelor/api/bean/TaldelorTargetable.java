// Stand-in for the Taldelor live/IM SDK class TaldelorTargetable.
package com.taldelor.api.bean;

import java.io.Serializable;

/**
 * What a message can be sent to: a user, a group or a room. Serializable so a target can travel in
 * an Intent.
 */
public interface TaldelorTargetable extends Serializable {
}
