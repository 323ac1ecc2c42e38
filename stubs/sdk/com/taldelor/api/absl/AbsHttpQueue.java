// Stand-in for the Taldelor live/IM SDK class AbsHttpQueue.
package com.taldelor.api.absl;

/**
 * The queue of a user's HTTP requests; the stand-in sends none.
 */
public interface AbsHttpQueue {
}
