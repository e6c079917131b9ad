package com.belvovio.comparison.internal.c.a.pd;

/**
 * This class represent additional actions that use the annotation
 * as a trigger for their initialization.
 */
public final class AnnotationActionCollection extends BaseActionCollection
{
    /**
     * Actions are looked up by key: "Bl" for lost focus, "F" for format.
     */
    public PdfAction getOnLostFocus()
    {
   return lI("Bl");

    }
    public PdfAction getOnFormat()
    {
        return lI("F");
    }

    AnnotationActionCollection(com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if annotation)
    {
        super(annotation);
    }
}
