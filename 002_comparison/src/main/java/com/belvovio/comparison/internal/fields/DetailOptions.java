/*
 * Adds four detail-display settings to ReportItem. Each starts from a fixed default: short header
 * names, repeated headers and a header column are on, and alignment is 2. Each is changed only
 * through its setter.
 */
package com.belvovio.comparison.internal.fields;

public abstract class DetailOptions extends ReportItem
{
    private boolean showShortHeaderNames = true;
    private boolean repeatHeaderOnRows = true;
    private int detailsAlignment = 2;
    private boolean detailsHeaderColumn = true;

    public void setDisplayShortDetailHeaderNames(boolean showShortHeaderNames)
    {
        this.showShortHeaderNames = showShortHeaderNames;
    }

    public void setRepeatDetailsHeaderOnAllRows(boolean repeatHeaderOnRows)
    {
        this.repeatHeaderOnRows = repeatHeaderOnRows;
    }

    /**
     * Any int is stored as given, because no range is checked here.
     */
    public void setAlignDetailsData(int detailsAlignment)
    {
        this.detailsAlignment = detailsAlignment;
    }

    public void setDisplayDetailsHeaderColumn(boolean detailsHeaderColumn)
    {
        this.detailsHeaderColumn = detailsHeaderColumn;
    }
}
