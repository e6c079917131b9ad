package com.belvovio.comparison.internal.components.core.imaging.drawing.plot;

/**
 * Base class for plot models
 */
public abstract class PlotModelBase 
{
}
