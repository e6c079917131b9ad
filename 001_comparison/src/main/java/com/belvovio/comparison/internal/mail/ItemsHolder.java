/*
 * Concrete subclass of ItemsBase that adds no members.
 */
package com.belvovio.comparison.internal.mail;

class ItemsHolder extends ItemsBase
{
}
