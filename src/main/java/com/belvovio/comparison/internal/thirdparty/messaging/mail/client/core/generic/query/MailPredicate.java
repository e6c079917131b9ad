/*
 * Final SearchClause implementation with no members, the same shape as MailSearchClause.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.generic.query;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.SearchClause;

public final class MailPredicate implements SearchClause {
}
