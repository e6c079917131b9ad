/*
 * Abstract base for writers bound to one MarkedContentRef, which subclasses reach through the
 * protected context. Each writer is driven through preSave and then save.
 */
package com.belvovio.comparison.internal.core.model.pd.internal.writers;

import com.belvovio.comparison.internal.pdf.Hyperlink;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;

public abstract class ElementWriter {
    protected final MarkedContentRef context;

    protected ElementWriter(MarkedContentRef context) {
        this.context = context;
    }

    public abstract void preSave();

    public abstract void save();

    public abstract void setHyperlink(Hyperlink hyperlink);

    public abstract boolean isCreatedElement();
}
