/*
 * Action that calls finish on the ContentRenderer it wraps, identified by the renderer's identity
 * hash code followed by a fixed suffix.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.render.canvas.ContentRenderer;
import com.belvovio.comparison.internal.concurrency.Action;

class ContentRenderAction extends Action {
    public ContentRenderAction(ContentRenderer renderer) {
        this.renderer = renderer;
    }

    ContentRenderer renderer;

    @Override
    public String getDelegateId() {
        // Two actions get the same id only if they wrap the same renderer instance.
        return System.identityHashCode(renderer) + "Aspose.Pcl.Aps.ApsObjectsReader.Run()";
    }

    @Override
    public void invoke() {
        renderer.finish();
    }
}
