/*
 * Non-final class with no members, so it can be subclassed.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public class MailFolder {
}
