/*
 * Stream command that keeps the StreamDataLength attribute in streamLength and yields no items,
 * because getItems returns null.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.streamops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.AttributeNames;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.items.PclItem;

import java.util.List;

public class StartOp extends PclCommand {

    private Attribute streamLength;

    @Override
    public List<PclItem> getItems() {
        return null;
    }

    @Override
    protected void acceptAttribute(Attribute property) {
        // Of all attributes only StreamDataLength is retained; if it arrives twice the last one
        // wins, and other ids leave the field untouched.
        if (property.getAttributeId().equals(AttributeNames.StreamDataLength)) {
            this.streamLength = property;
        }
    }

}
