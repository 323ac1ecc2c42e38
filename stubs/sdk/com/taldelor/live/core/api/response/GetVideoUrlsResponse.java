// Stand-in for the Taldelor live/IM SDK class GetVideoUrlsResponse.
package com.taldelor.live.core.api.response;

public class GetVideoUrlsResponse extends BaseResponse2 {
}
