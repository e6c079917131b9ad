/*
 * Text-drawing command: TextData codes become a char array, and XSpacingData and YSpacingData
 * become int arrays or stay null when absent. Render passes all three to the PclTextHandler's
 * drawText with the final flag true. Without TextData, render draws nothing.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.interpreter.handlers.PclTextHandler;

public class Border3 extends PclCommand {

    private Attribute textData;
    private Attribute xSpacingData;
    private Attribute ySpacingData;

    @Override
    public void render(PclCommandHandler handler) {
        if (textData != null) {
            // Casting each int to char keeps only the low 16 bits, so a code of 0x10041 is drawn
            // as 0x0041, 'A'.
            int[] textValues = getIntArray(textData);
            char[] chars = new char[textValues.length];
            for (int i = 0; i < textValues.length; i++) {
                chars[i] = (char) textValues[i];
            }
            int[] xSpacing = null;
            if (xSpacingData != null)
                xSpacing = getIntArray(xSpacingData);
            int[] ySpacing = null;
            if (ySpacingData != null)
                ySpacing = getIntArray(ySpacingData);
            ((PclTextHandler) handler).drawText(chars, xSpacing, ySpacing, true);
        }
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        // Attributes are routed by id to one of the three fields; repeats overwrite the earlier
        // value and other ids are ignored.
        if (property.getAttributeId().equals(AttributeNames.TextData)) {
            this.textData = property;
        } else if (property.getAttributeId().equals(AttributeNames.XSpacingData)) {
            xSpacingData = property;
        } else if (property.getAttributeId().equals(AttributeNames.YSpacingData)) {
            ySpacingData = property;
        }
    }

}
