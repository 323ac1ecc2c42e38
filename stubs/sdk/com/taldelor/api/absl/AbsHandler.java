// Stand-in for the Taldelor live/IM SDK class AbsHandler.
package com.taldelor.api.absl;

/**
 * A thread the SDK hands its work or callbacks to.
 */
public interface AbsHandler {
}
