// Stand-in for the Taldelor live/IM SDK class GetRouteConfigResponse.
package com.taldelor.live.core.api.response;

public class GetRouteConfigResponse extends BaseResponse2 {
}
