/*
 * Abstract contract for a chart shape with an int chart type and a series list that can be
 * replaced; unlike auto shapes it declares no compareWith.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

@Deprecated
public abstract class ComparisonChartBase extends ComparisonShapeBase
{
    @Public
    public abstract int getChartType();

    @Public
    public abstract List<ComparisonChartSeriesBase> getSeries();

    @Public
    public abstract void setSeries(List<ComparisonChartSeriesBase> value);
}
