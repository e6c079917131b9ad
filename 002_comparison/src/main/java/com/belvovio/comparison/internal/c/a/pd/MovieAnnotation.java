/*
 * Annotation subtype that reports type code 17 and passes its engine annotation and document on to
 * Annotation.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.common.IAnnotationMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;

public final class MovieAnnotation extends Annotation implements IAnnotationMarker {
    @Override
    public int getAnnotationType() {
        return 17;
    }

    MovieAnnotation(EngineAnnotation annot, IDocument doc) {
        super(annot, doc);
    }
}
