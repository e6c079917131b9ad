/*
 * Final SearchClause implementation with no fields or methods; MailPredicate implements the same
 * interface.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.query;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.SearchClause;

public final class MailSearchClause implements SearchClause {
}
