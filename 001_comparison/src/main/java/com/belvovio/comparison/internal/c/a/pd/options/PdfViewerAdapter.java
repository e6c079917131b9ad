/*
 * Forwards each render event from RenderEventAdapter to the viewer field's onRenderEvent; viewer
 * must be set before the first event.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.RenderEventAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.RenderEventArgs;

class PdfViewerAdapter extends RenderEventAdapter {
    PdfViewer viewer;

    @Override
    public void handle(Object sender, RenderEventArgs e) {
        viewer.onRenderEvent(sender, e);
    }
}
