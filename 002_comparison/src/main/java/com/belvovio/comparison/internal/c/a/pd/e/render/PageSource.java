package com.belvovio.comparison.internal.c.a.pd.e.render;

import com.belvovio.comparison.internal.c.a.pd.engine.document.Page;
import com.belvovio.comparison.internal.c.a.pd.engine.document.SourceHandle;
import com.belvovio.comparison.internal.c.a.pd.engine.renderer.RendererInput;

/**
 * This class represents a page source object.
 */
public class PageSource extends RendererInput {
    /**
     * Initializes a new instance of the class.
     **/
    public PageSource()
    {
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param   sourceHandle The source handle.
     * @param   page The page.
     **/
    public PageSource(SourceHandle sourceHandle, Page page)
    {
        // Only the two handles reach the renderer input; a null sourceHandle or page throws
        // NullPointerException here.
        super(sourceHandle.getHandle(), page.getHandle());
    }
}
