/*
 * Chart-bound shape adapter for a data label that also holds an effect container, which
 * DataLabelApplier sets from a model and tests for an empty effect.
 */
package com.belvovio.comparison.internal.shapes;

class DataLabelContainer
        extends ShapeAdapter
{
    private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer format;

    public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer getFormat()
    {
        return this.format;
    }

    public void setFormat( com.belvovio.comparison.internal.spreadsheet.model.EffectContainer format )
    {
        this.format = format;
    }

    public DataLabelContainer( IChart chart )
    {
        super(chart);
    }
}
