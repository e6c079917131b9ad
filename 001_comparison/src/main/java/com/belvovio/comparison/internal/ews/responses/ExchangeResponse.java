/*
 * Subclass of ExchangeResponseBase that adds no state or behavior.
 */
package com.belvovio.comparison.internal.ews.responses;

public class ExchangeResponse extends ExchangeResponseBase {
}
