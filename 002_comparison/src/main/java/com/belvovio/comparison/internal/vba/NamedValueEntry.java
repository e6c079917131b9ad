/*
 * Base for lines of the form key=value: subclasses return a fixed key from getEntryName, and the
 * string passed to the constructor is the value.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.TextWriter;

abstract class NamedValueEntry
{
    /**
     * Holds the value that getEntryValue returns, not the key.
     */
    private String entryName;

    public NamedValueEntry(String entryName)
    {
        this.entryName = entryName;
    }

    /**
     * Gets the name of the entry.
     */
    public abstract String getEntryName();

    /**
     * Writes the entry to the stream.
     */
    public void write(TextWriter writer)
    {
        // For example, an IdEntry built with "7" writes ID=7 followed by a carriage return and a
        // line feed.
        writer.write(getEntryName());
        writer.write("=");
        writer.write(getEntryValue());
        writer.write("\r\n");
    }

    public String getEntryValue()
    {
        return this.entryName;
    };
}
