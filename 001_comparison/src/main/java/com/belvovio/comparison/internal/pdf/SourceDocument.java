/*
 * Conversion source object set to the Cgm vector format. The constructor replaces the field's
 * default size with a 2480 by 3508 size, and copySizeTo passes that size to destination.lj.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.l78h.l14p;

public class SourceDocument extends FormatAwareObject
{
    /**
     * Size used for the conversion.
     */
    private l14p size = new l14p();

    /**
     * Constructor for SourceDocument class
     */
    public SourceDocument()
    {
        super(VectorFormat.Cgm);
        size = new l14p(2480.0F, 3508.0F);
    }

    public l14p getSize() {
        return size;
    }

    void copySizeTo(l14p destination)
    {
        destination.lj(size);
    }
}
