/*
 * Runs one render inside an AsyncAction: the constructor captures the descriptor, drawing, page
 * number and string, and execute passes the descriptor's render result to its pushResult instead
 * of returning it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RendererRegistry.RendererDescriptor;

class RendererRegistry$1 extends AsyncAction {
    @Override
    public void execute() {
        this.descriptor.pushResult(this.descriptor.render(this.context, this.pageIndex, this.value));
    }

    RendererRegistry$1(RendererDescriptor renderDescr, Drawing drawing, int pno, String doc) {
        super();
        this.descriptor = renderDescr;
        this.context = drawing;
        this.pageIndex = pno;
        this.value = doc;
    }

    RendererDescriptor descriptor;
    Drawing context;
    int pageIndex;
    String value;
}
