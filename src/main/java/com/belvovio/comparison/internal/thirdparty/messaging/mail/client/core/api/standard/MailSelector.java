/*
 * Empty final class that implements both Searchable and Sortable, like MailSearch and MailQuery,
 * and adds no members.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.standard;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.Searchable;
import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.Sortable;

public final class MailSelector implements Searchable, Sortable {}
