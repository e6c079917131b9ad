/*
 * Wraps an engine annotation of the screen kind. The Annotation base keeps the engine object and
 * document, and this class only reports type code 18.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.AnnotationMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineAnnotation;

public final class ScreenAnnotation extends Annotation implements AnnotationMarker {
    ScreenAnnotation(EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);
    }

    @Override
    public int getAnnotationType() {
        // screen annotation type code
        return 18;
    }
}
