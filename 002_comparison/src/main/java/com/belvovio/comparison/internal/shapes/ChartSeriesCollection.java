/*
 * Holds a chart's series in order and answers index lookups, iteration and size from that list.
 * getSeriesAt grows the list with new series when asked for an index past its end. The collection
 * owns four source-type holders that its series read when they create their value containers. The
 * setters for values, Y values and bubble sizes check the type code before storing it. The error
 * checker is returned only when the chart has an X or Y error bar of value type 0.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.platform.conversion.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.ArgumentException;
import com.belvovio.comparison.internal.shapes.platform.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.platform.system.StringUtil;

import java.util.Iterator;

/**
 * 
 * Representation of the collection of series.
 * 
 */
public class ChartSeriesCollection implements SeriesCollection, ParentNode
{
    private DirtyTrackingList<Series> seriesList;
    private ChartSeries2 chart;
    private ChartElements chartElements = new ChartElements();
    private ErrorCheckerImpl errorChecker = new ErrorCheckerImpl();
    /**
     * These holder objects are passed to series as they are, so a setter here writes into the same
     * object that the series received.
     */
    private IntHolder xValuesSourceType = new IntHolder();
    private IntHolder yValuesSourceType = new IntHolder();
    private IntHolder bubbleSizesSourceType = new IntHolder();
    private IntHolder valuesSourceType = new IntHolder();

    @Override
    public Series getSeries(int index)
    {
        return seriesList.get_Item(index);
    }

    @Override
    public int indexOfSeries(Series series)
    {
        return seriesList.indexOf(series);
    }
    
    /**
     * X values accept any type code; only the other three setters validate their input.
     */
    @Override
    public int getDataSourceTypeForXValues() {
        return xValuesSourceType.getCount();
    }
    
    @Override
    public void setDataSourceTypeForXValues(int value) {
        xValuesSourceType.setCount(value);
    }
    
    @Override
    public int getDataSourceTypeForYValues() {
        return yValuesSourceType.getCount();
    }
    
    @Override
    public void setDataSourceTypeForYValues(int value) {
        // Only 0 and 2 are accepted; any other value throws ArgumentException and leaves the
        // holder unchanged. The bubble-size and values setters apply the same rule.
        if (value != 0 && value != 2)
        {
            throw new ArgumentException(StringUtil.concat("DataSourceTypeForYValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
        }
        yValuesSourceType.setCount(value);
    }
    
    @Override
    public int getDataSourceTypeForBubbleSizes() {
        return bubbleSizesSourceType.getCount();
    }
    
    @Override
    public void setDataSourceTypeForBubbleSizes(int value) {
        if (value != 0 && value != 2)
        {
            throw new ArgumentException(StringUtil.concat("DataSourceTypeForBubbleSizes can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
        }
        bubbleSizesSourceType.setCount(value);
    }
    
    @Override
     public int getDataSourceTypeForValues() {
        return valuesSourceType.getCount();
    }
    
    @Override
    public void setDataSourceTypeForValues(int value) {
        if (value != 0 && value != 2)
        {
            throw new ArgumentException(StringUtil.concat("DataSourceTypeForValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
        }
        valuesSourceType.setCount(value);
    }

    
    public ErrorChecker getErrorChecker()
    {
        // Returns the same checker instance whenever either error bar exists with value type 0;
        // otherwise it returns null.
        if ((getChart().getXErrorBars() != null && getChart().getXErrorBars().getValueType() == 0) || (getChart().getYErrorBars() != null && getChart().getYErrorBars().getValueType() == 0))
            return errorChecker;
        return null;
    }
    
    /**
     * Gets the <see cref="Series"/> object at a specific index [Index starts from 0],
     * adding new series when the index is beyond the end of the collection.
     * 
     * @param index Index (starts from 0).
     * @return The <see cref="Series"/> object at <paramref name="index"/>.
     */
    @Override
    public Series getSeriesAt(long index) {
        // Negative indexes throw. An index past the end appends new ChartSeries until that index
        // exists. For example, size 2 and index 4 give count 4 - 2 + 1 = 3, adding series at 2, 3
        // and 4.
        if (BitOps.toLong(index, 10) < 0L)
        {
            throw new ChartIllegalArgumentException();
        }
        else if (BitOps.toLong(index, 10) > seriesList.size() - 1)
        {
            int count = BitOps.toInt(index, 10) - seriesList.size() + 1;
            for (int i = 0; i < count; i ++)
            {
                ChartSeries series = new ChartSeries(this);
                seriesList.addItem(series);
            }
        }
        return seriesList.get_Item(BitOps.toInt(index, 10));
    }

    /**
     * 
     * Gets the number of series in the collection.
     * 
     */
    @Override
    public int size() {
        return seriesList.size();
    }

    /**
     * 
     * Gets a value indicating whether access to the collection is synchronized (thread safe).
     * 
     */
    @Override
    public boolean isSynchronized() {
        // Always false, because no locking is done here; getSyncRoot returns the collection itself
        // for callers that lock on their own.
        return false;
    }

    /**
     * 
     * Gets an object that can be used to synchronize access to the collection.
     * 
     */
    @Override
    public Object getSyncRoot() {
        return this;
    }

    

    /**
     * 
     * Creates an enumerator for the specified Series Collection.
     * 
     */
    @Override
    public ItemEnumerator<Series> createIterator() {
        return seriesList.createEnumerator();
    }

    /**
     * 
     * Gets the node's parent node.
     * 
     */
    @Override
    public ParentNode getParent() {
        return chart;
    }

    ChartSeries2 getChart()
    {
        return chart;
    }

    ChartSeriesCollection(ChartSeries2 chart)
    {
        // The chart is stored before the list is created because the list's constructor argument
        // is read through it.
        this.chart = chart;
        this.seriesList = new DirtyTrackingList<Series>(chart.getChart().getLabels());
    }

    ChartElements getChartElements()
    {
        return chartElements;
    }

    IntHolder getXValuesSourceType()
    {
        return xValuesSourceType;
    }

    IntHolder getYValuesSourceType()
    {
        return yValuesSourceType;
    }

    IntHolder getBubbleSizesSourceType()
    {
        return bubbleSizesSourceType;
    }

    IntHolder getValuesSourceType()
    {
        return valuesSourceType;
    }

    /**
     * The same lookup as indexOfSeries; ChartSeries uses it to key its vary-colors cache.
     */
    int indexOfSeries2(Series series)
    {
        return seriesList.indexOf(series);
    }

    /**
     * getEnumerator and iterator both delegate to createIterator, so all three walk the list
     * through its enumerator.
     */
    @Override
    public ItemIterator getEnumerator() {
        return createIterator();
    }

    @Override
    public Iterator iterator() {
        return createIterator();
    }
}
