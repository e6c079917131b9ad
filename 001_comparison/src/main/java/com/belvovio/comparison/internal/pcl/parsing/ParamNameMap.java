/*
 * Fills a dictionary from parameter ids to ASCII name bytes when constructed: 1 maps to LPARAM and
 * 2 to IPARAM, matching ParamKind's constants. Id 0, ParamKind's Undefined, is never added.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * The mapping of param types to their string names.
 */
class ParamNameMap extends PlotModel {

    private final Dictionary2<Integer, byte[]> paramNames = new Dictionary2<Integer, byte[]>();

    public ParamNameMap() {
        paramNames.addItem(Integer.valueOf(1), AsciiDecoder.getInstance().getBytes("LPARAM"));
        paramNames.addItem(Integer.valueOf(2), AsciiDecoder.getInstance().getBytes("IPARAM"));
    }

}
