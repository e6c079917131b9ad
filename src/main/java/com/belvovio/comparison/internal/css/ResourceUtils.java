/*
 * Holder class that cannot be instantiated, because its only constructor is private.
 */
package com.belvovio.comparison.internal.css;

public final class ResourceUtils
{
    private ResourceUtils()
    {
    }
}
