/*
 * A style whose createStyle passes the stored font name and bold flag to FileStream.createFont and
 * returns that OffsetStream.
 */
package com.belvovio.comparison.internal.c.a.i.styles;

import com.belvovio.comparison.internal.imaging2.FileStream;
import com.belvovio.comparison.internal.imaging2.OffsetStream;

public final class FontStyle extends Style {

    private String fontName;
    private boolean bold;

    @Override
    public OffsetStream createStyle() {
        return FileStream.createFont(this.fontName, this.bold);
    }

}
