/*
 * Wraps a font resource for one page and exposes the resource and its name through IFontInfo. The
 * no-argument constructor leaves the font unset, so getFontName requires the two-argument
 * constructor.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.lib.engine.pd.FontResource;
import com.belvovio.comparison.pdf.contracts.IFontInfo;

public class PageFont implements IFontInfo {
    public PageFont() {
    }

    public PageFont(FontResource font, final int numberPage) {
        this();
        this.font = font;
        setNumberPage(numberPage);
    }

    private FontResource font;

    private int numberPage;

    public void setNumberPage(final int value) {
        numberPage = value;
    }

    @Override
    public String getFontName() {
        return font.getFontName();
    }

    @Override
    public Object getObject() {
        return font;
    }

}
