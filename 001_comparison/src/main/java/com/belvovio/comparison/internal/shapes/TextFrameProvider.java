/*
 * Declares one method that returns a shape's text frame rectangle and takes a transformed flag.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.drawing.RectangleF;

interface TextFrameProvider {
    RectangleF getTextFrame(boolean transformed);
}
