package com.belvovio.comparison.internal.components.core.imaging.drawing.plot;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.params.ParamSource;

/**
 * Base class for the concrete plot types 
 */
public abstract class PlotModel implements ParamSource
{
}
