/*
 * Chart options node with record type 1026 whose properties are a fresh SaveSettings with enabled
 * set, and which carries its own ChartSettings.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.model.ChartSettings;

public class ChartOptions extends ChildNode
{
    ChartSettings settings;
    
    public ChartOptions() {
        this.recordType = 1026;
        (this.properties = new SaveSettings()).setEnabled(true);
        this.settings = new ChartSettings();
    }
    
    /**
     * A ChartOptions source hands over its settings object by reference, so both nodes then share
     * one ChartSettings.
     */
    @Override
    void copyFrom(final WriteContext writeContext) {
        super.copyFrom(writeContext);
        if (writeContext instanceof ChartOptions) {
            this.settings = ((ChartOptions)writeContext).settings;
        }
    }
}
