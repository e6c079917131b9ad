/*
 * Empty interface, implemented by MailContentFilter and MailFilter; it declares no methods.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public interface ContentFilter {
}
