/*
 * Wraps one 3D annotation stream read from a PDF document. The constructor takes the stream
 * object, its indirect reference and that reference's object number. It then builds an empty view
 * collection and a model resource that reads the stream's bytes right away. Views added to the
 * collection later take the annotation's page field at that moment, so page must be set before
 * views are added.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfStream;
import com.belvovio.comparison.internal.pdf.internal.caches.MatrixCache;
import com.belvovio.comparison.internal.pdf.internal.caches.MatrixCaches;
import com.belvovio.comparison.internal.pdf.internal.caches.PointCache;
import com.belvovio.comparison.internal.pdf.internal.caches.PointCaches;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.IDictionary2;

public class Model3DAnnotation {
    private PdfDictionaryType document;
    private PointCache pointCache = PointCaches.newPointCache(2);
    private MatrixCache matrixCache = MatrixCaches.newMatrixCache(2);
    PdfStream stream;
    PdfIndirectObject entries;
    IDictionary2<Integer, Integer> idMap = new Dictionary2<>();
    ViewCollection views;
    Annotation3DModel page;
    private ModelResource modelResource;
    int count;

    Model3DAnnotation(PdfDocument doc, PdfObject source) {
        this.document = TypeHelper.castTo(doc.getStreamProvider().getDocument(), PdfDictionaryType.class);
        this.stream = TypeHelper.castTo(source.getDirectObject(), PdfStream.class);
        this.entries = source.getIndirectObject();
        // Calling getObjectNumber requires the source to have an indirect object. A source that is
        // only a direct object fails here.
        this.count = this.entries.getObjectNumber();
        this.views = new ViewCollection(doc, this);
        this.modelResource = new ModelResource(this.stream);
    }
}
