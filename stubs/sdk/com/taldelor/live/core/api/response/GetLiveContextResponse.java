// Stand-in for the Taldelor live/IM SDK class GetLiveContextResponse.
package com.taldelor.live.core.api.response;

public class GetLiveContextResponse extends BaseResponse2 {
}
