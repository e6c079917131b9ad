/*
 * Adds a shared empty item array and a nested empty marker class to its base formatter.
 */
package com.belvovio.comparison.internal.layout5;

final class RunFormatter extends RunFormatterBase
{
    private final static RunItem[] EMPTY_ITEMS = new RunItem[] { };

    private final static class Marker { }
}
