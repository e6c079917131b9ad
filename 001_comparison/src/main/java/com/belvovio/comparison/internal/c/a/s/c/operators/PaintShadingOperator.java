/*
 * Operator that holds the rendering state context, a collection of annotation lists and a
 * listener, all fixed at construction, plus a static index of color-space names.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfAnnotationList;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.OperatorListener;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.ItemCollection;

public class PaintShadingOperator implements Operator {

    private final StateContext stateContext;
    private final ItemCollection<PdfAnnotationList> annotationList;
    private final OperatorListener listener;

    /**
     * Constructor.
     */
    public PaintShadingOperator(StateContext stateContext, ItemCollection<PdfAnnotationList> annotationList,
                                OperatorListener listener) {
        this.stateContext = stateContext;
        this.annotationList = annotationList;
        this.listener = listener;
    }

    /**
     * Class-wide index built once when the class loads and shared by every instance. Unlike the
     * three-name index in SetColorNOperator, it also lists Pattern.
     */
    private static final NameIndex names = new NameIndex(
            "Pattern",
            "DeviceRGB",
            "DeviceCMYK",
            "DeviceGray"
    );
}
