/*
 * Produces long property tags: one method generates a tag from a number, two look tags up by
 * number or name.
 */
package com.belvovio.comparison.internal.c.a.e;

public interface INamedPropertyTagProvider
{
    long generateNamedPropertyTag(long num);

    long getTagFromNamedProperty(long num);

    long getTagFromNamedProperty(String name);
}
