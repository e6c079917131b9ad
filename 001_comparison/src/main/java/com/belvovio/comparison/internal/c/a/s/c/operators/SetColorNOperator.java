/*
 * Operator holding the rendering state context and an annotation-list collection, with a static
 * index of three device color-space names.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfAnnotationList;
import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.ItemCollection;

public class SetColorNOperator implements Operator {

    private final StateContext stateContext;
    private final ItemCollection<PdfAnnotationList> annotationList;

    /**
     * Constructor.
     */
    public SetColorNOperator(StateContext stateContext, ItemCollection<PdfAnnotationList> annotationList) {
        this.stateContext = stateContext;
        this.annotationList = annotationList;
    }

    /**
     * Built once at class load and shared by all instances. Unlike the index in
     * PaintShadingOperator, it has no Pattern entry.
     */
    private static final NameIndex names = new NameIndex(
            "DeviceRGB",
            "DeviceCMYK",
            "DeviceGray"
    );
}
