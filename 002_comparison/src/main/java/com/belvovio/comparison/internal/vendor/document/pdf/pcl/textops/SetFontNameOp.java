/*
 * Text command that selects a font by name: render reads the stored FontName attribute as a string
 * and calls setFont on the drawing context, which has to be a FontContext. If no FontName has been
 * received, render leaves the context unchanged.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.fonts.FontContext;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;

public class SetFontNameOp extends PclCommand {

    private Attribute fontName;

    @Override
    public void render(PclCommandHandler handler) {
        if (fontName != null) {
            String name = getString(fontName);
            ((FontContext) handler.getDrawingContext()).setFont(name);
        }
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        // A later FontName replaces an earlier one; other ids have no effect.
        if (property.getAttributeId().equals(AttributeNames.FontName)) {
            this.fontName = property;
        }
    }

}
