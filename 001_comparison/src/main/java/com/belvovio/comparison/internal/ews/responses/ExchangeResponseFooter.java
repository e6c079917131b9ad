/*
 * Extends ResponsePart unchanged, declaring no fields, constructors or methods.
 */
package com.belvovio.comparison.internal.ews.responses;

import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.core.service.responses.parts.ResponsePart;

public class ExchangeResponseFooter extends ResponsePart {
}
