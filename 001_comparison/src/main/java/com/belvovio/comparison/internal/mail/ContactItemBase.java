/*
 * Abstract subclass of ItemBase that declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

abstract class ContactItemBase extends ItemBase {
}
