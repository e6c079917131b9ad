/*
 * Operator that gathers six collaborators at construction: the rendering state context, an
 * annotation-list collection, an operator listener, a list-item context, a list-level context and
 * an operator context. It has the widest set of dependencies among these operators, combining the
 * item and level list contexts with the general operator context.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfAnnotationList;
import com.belvovio.comparison.internal.ordering.IListItemContext;
import com.belvovio.comparison.internal.ordering.IListLevelContext;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorContext;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorListener;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.ItemCollection;

public class SetPatternOperator implements Operator {

    /**
     * The only non-final field of the class, so stateContext alone can be reassigned after
     * construction while the other five stay fixed.
     */
    private StateContext stateContext;
    private final ItemCollection<PdfAnnotationList> annotationList;
    private final OperatorListener listener;
    private final IListItemContext itemContext;
    private final IListLevelContext levelContext;
    private final OperatorContext operatorContext;

    /**
     * Constructor.
     */
    public SetPatternOperator(StateContext stateContext, ItemCollection<PdfAnnotationList> annotationList,
                              OperatorListener listener, IListItemContext itemContext, IListLevelContext levelContext,
                              OperatorContext operatorContext) {
        // Arguments are stored as given, with no null checks.
        this.stateContext = stateContext;
        this.annotationList = annotationList;
        this.listener = listener;
        this.itemContext = itemContext;
        this.levelContext = levelContext;
        this.operatorContext = operatorContext;
    }
}
