/*
 * Final class implementing Searchable and Sortable with no members, the same shape as MailQuery
 * and MailSelector.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.query;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.Searchable;
import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.Sortable;

public final class MailSearch implements Searchable, Sortable {
}
