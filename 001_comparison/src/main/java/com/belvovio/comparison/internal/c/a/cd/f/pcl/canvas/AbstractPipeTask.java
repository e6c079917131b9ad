package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;

/**
 * The task that produces the pipeline of items
 */
public abstract class AbstractPipeTask extends ProcessorBase {

    /**
     * Handles the new content item
     *
     * @param item item
     */
    abstract void processItem(Page2 item);
}
