/*
 * Empty interface, paired with Searchable in MailSelector, MailSearch and MailQuery.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public interface Sortable {
}
