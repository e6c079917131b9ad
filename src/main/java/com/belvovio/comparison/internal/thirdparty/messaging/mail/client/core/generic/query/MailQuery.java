/*
 * Final class implementing both Searchable and Sortable with no members, so its instances carry no
 * query state.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.generic.query;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.Searchable;
import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.Sortable;

public final class MailQuery implements Searchable, Sortable {
}
