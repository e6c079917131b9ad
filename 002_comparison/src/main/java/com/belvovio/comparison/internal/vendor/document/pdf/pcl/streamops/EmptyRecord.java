/*
 * Stateless stream command: it stores nothing from its attributes, and its getItems returns null
 * rather than an empty list, so it contributes no items to the stream.
 */
package com.belvovio.comparison.internal.vendor.document.pdf.pcl.streamops;

import com.belvovio.comparison.internal.vendor.document.pdf.pcl.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.commands.PclCommand;
import com.belvovio.comparison.internal.vendor.document.pdf.pcl.items.PclItem;

import java.util.List;

public class EmptyRecord extends PclCommand {

    @Override
    public List<PclItem> getItems() {
        return null;
    }

    // Takes no attributes.
    @Override
    protected void acceptAttribute(Attribute property) {
    }

}
