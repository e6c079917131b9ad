package com.belvovio.comparison.internal.ews.messages;

import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.autodiscover.Point2D2;

/**
 * Binds the generic Point2D2 base to ExchangeMessage, adding no members.
 */
public final class ExchangeMessageResponse extends Point2D2<ExchangeMessage> {
}
