/*
 * Text command that starts a character in the font context: when a FontName attribute has been
 * received, render reads it as a string and passes it to beginCharacter on the drawing context,
 * cast to FontContext.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.fonts.FontContext;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;

public class SetFontFamilyOp extends PclCommand {

    private Attribute fontName;

    @Override
    public void render(PclCommandHandler handler) {
        if (fontName != null) {
            String name = getString(fontName);
            ((FontContext) handler.getDrawingContext()).beginCharacter(name);
        }
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        // Only FontName is stored; a repeated one replaces the earlier value, and other ids are
        // ignored.
        if (property.getAttributeId().equals(AttributeNames.FontName)) {
            this.fontName = property;
        }
    }

}
