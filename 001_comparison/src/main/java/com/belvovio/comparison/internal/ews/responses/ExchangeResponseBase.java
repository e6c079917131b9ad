/*
 * Extends the library BaseResponse, adding no fields or methods of its own.
 */
package com.belvovio.comparison.internal.ews.responses;

import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.core.service.responses.base.BaseResponse;

public class ExchangeResponseBase extends BaseResponse {
}
