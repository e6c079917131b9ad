/*
 * Fixes GenericHolder's element type to MailItem, like MailItemCache, and adds no members.
 */
package com.belvovio.comparison.internal.mail;

class MailItemVector extends GenericHolder<MailItem> {
}
