/*
 * Operator that captures four collaborators at construction: the rendering state context, an
 * annotation-list collection, a list-level context and an operator listener.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfAnnotationList;
import com.belvovio.comparison.internal.ordering.IListLevelContext;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorListener;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.ItemCollection;

public class PaintXObjectOperator implements Operator {

    /**
     * All four fields are final, so the references cannot be swapped after construction, though
     * the objects they point to may still change.
     */
    private final StateContext stateContext;
    private final ItemCollection<PdfAnnotationList> annotationList;
    private final IListLevelContext levelContext;
    private final OperatorListener listener;

    /**
     * Constructor.
     */
    public PaintXObjectOperator(StateContext stateContext, ItemCollection<PdfAnnotationList> annotationList,
                                IListLevelContext levelContext, OperatorListener listener) {
        this.stateContext = stateContext;
        this.annotationList = annotationList;
        this.levelContext = levelContext;
        // No null checks are made, so a null argument is stored as is.
        this.listener = listener;
    }
}
