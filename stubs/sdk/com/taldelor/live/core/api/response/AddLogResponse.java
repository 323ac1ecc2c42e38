// Stand-in for the Taldelor live/IM SDK class AddLogResponse.
package com.taldelor.live.core.api.response;

public class AddLogResponse extends BaseResponse2 {
}
