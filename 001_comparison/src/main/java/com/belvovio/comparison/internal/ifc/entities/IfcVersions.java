/*
 * Holds the supported IFC versions in a static list that is filled once at class load, and returns
 * them as one slash-separated string.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcVersion;
import com.belvovio.comparison.internal.collections3.ItemList;

public class IfcVersions
{
    private static ItemList<String> versions = new ItemList<String>();

    static
    {
        versions.addItem(IfcVersion.IFC2X3.toString());
        versions.addItem(IfcVersion.IFC4.toString());
        versions.addItem(IfcVersion.IFC4X3.toString());
    }

    public static String getSupportedVersions()
    {
        // The items keep the static block's order, so the result is the IFC2X3, IFC4 and IFC4X3
        // toString texts joined by '/'.
        return StringUtils.join("/", versions.toArray(new String[0]));
    }
}
