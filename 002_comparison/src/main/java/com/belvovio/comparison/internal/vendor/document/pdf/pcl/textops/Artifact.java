/*
 * Text-drawing command: it collects text codes and optional per-character x and y spacing from its
 * attributes. At render time it converts the codes to chars and hands all three arrays to the
 * handler's drawText, with the last flag set to false. Nothing is drawn until a TextData attribute
 * has arrived, while a missing spacing array is passed on as null. Its toString rebuilds the same
 * string from the codes.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.interpreter.handlers.PclTextHandler;

public class Artifact extends PclCommand {

    private Attribute textData;
    private Attribute xSpacingData;
    private Attribute ySpacingData;

    @Override
    public void render(PclCommandHandler handler) {
        // Rendering needs a PclTextHandler; with any other handler type the cast below throws
        // ClassCastException.
        if (textData != null) {
            // Each code is cast to char, which keeps its low 16 bits: 65 becomes 'A', while
            // 0x1F600 becomes 0xF600.
            int[] textValues = getIntArray(textData);
            char[] chars = new char[textValues.length];
            for (int i = 0; i < textValues.length; i++) {
                chars[i] = (char) textValues[i];
            }
            // A spacing array stays null when its attribute was never supplied, and drawText
            // receives that null as is.
            int[] xSpacing = null;
            if (xSpacingData != null)
                xSpacing = getIntArray(xSpacingData);
            int[] ySpacing = null;
            if (ySpacingData != null)
                ySpacing = getIntArray(ySpacingData);
            ((PclTextHandler) handler).drawText(chars, xSpacing, ySpacing, false);
        }
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        if (property.getAttributeId().equals(AttributeNames.TextData)) {
            this.textData = property;
        } else if (property.getAttributeId().equals(AttributeNames.XSpacingData)) {
            xSpacingData = property;
        } else if (property.getAttributeId().equals(AttributeNames.YSpacingData)) {
            ySpacingData = property;
        }
    }

    // Also dumps the raw character codes to standard output.
    @Override
    public String toString() {
        int[] textValues = getIntArray(textData);
        char[] chars = new char[textValues.length];
        System.out.println("-----------------------------------------------------------------------------------------------------");
        for (int i = 0; i < textValues.length; i++) {
            System.out.println(textValues[i] + "|");
            chars[i] = (char) textValues[i];
        }
        System.out.println();
        System.out.println("-----------------------------------------------------------------------------------------------------");
        return new String(chars);
    }

}
