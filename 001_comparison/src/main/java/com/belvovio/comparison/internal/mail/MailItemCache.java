/*
 * Fixes GenericHolder's element type to MailItem and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class MailItemCache extends GenericHolder<MailItem> {
}
