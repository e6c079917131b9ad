/*
 * Exposes the font values of an ed source through the FontFormat contract. Each getter calls fio()
 * on the source again and returns one value from it unchanged, so nothing is cached here and each
 * result is read at the moment of the call.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.internal.fields2.ed;
import com.belvovio.comparison.words.contracts.formats.FontFormat;

import java.awt.Color;

public class FontAdapter implements FontFormat {
    private final ed fontSource;

    /**
     * The source is stored as given, with no null check, so a null source only fails with a
     * NullPointerException on the first getter call.
     */
    public FontAdapter(ed fontSource) {
        this.fontSource = fontSource;
    }

    @Override
    public boolean getBold() throws Exception {
        return fontSource.fio().getBold();
    }

    @Override
    public boolean getItalic() throws Exception {
        return fontSource.fio().getItalic();
    }

    @Override
    public int getUnderline() throws Exception {
        return fontSource.fio().getUnderline();
    }

    @Override
    public boolean getSmallCaps() throws Exception {
        return fontSource.fio().getSmallCaps();
    }

    @Override
    public double getSize() throws Exception {
        return fontSource.fio().getSize();
    }

    @Override
    public Color getColor() throws Exception {
        return fontSource.fio().getColor();
    }

    @Override
    public Color getUnderlineColor() throws Exception {
        return fontSource.fio().getUnderlineColor();
    }

    @Override
    public String getFontName() throws Exception {
        // The contract's font name comes from the getName method of the fio() result.
        return fontSource.fio().getName();
    }
}
