/*
 * Declares an SMTP-specific subclass of MessageBase that adds no members.
 */
package com.belvovio.comparison.internal.mail;

class SmtpMessageBase extends MessageBase {
}
