package com.belvovio.comparison.internal.c.a.pd.u.a.a.headers;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.elements.blocks.BlockException;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Section;

/** <p>Represents a <i>Table of Contents Title Block</i> element.</p>*/
public final class TocTitleBlock extends InlineContainer
{
    /**
     * While this is null, preSave never throws.
     */
    private Section tocTitleBinding;
    public TocTitleBlock(AccessorAnnotation docAttribute, PdfObject pdfObject)
    {
        super(docAttribute, StyleNode.TOC_TITLE, pdfObject);
    }

    @Override
    public void preSave()
    {
        // the title may not be set by hand while it is bound to an element holding marked content
        if (tocTitleBinding != null && tocTitleBinding.findAll(MarkedContentRef.class).size() > 0)
            throw new BlockException("Cannot set the header text manually when the Table of Contents (TOC) title is bound to a header element.");
        // The check runs before the base save, so a bound title holding marked content stops the
        // save before anything is written.
        super.preSave();
    }
}
