/*
 * Keeps a map from string keys to AnnotationMarker objects, created empty with each registry.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class MarkerRegistry {

    private Dictionary2<String, AnnotationMarker> markers = new Dictionary2<String, AnnotationMarker>();

    MarkerRegistry() {
    }
}
