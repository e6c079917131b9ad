/*
 * Public entry point that builds an IFC image for a version from CAD documents. It pairs a newly
 * built header with a newly built entity store, creating new builders on every call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifcbuild;

import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcVersion;

public class IfcImageBuilder {
    public final IfcImage buildImage(IfcVersion ifcVersion, CadDocument[] cadImages) {
        return IfcImage.create(new
                                 IfcHeaderBuilder().buildHeader(ifcVersion), new
                                 IfcDataBuilder().buildData(ifcVersion, cadImages));
    }
}
