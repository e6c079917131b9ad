package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Resource-backed element of type TEXT_BLOCK, with a lazily created style.
 */
public final class TextBlock extends ResourceElement {
    /**
     * Initializes a new instance of the TextBlock class.
     *
     * @param localParent the parent content.
     * @param localObj    the underlying PDF object, or null for a new element.
     */
    public TextBlock(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.TEXT_BLOCK, localObj);
        // Defaults apply only to a new element; one read from an existing object skips them.
        if (localObj == null) {
            this.initializeDefaults();
        }
    }
}
