/*
 * Abstract base storing a boolean flag and a form field collection, both settable but with no
 * getters here.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FormFieldCollection;

public abstract class PdfSettingsBase
{
    private boolean flag;
    private FormFieldCollection<FormField> items;
    
    public final void setFlag(boolean value)
    {
        this.flag = value;
    }
    
    public final void setItems(FormFieldCollection<FormField> items)
    {
    	this.items = items;
    }
}
