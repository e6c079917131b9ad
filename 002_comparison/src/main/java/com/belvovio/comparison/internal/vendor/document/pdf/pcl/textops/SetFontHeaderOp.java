/*
 * Text command that, during render, passes its own data to setFontHeader on the handler's drawing
 * context and does nothing when there is no data; the FontHeaderLength attribute is kept in its
 * own field.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.textops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.c.a.pd.e.pcl.handler.PclCommandHandler;

public class SetFontHeaderOp extends PclCommand {

    private Attribute fontHeaderLength;

    @Override
    public void render(PclCommandHandler handler) {
        if (getData() != null) {
            // This call is made on the drawing context as declared, with no FontContext cast.
            handler.getDrawingContext().setFontHeader(getData());
        }
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        if (property.getAttributeId().equals(AttributeNames.FontHeaderLength)) {
            this.fontHeaderLength = property;
        }
    }

}
