/*
 * Declares MessageItemProperty as a subclass of ContactItemProperty that adds nothing beyond
 * restating MailItem.
 */
package com.belvovio.comparison.internal.mail;

class MessageItemProperty extends ContactItemProperty implements MailItem
{
}
