/*
 * Operator that retains the rendering state context and the collection of annotation lists passed
 * to its constructor, both as final references.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfAnnotationList;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.ItemCollection;

public class SetExtGStateOperator implements Operator {

    private final StateContext stateContext;
    private final ItemCollection<PdfAnnotationList> annotationList;

    /**
     * Constructor.
     */
    public SetExtGStateOperator(StateContext stateContext, ItemCollection<PdfAnnotationList> annotationList) {
        // Arguments are stored without null checks or copying, so the operator shares the caller's
        // collection.
        this.stateContext = stateContext;
        this.annotationList = annotationList;
    }
}
