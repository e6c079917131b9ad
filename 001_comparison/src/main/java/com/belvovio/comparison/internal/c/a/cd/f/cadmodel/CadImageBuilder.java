/*
 * Turns the first of a set of pages into a CAD image. The page is tessellated into faces, and the
 * faces are converted into documents at a scale taken from the page's settings. The documents are
 * optionally rebuilt as meshes and then assembled with the render options. Only pages[0] is read
 * by both methods.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.codec.options.CadRenderOptions;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.c.a.cd.f.dxf.CadImageAssembler;
import com.belvovio.comparison.internal.c.a.cd.f.faces.CadFaceArray;
import com.belvovio.comparison.internal.external.libs.cad.engine.geometry.CadEntityImporter;
import com.belvovio.comparison.internal.paths.PathConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.tessellation.CadTessellator;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class CadImageBuilder extends ShapeVisitor {
    private final Page2[] pages;
    private float scale = 1.0f;

    public CadImageBuilder(Page2[] pages) {
        this.pages = pages;
        // pages must be assigned before this call, since computeScale reads them.
        this.scale = computeScale();
    }

    public final CadImage render(CadRenderOptions options, boolean positioned, boolean rebuildMeshes) {
        CadFaceArray[] faces = new CadTessellator(options.isEnabled(), options.isSmoothed(), options.getColorDepth(), true, options.getSegmentLimit()).tessellate(this.pages[0]);
        PathConverter pathConverter = new PathConverter(this.scale);
        // toShapesAt is used only when positioned is true and rebuildMeshes is false; otherwise
        // layered output joins segments first. For example, a positioned render with rebuildMeshes
        // goes through toShapes and then rebuildMeshFaces.
        CadDocument[] shapesAt = (!positioned || rebuildMeshes) ? options.isLayered() ? pathConverter.toShapes(pathConverter.joinSegments(faces), options.getViewCenter()) : pathConverter.toShapes(faces, options.getViewCenter()) : pathConverter.toShapesAt(faces, options.getViewCenter());
        if (rebuildMeshes) {
            shapesAt = CadEntityImporter.rebuildMeshFaces(shapesAt);
        }
        return new CadImageAssembler().createImage(shapesAt, this.pages[0], options);
    }

    private float computeScale() {
        float f = 1.0f;
        // Null or empty pages, an empty first page, or a first item that is not a settings object
        // or has no unit scale all leave the scale at 1.
        if (!(this.pages == null || this.pages.length == 0)) {
            Page2 page2 = this.pages[0];
            if (page2.size() == 0) {
                return 1.0f;
            }
            CadSettingsObject cadSettingsObject = (CadSettingsObject) TypeUtils.as(page2.get(0), CadSettingsObject.class);
            if (cadSettingsObject != null) {
                if (cadSettingsObject.getUnitScale() != null) {
                    f *= (float) cadSettingsObject.getUnitScale().getValue();
                }
            }
        }
        return f;
    }
}
