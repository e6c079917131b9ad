/*
 * Row height plus border width and color. Only the border getters throw Exception.
 */
package com.belvovio.comparison.words.contracts.formats;

import java.awt.Color;

public interface RowFormat {
    double getHeight();

    double getBorderWidth() throws Exception;

    Color getBorderColor() throws Exception;
}
