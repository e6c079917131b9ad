package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.processing.ContentWriter;

/// <summary>
/// Represents polygon annotation object. A polygon annotation displays a closed
/// polygon on the page.
/// </summary>
///
public final class PolygonAnnotation extends PolyAnnotation {

    @Override
    void exportXml(ContentWriter w) {
        // Attributes are written right after the start element, before content, so they attach to
        // this element.
        w.writeStartElement("polygon");
        writeAttributes(w);
        writeContent(w);
        w.writeEndElement();
    }

    PolygonAnnotation(EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);
    }

    @Override
    public int getAnnotationType() {
        // Type code 2; polyline uses 3 and popup 14.
        return 2;
    }
}
