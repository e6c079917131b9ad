/*
 * Memberless final class used as ExchangeMessageDetails' recipient element type.
 */
package com.belvovio.comparison.internal.ews.responses.constants;

public final class ResponseEnums {
}
