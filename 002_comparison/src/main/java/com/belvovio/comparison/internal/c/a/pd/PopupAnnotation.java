package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.processing.ContentWriter;

/// <summary>
/// Represents popup annotation object. A pop-up annotation displays text in a
/// pop-up window
/// </summary>
///
public final class PopupAnnotation extends Annotation {

    @Override
    void exportXml(ContentWriter w) {
        w.writeStartElement("popup");
        writeAttributes(w);
        // "open" is written only when the dictionary has an Open key, as "yes" or "no".
        if (getEngineDict().containsKey("Open"))
            w.writeAttribute("open", (getOpen()) ? "yes" : "no");
        w.writeEndElement();
    }

    /// <summary>
    /// A flag specifying whether the pop-up annotation should initially be
    /// displayed open.
    /// </summary>
    public boolean getOpen() {
        // Returns false when Open is absent.
        return DocumentIdentifier.getBoolean(getEngineDict(), "Open", false);
    }

    @Override
    public int getAnnotationType() {
        // Type code 14; polygon uses 2 and polyline 3.
        return 14;
    }

    PopupAnnotation(EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);
    }
}
