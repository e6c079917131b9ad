/*
 * Text command whose render closes the font header by calling endFontHeader on the handler's
 * drawing context; the context must be a FontContext or the cast throws ClassCastException.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.fonts.FontContext;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;

public class StartOp extends PclCommand {

    @Override
    public void render(PclCommandHandler handler) {
        ((FontContext) handler.getDrawingContext()).endFontHeader();
    }

    // Takes no attributes.
    @Override
    protected void acceptAttribute(Attribute property) {
    }

}
