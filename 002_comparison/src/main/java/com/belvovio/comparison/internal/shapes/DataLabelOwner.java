/*
 * Marker that stores an effect container passed to setFormat, starting with none.
 */
package com.belvovio.comparison.internal.shapes;

class DataLabelOwner
        extends AbstractMarker
{
    private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer format;

    public void setFormat(com.belvovio.comparison.internal.spreadsheet.model.EffectContainer format)
    {
        this.format = format;
    }

    public DataLabelOwner()
    {
    }
}
