/*
 * Declares ListItem as a ListEntryBase subtype with no members of its own.
 */
package com.belvovio.comparison.internal.shapes;

public interface ListItem extends ListEntryBase
{
}
