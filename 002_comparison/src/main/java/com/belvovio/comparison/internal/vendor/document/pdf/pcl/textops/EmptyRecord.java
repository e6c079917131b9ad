/*
 * Text command that opens a font header. Once it has both FontName and FontFormat attributes,
 * render reads the name as a string and the format as an int and passes them to beginFontHeader on
 * the drawing context, which must be a FontContext.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.fonts.FontContext;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;

public class EmptyRecord extends PclCommand {

    private Attribute fontName;
    private Attribute fontFormat;

    @Override
    public void render(PclCommandHandler handler) {
        // Both attributes are required; with either one missing, the header is not begun.
        if (fontName != null && fontFormat != null) {
            String name = getString(fontName);
            int size = getInt(fontFormat);
            ((FontContext) handler.getDrawingContext()).beginFontHeader(name, size);
        }
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        if (property.getAttributeId().equals(AttributeNames.FontName)) {
            this.fontName = property;
        } else if (property.getAttributeId().equals(AttributeNames.FontFormat)) {
            fontFormat = property;
        }
    }

}
