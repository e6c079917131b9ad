/*
 * Wraps a PDF named destination held either as a PDF string or as a PDF name. Each constructor
 * sets only one of the two fields. getName and getDestination then return whichever one is
 * present, or null if the constructor was given null.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Represents PDF named destination
 */
public final class NamedDestination implements IAppointment {

    private com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString destinationString;
    private com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName destinationName;

    /**
     * Name of the destination
     */
    public String getName() {
        // The string form takes precedence. Since a constructor fills only one field, the order of
        // these checks matters only if both fields were set.
        if (destinationString != null)
            return destinationString.getValue();
        if (destinationName != null)
            return destinationName.getName();
        return null;
    }

    NamedDestination(com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString engineStr) {
        this.destinationString = engineStr;
    }

    NamedDestination(com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName engineName) {
        this.destinationName = engineName;
    }

    @Override
    public String toString() {
        // Can return null when neither field is set, unlike the usual toString contract.
        return getName();
    }

    /**
     * Returns the raw PDF object rather than its text, checking the name first; this mirrors the
     * reverse order in getName.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject getDestination() {
        if (destinationName != null)
            return destinationName;
        if (destinationString != null)
            return destinationString;
        return null;
    }
}
