/*
 * Converts a raw destination object into a typed entity and back. createDestination tries the
 * possible forms in a fixed order (null, array, name, string, dictionary) and throws on anything
 * else. toOriginal maps back only explicit destinations and actions, and throws for every other
 * entity.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfContainer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.TypeUtils;

public class DestinationFactory {
    public static PdfEntity createDestination(PdfObjectRef dest) {
        // A Java null and a null object both give a null result rather than an exception.
        if ((dest == null) || (dest.toNull() != null)) {
            return null;
        }

        if (dest.toArray() != null) {
            return ExplicitDestination.create(dest.toArray());
        }

        // Both names and strings become a named item that holds the text, with the name form
        // checked first.
        if (dest.toName() != null) {
            return new NamedItem(dest.toName());
        }

        if (dest.toPdfString() != null) {
            return new NamedItem(dest.toPdfString());
        }

        if (dest.isDictionary()) {
            return PdfAction.createAction(dest.toDictionary());
        }
        throw new AnnotationException(
                "Can't create destination becase of invalid original data");
    }

    public static PdfObjectRef toOriginal(PdfContainer container, PdfEntity entity) {
        if (entity instanceof ExplicitDestination) {
            return TypeUtils.<ExplicitDestination>asType(entity, ExplicitDestination.class).getDestinationArray();
        } else if (entity instanceof PdfAction) {
            // For an action, the action's own destination object is returned rather than the
            // action dictionary.
            return TypeUtils.<PdfAction>asType(entity, PdfAction.class).getDestination();
        } else {
            throw new AnnotationException("Low level support is absent");
        }
    }
}
