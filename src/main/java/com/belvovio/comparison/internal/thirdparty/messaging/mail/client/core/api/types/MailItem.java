/*
 * Non-final, empty class with no fields, methods or declared constructor.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types;

public class MailItem {
}
