/*
 * Holds the text encoding given at construction and exposes it through getSource. No method here
 * replaces it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.text.Encoding;

public final class TextExtractionContext
{
    public TextExtractionContext( Encoding source )
    {
        this.source = source;
    }

    private Encoding source;

    public Encoding getSource() {
        return source;
    }
}
