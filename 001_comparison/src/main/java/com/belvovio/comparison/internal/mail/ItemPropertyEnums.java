/*
 * Declares ItemPropertyEnums as a subclass of MailItemBase implementing MailItem, with an empty
 * body.
 */
package com.belvovio.comparison.internal.mail;

class ItemPropertyEnums extends MailItemBase implements MailItem
{
}
