package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.processing.ContentWriter;

/// <summary>
/// Represents polyline annotation object. A polyline annotation displays a set
/// of joined lines on the page.
/// </summary>
///
public final class PolylineAnnotation extends PolyAnnotation {

    @Override
    void exportXml(ContentWriter w) {
        // Attributes are written right after the start element, before content, so they attach to
        // this element.
        w.writeStartElement("polyline");
        writeAttributes(w);
        writeContent(w);
        w.writeEndElement();
    }

    PolylineAnnotation(EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);
    }

    @Override
    public int getAnnotationType() {
        // Type code 3; polygon uses 2 and popup 14.
        return 3;
    }
}
