/*
 * Overrides toString to build text with a JsonWriter, starting from an opening brace.
 */
package com.belvovio.comparison.internal.css;

final class FormattedDumper implements Cloneable
{
    @Override
    public final String toString()
    {
        JsonWriter stringBuilder = new JsonWriter();

        stringBuilder.appendEscaped("{\n");
        throw null;
    }
}
