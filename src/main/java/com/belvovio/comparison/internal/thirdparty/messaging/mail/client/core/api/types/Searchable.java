/*
 * Empty interface; MailSelector, MailSearch and MailQuery implement it together with Sortable.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public interface Searchable {
}
