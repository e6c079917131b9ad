/*
 * Contract for text frame wrapping, fitting, padding, orientation, vertical alignment, pattern
 * colors and border. Only the four color and border getters declare throws Exception.
 */
package com.belvovio.comparison.words.contracts.formats;

import java.awt.Color;

public interface TextFrameFormat {
    boolean getWrapText();

    boolean getFitText();

    double getBottomPadding();

    double getTopPadding();

    double getLeftPadding();

    double getRightPadding();

    int getOrientation();

    int getVerticalAlignment();

    Color getBackgroundPatternColor() throws Exception;

    Color getForegroundPatternColor() throws Exception;

    double getBorderWidth() throws Exception;

    Color getBorderColor() throws Exception;
}
