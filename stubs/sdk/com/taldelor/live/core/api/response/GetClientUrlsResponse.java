// Stand-in for the Taldelor live/IM SDK class GetClientUrlsResponse.
package com.taldelor.live.core.api.response;

public class GetClientUrlsResponse extends BaseResponse2 {
}
