/*
 * Writes IFC pages as STEP files. When the drawing is already an IfcImage, it is written directly.
 * Otherwise the page is tessellated into face arrays, converted to CAD shapes and assembled into a
 * new IfcImage for the IFC version given in the options, which is then written the same way.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.IfcOptions;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.paths.PathConverter;
import com.belvovio.comparison.internal.c.a.cd.impl.faces.CadFaceArray;
import com.belvovio.comparison.internal.c.a.cd.f.ifcbuild.IfcImageBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.impl.reflection.TypeUtils;
import com.belvovio.comparison.internal.components.graphics.imaging.core.writer.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.impl.tessellation.CadTessellator;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class IfcDrawingAdapter extends PageExporterBase<IfcOptions> {

    @Override
    public Class<?> getSupportedClass() {
        return IfcOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing root, ExportOptionsBase run, InputSource2 stream, Page2 page2) {
        // TypeUtils.as yields null for drawings that are not IfcImage, which selects the build
        // path below.
        IfcImage image = TypeUtils.as(root, IfcImage.class);
        if (image == null) {
            // not an IFC image: build one from the page geometry
            CadTessellator obj = new CadTessellator();
            CadFaceArray[] faces = obj.tessellate(page2);
            PathConverter converter = new PathConverter();
            CadDocument[] shapes = converter.toShapes(faces);
            IfcImageBuilder builder = new IfcImageBuilder();
            image = builder.buildImage(
                    ((IfcOptions) run).getIfcVersion(),
                    shapes);
        }
        return writeStep(stream, image);
    }

    private boolean writeStep(InputSource2 stream, Drawing root) {
        // A new StepFileWriter is created for each page, and the method always returns false after
        // writing.
        StepFileWriter injector = new StepFileWriter(stream, root);
        injector.write();
        return false;
    }
}
