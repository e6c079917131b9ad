/*
 * Binds an element node selector to a document through StartOp, passing the value
 * CssUtils.convertTo returns for byte 1 and 6.
 */
package com.belvovio.comparison.internal.c.a.pd.e.nodeselectors;

import com.belvovio.comparison.internal.c.a.pd.e.core.DocumentFactory;
import com.belvovio.comparison.internal.c.a.pd.e.core.StartOp;
import com.belvovio.comparison.internal.c.a.pd.e.helpers.CssUtils;

/**
 * Creates an element node selector
 */
public class ElementNodeSelector extends StartOp {
    /**
     * The class adds no members, so every behaviour beyond this constructor call is inherited from
     * StartOp.
     */
    public ElementNodeSelector(DocumentFactory document) {
        super(document, CssUtils.convertTo((byte) 1, 6));
    }
}
