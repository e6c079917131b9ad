/*
 * A private final field fixes the padding character at ASCII 61; the class declares nothing else.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

/**
 * Holds the '=' byte.
 */
class Base64Padding extends PlotModel {
    private final byte padByte = '=';

}
