/*
 * Final ContentFilter implementation with no members; MailFilter in the generic query package is
 * another implementation.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.query;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.ContentFilter;

public final class MailContentFilter implements ContentFilter {
}
