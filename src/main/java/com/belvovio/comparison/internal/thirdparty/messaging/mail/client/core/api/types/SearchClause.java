/*
 * Empty interface, implemented by MailSearchClause and MailPredicate; it declares no methods.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public interface SearchClause {
}
