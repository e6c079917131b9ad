/*
 * Declares ContactItemProperty as a subclass of ItemPropertyEnums implementing MailItem, with an
 * empty body.
 */
package com.belvovio.comparison.internal.mail;

class ContactItemProperty extends ItemPropertyEnums implements MailItem
{
}
