/*
 * Text command whose only effect is to call endCharacter on the handler's drawing context, which
 * must be a FontContext or the cast fails with ClassCastException.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.fonts.FontContext;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;

public class ClearStateOp extends PclCommand {

    @Override
    public void render(PclCommandHandler handler) {
        ((FontContext) handler.getDrawingContext()).endCharacter();
    }

    // Takes no attributes.
    @Override
    protected void acceptAttribute(Attribute property) {
    }

}
