/*
 * Binds a content node selector to a document through StartOp, passing the value
 * CssUtils.convertTo returns for byte 3 and 6.
 */
package com.belvovio.comparison.internal.c.a.pd.e.nodeselectors;

import com.belvovio.comparison.internal.c.a.pd.e.core.DocumentFactory;
import com.belvovio.comparison.internal.c.a.pd.e.core.StartOp;
import com.belvovio.comparison.internal.c.a.pd.e.helpers.CssUtils;

/**
 * Creates a content node selector
 */
public class ContentNodeSelector extends StartOp {
    /**
     * Only the byte given to CssUtils.convertTo sets this selector apart from the element and text
     * selectors.
     */
    public ContentNodeSelector(DocumentFactory document) {
        super(document, CssUtils.convertTo((byte) 3, 6));
    }
}
