/*
 * Holds the byte value 32 in one private final field.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class SpaceChar extends PlotModel {
    private final byte spaceChar = 32;
}
