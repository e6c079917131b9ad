/*
 * Gives one chart data point custom error bar values for four directions, minus and plus on X and
 * on Y, each created on first use. Each getter first checks that the owning series has an error
 * bar format for that axis with value type 0, and returns null otherwise. When the check passes,
 * the value is built once from the matching source of the collection's shared data source object
 * and then cached, with this object as its parent.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;

public class ErrorBarsCustomValues implements IErrorBarsCustomValues, IShapeParent {

    /**
     * Cached per direction; null until the first qualifying getter call, and never cleared
     * afterwards.
     */
    private DoubleChartValue xMinus;
    private DoubleChartValue xPlus;
    private DoubleChartValue yMinus;
    private DoubleChartValue yPlus;

    /**
     * The collection is read from the data point once, here; every getter dereferences it, so it
     * must be non-null.
     */
    ErrorBarsCustomValues(ChartDataPoint dataPoint) {
        this.parentDataPoint = dataPoint;
        this.dataPointCollection = dataPoint.getCollection();
    }

    private ChartDataPoint parentDataPoint;
    private ChartDataPointCollection dataPointCollection;

    @Override
    public final IDoubleChartValue getXMinus() {
        // 0 is the custom error bar value type
        if (dataPointCollection.getSeries().getErrorBarsXFormat() != null && dataPointCollection.getSeries().getErrorBarsXFormat().getValueType() == 0) {
            if (dataPointCollection.getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForXMinusValues() == 0)
                TypeChecks.castTo(dataPointCollection.getSeries().getChart().getChartData(), ChartData.class).getWorkbook();

            // Built only on the first call; later calls return the same object even if the data
            // source object has changed since.
            if (xMinus == null) {
                DataSourceTypeForErrorBarsCustomValues dataSource = (DataSourceTypeForErrorBarsCustomValues) this.dataPointCollection.getDataSourceTypeForErrorBarsCustomValues();
                xMinus = new DoubleChartValue(this, dataSource.getXMinusSource(), true);
            }
            return xMinus;
        }
        // A missing X format or a value type other than 0 yields null, even if a value was cached
        // earlier.
        return null;
    }

    @Override
    public final IDoubleChartValue getYMinus() {
        // The Y getters mirror the X ones but check the series' Y error bar format.
        if (dataPointCollection.getSeries().getErrorBarsYFormat() != null && dataPointCollection.getSeries().getErrorBarsYFormat().getValueType() == 0) {
            if (dataPointCollection.getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForYMinusValues() == 0)
                TypeChecks.castTo(dataPointCollection.getSeries().getChart().getChartData(), ChartData.class).getWorkbook();

            if (yMinus == null) {
                DataSourceTypeForErrorBarsCustomValues dataSource = (DataSourceTypeForErrorBarsCustomValues) dataPointCollection.getDataSourceTypeForErrorBarsCustomValues();
                yMinus = new DoubleChartValue(this, dataSource.getYMinusSource(), true);
            }
            return yMinus;
        }
        return null;
    }

    @Override
    public final IDoubleChartValue getXPlus() {
        if (dataPointCollection.getSeries().getErrorBarsXFormat() != null && dataPointCollection.getSeries().getErrorBarsXFormat().getValueType() == 0) {
            if (dataPointCollection.getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForXPlusValues() == 0)
                TypeChecks.castTo(dataPointCollection.getSeries().getChart().getChartData(), ChartData.class).getWorkbook();

            if (xPlus == null) {
                DataSourceTypeForErrorBarsCustomValues dataSource = (DataSourceTypeForErrorBarsCustomValues) dataPointCollection.getDataSourceTypeForErrorBarsCustomValues();
                xPlus = new DoubleChartValue(this, dataSource.getXPlusSource(), true);
            }
            return xPlus;
        }
        return null;
    }

    @Override
    public final IDoubleChartValue getYPlus() {
        if (dataPointCollection.getSeries().getErrorBarsYFormat() != null && dataPointCollection.getSeries().getErrorBarsYFormat().getValueType() == 0) {
            if (dataPointCollection.getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForYPlusValues() == 0)
                TypeChecks.castTo(dataPointCollection.getSeries().getChart().getChartData(), ChartData.class).getWorkbook();

            if (yPlus == null) {
                DataSourceTypeForErrorBarsCustomValues dataSource = (DataSourceTypeForErrorBarsCustomValues) dataPointCollection.getDataSourceTypeForErrorBarsCustomValues();
                yPlus = new DoubleChartValue(this, dataSource.getYPlusSource(), true);
            }
            return yPlus;
        }
        return null;
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        // The parent is the data point, not its collection.
        return parentDataPoint;
    }
}
