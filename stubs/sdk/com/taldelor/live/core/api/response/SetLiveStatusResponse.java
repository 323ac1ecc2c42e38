// Stand-in for the Taldelor live/IM SDK class SetLiveStatusResponse.
package com.taldelor.live.core.api.response;

public class SetLiveStatusResponse extends BaseResponse2 {
}
