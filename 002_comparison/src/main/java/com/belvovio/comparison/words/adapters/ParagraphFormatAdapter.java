/*
 * Presents the paragraph values of a dJ source through the ParagraphFormat contract. All seven
 * getters call fip() on the source and return one value from the result unchanged. Nothing is
 * cached, and since every method declares throws Exception, any exception raised along the way
 * passes straight to the caller.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.internal.fields2.dJ;
import com.belvovio.comparison.words.contracts.formats.ParagraphFormat;

public class ParagraphFormatAdapter implements ParagraphFormat {
    private final dJ paragraphSource;

    /**
     * The source is stored as given, with no null check, so a null source fails on the first
     * getter call.
     */
    public ParagraphFormatAdapter(dJ paragraphSource) {
        this.paragraphSource = paragraphSource;
    }

    @Override
    public int getAlignment() throws Exception {
        return paragraphSource.fip().getAlignment();
    }

    @Override
    public double getLeftIndent() throws Exception {
        return paragraphSource.fip().getLeftIndent();
    }

    @Override
    public double getRightIndent() throws Exception {
        return paragraphSource.fip().getRightIndent();
    }

    @Override
    public double getSpaceAfter() throws Exception {
        return paragraphSource.fip().getSpaceAfter();
    }

    @Override
    public double getSpaceBefore() throws Exception {
        return paragraphSource.fip().getSpaceBefore();
    }

    @Override
    public double getFirstLineIndent() throws Exception {
        return paragraphSource.fip().getFirstLineIndent();
    }

    @Override
    public double getLineSpacing() throws Exception {
        return paragraphSource.fip().getLineSpacing();
    }
}
