/*
 * Holds the double-quote byte, value 34, in one private final field.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class QuoteChar extends PlotModel {
    private final byte quoteChar = '\"';
}
