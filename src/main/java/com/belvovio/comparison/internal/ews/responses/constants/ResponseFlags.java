/*
 * Memberless final class used as ExchangeMessage's attachment element type.
 */
package com.belvovio.comparison.internal.ews.responses.constants;

public final class ResponseFlags {
}
