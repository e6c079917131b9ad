/*
 * Text command that delivers one character to the font context. It keeps the CharCode and
 * CharDataSize attributes, and when both a code and the command's data are present, render sets
 * the code and data on the drawing context before calling endCharacter on it as a FontContext.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.fonts.FontContext;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;

public class DocumentFactory extends PclCommand {

    private Attribute charCode;
    private Attribute charDataSize;

    @Override
    public void render(PclCommandHandler handler) {
        // If either the CharCode attribute or the data is missing, render does nothing and
        // endCharacter is not called.
        if (charCode != null && getData() != null) {
            // character code is taken as an unsigned 16-bit value
            int code = getInt(charCode) & 0xFFFF;
            // After the mask, a stored -1 arrives as 65535 and 0x12345 as 0x2345.
            handler.getDrawingContext().setCharCode(code);
            handler.getDrawingContext().setCharData(getData());
            ((FontContext) handler.getDrawingContext()).endCharacter();
        }
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        if (property.getAttributeId().equals(AttributeNames.CharCode)) {
            this.charCode = property;
        } else if (property.getAttributeId().equals(AttributeNames.CharDataSize)) {
            charDataSize = property;
        }
    }

}
