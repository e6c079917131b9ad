/*
 * Reads a folder's display name from the inherited property set and uses that name as the folder's
 * string form.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.bundled.mail.client.internal.text.StringHelper;

/**
 * Represent basic folder information
 */
public class GraphFolderInfo extends BaseRestObject {

    /**
     * Gets the folder name.
     */
    public String getDisplayName() {
        MapiProperty property = this.getProperties().get_Item(KnownPropertyList.DISPLAY_NAME);
        // A folder without the display-name property yields an empty string instead of null.
        return property == null ? StringHelper.EMPTY : property.getString();
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
