/*
 * Wraps a link annotation's engine dictionary and keeps its action and destination as objects. The
 * loading constructor builds them from the existing A and Dest entries. The public constructor
 * creates a new annotation on a page and marks its Subtype as Link, and setAction stores the
 * action and writes its dictionary under A.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;

/// <summary>
/// Represents a link annotation.
/// </summary>
public final class LinkAnnotation extends Annotation {
    private PdfAction action;
    private IAppointment destination;

    /// <summary>
    /// Gets action of this annotation.
    /// </summary>
    public PdfAction getAction() {
        return action;
    }

    /// <summary>
    /// Sets action of this annotation.
    /// </summary>
    public void setAction(PdfAction value) {
        // The field is set before the dictionary is touched, and a null value fails at
        // value.getActionDict().
        action = value;

        if (value.getActionDict() == null) {
            getEngineDict().add("A", action.getActionDict());
        } else {
            getEngineDict().add("A", value.getActionDict());
        }
    }

    public IAppointment getDestination() {
        return destination;
    }

    LinkAnnotation(com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);

        com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary engineDict = engineAnnot.toDictionary();
        // Without a dictionary both action and destination stay null.
        if (engineDict == null) {
            return;
        }

        if (engineDict.containsKey("A")) {
            action = PdfAction.create(engineDict.get("A").toDictionary());
        }
        // Dest goes through DestinationFactory, and this is the only place destination is
        // assigned.
        if (engineDict.containsKey("Dest")) {
            destination = DestinationFactory.create(engineDict.get("Dest"));
        }
    }

    public LinkAnnotation(Page page, Rectangle rect) {
        super(page, rect);

        // The subtype is written as a PdfString with the value "Link".
        getEngineDict().add("Subtype", new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString("Link")); // Set annotation subtype
        if (action != null) {
            getEngineDict().add("A", action.getActionDict());
        }
        if (destination != null && (destination instanceof ExplicitDestination)) {
            getEngineDict().add("Dest",
                    TypeHelper.cast(destination, ExplicitDestination.class).toEngineObject());
        }
    }

    @Override
    public int getAnnotationType() {
        return 13;
    }

    @Override
    boolean isFixedSize() {
        return false;
    }
}
