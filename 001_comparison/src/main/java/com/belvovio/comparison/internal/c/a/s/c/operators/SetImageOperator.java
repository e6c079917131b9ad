/*
 * Operator keeping final references to the rendering state context and an annotation-list
 * collection, both fixed when it is constructed.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfAnnotationList;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.ItemCollection;

public class SetImageOperator implements Operator {

    private final StateContext stateContext;
    /**
     * Holds the caller's collection itself, not a copy, so later additions made by the caller are
     * visible here.
     */
    private final ItemCollection<PdfAnnotationList> annotationList;

    /**
     * Constructor.
     */
    public SetImageOperator(StateContext stateContext, ItemCollection<PdfAnnotationList> annotationList) {
        this.stateContext = stateContext;
        this.annotationList = annotationList;
    }
}
