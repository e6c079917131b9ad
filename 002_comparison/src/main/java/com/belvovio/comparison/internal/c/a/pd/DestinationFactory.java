package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

/**
 * Factory to get destination on Explicit Destinations, link or action
 */
public class DestinationFactory {

    /**
     * Holds static methods only and is never instantiated.
     */
    private DestinationFactory() {
    }

    /**
     * Create new {@link IAppointment}
     * 
     * @param destination low-level destination object
     * @return {@link IAppointment}, or null if the destination is null or a reference
     */
    public static IAppointment create(PdfObject destination) {
        // Indirect references are not resolved and yield null, as null does. Checks run in this
        // order: array, string, name, dictionary. Any other object throws ArgumentException.
        if ((destination != null) && (destination.getReference() == null)) {
            if (destination.getArray() != null)
                return ExplicitDestination.createDestination(destination.getArray());
            else if ((destination.getStringValue() != null))
                return new NamedDestination(destination.getStringValue());
            else if ((destination.getNameValue() != null))
                return new NamedDestination(destination.getNameValue());
            else if (destination.isDictionary())
                return PdfAction.create(destination.getDictionary());
            else
                throw new ArgumentException("Can't create destination becase of invalid original data");
        } else
            return null;
    }

    /**
     * Create new low-level destination object from {@link IAppointment}
     * 
     * @param trailer the document trailer
     * @param destination the destination
     * @return instance of {@link PdfObject}
     */
    public static PdfObject create(PdfDocument trailer, IAppointment destination) {
        // Reverse of the method above: each wrapper gives back the low-level object it holds. Any
        // other IAppointment implementation throws ArgumentException.
        if (destination instanceof ExplicitDestination) {
            return TypeHelper.cast(destination, ExplicitDestination.class).getEngineDestination();
        } else if (destination instanceof PdfAction) {
            return TypeHelper.cast(destination, PdfAction.class).getActionDict();
        } else if (TypeHelper.isInstance(destination, NamedDestination.class)) {
            return TypeHelper.cast(destination, NamedDestination.class).getDestination();
        } else
            throw new ArgumentException("Low level support is absent");
    }
}
