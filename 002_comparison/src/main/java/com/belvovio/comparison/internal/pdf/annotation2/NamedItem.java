/*
 * Wraps a single PDF name source, either a font reference or a name value, and reports its name.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class NamedItem implements ColumnCollection {
    private com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFontRef primaryName;
    private com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNameValue secondaryName;

    /**
     * Each constructor fills only one field, so the other stays null. When neither is set, getName
     * and toString return null.
     */
    public java.lang.String getName() {
        if (primaryName != null) {
            return primaryName.getName();
        } else if (secondaryName != null) {
            return secondaryName.getName();
        } else {
            return null;
        }
    }

    NamedItem(com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFontRef item) {
        primaryName = item;
    }

    NamedItem(com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNameValue item) {
        secondaryName = item;
    }

    @Override
    public java.lang.String toString() {
        return this.getName();
    }
}
