/*
 * Contract for character formatting: bold, italic, underline style and color, small caps, size,
 * color and font name. Every getter declares throws Exception.
 */
package com.belvovio.comparison.words.contracts.formats;

import java.awt.Color;

public interface FontFormat {
    boolean getBold() throws Exception;

    boolean getItalic() throws Exception;

    int getUnderline() throws Exception;

    boolean getSmallCaps() throws Exception;

    double getSize() throws Exception;

    Color getColor() throws Exception;

    Color getUnderlineColor() throws Exception;

    String getFontName() throws Exception;
}
