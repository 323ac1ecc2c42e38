// Stand-in for the Taldelor live/IM SDK class GenericContext.
package com.taldelor.api.generic;

import com.taldelor.api.absl.AbsContext;

public class GenericContext implements AbsContext {
}
