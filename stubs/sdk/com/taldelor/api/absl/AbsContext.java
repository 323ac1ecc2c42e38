// Stand-in for the Taldelor live/IM SDK class AbsContext.
package com.taldelor.api.absl;

/**
 * The platform context the SDK runs in.
 */
public interface AbsContext {
}
