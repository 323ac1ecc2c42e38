// Stand-in for the Taldelor live/IM SDK class GenericHandler.
package com.taldelor.api.generic;

import com.taldelor.api.absl.AbsHandler;

public class GenericHandler implements AbsHandler {
}
