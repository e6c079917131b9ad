/*
 * Fixes GenericHolder's element type to MailMessage2 and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class MailMessageVector extends GenericHolder<MailMessage2> {
}
