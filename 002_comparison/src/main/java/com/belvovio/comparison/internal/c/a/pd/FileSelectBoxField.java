/*
 * Text box field subtype whose only constructor passes the widget and document straight to
 * TextBoxField.
 */
package com.belvovio.comparison.internal.c.a.pd;

public final class FileSelectBoxField extends TextBoxField
{
    //#region Internal Constructors
    FileSelectBoxField(com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if widget, IDocument document)
    {
        super(widget, document);
    }
    //#endregion
}
