/*
 * Empty interface that MailTagger implements; it declares no methods.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public interface Taggable {
}
