/*
 * Export options for IFC that report the IFC2X3 format and carry a matching IFC version set in the
 * constructor.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcVersion;

public class IfcOptions extends ExportOptionsBase {

    public final IfcVersion getIfcVersion() {
        return ifcVersion;
    }

    /**
     * No setter exists, so it stays IFC2X3.
     */
    private IfcVersion ifcVersion;

    public IfcOptions() {
        this.ifcVersion = IfcVersion.IFC2X3;
    }


    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.IFC2X3;
    }

}
