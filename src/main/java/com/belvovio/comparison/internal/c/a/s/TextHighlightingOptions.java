/*
 * Holds inserted and deleted highlighting flags, both false initially, and declares no accessors.
 */
package com.belvovio.comparison.internal.c.a.s;

public class TextHighlightingOptions implements ITextHighlightingOptions
{
    private boolean insertedEnabled = false;
    private boolean deletedEnabled = false;
}
