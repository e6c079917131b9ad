/*
 * Binds a text node selector to a document through StartOp, passing the value CssUtils.convertTo
 * returns for byte 6 and 6.
 */
package com.belvovio.comparison.internal.c.a.pd.e.nodeselectors;

import com.belvovio.comparison.internal.c.a.pd.e.core.DocumentFactory;
import com.belvovio.comparison.internal.c.a.pd.e.core.StartOp;
import com.belvovio.comparison.internal.c.a.pd.e.helpers.CssUtils;

/**
 * Creates a text node selector
 */
public class TextNodeSelector extends StartOp {
    /**
     * Handing the document and this converted value to StartOp is the only thing this class does
     * itself.
     */
    public TextNodeSelector(DocumentFactory document) {
        super(document, CssUtils.convertTo((byte) 6, 6));
    }
}
