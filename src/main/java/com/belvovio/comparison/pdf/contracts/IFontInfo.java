/*
 * Gives a font's name alongside an untyped object supplied by implementations.
 */
package com.belvovio.comparison.pdf.contracts;

public interface IFontInfo {
    String getFontName();

    Object getObject();
}
