/*
 * Empty non-final class; only the implicit default constructor exists.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public class MailMetadata {
}
