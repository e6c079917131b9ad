/*
 * Settings holder whose constructor clears both boolean flags and the inherited items collection;
 * the secondary flag has only a setter.
 */
package com.belvovio.comparison.internal.pdf;

public class PdfCommonSettings extends PdfSettingsBase
{
    private boolean secondaryFlag;
    
    public final void setSecondaryFlag(boolean value)
    {
        this.secondaryFlag = value;
    }
    
    public PdfCommonSettings()
    {
        setFlag(false);
        setSecondaryFlag(false);
        this.setItems(null);
    }
}
