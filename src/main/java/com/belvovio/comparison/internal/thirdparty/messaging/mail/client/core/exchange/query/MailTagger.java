/*
 * Final Taggable implementation that declares no members and cannot be subclassed.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.query;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.Taggable;

public final class MailTagger implements Taggable {
}
