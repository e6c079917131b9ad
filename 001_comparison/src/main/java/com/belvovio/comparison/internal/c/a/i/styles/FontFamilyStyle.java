/*
 * A style whose createStyle passes the stored font family name to FileStream.createFontFamily and
 * returns the resulting OffsetStream.
 */
package com.belvovio.comparison.internal.c.a.i.styles;

import com.belvovio.comparison.internal.imaging2.FileStream;
import com.belvovio.comparison.internal.imaging2.OffsetStream;

public final class FontFamilyStyle extends Style{

    private String fontFamilyName;
    
    @Override
    public OffsetStream createStyle() {
        return FileStream.createFontFamily(this.fontFamilyName);
    }
    
}
