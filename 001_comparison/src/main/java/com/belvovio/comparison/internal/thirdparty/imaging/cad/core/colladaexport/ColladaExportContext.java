/*
 * Renders a ColladaImage as a CAD page. Each layer request walks the COLLADA scene and collects
 * wire paths, while bounds come straight from the image's minimum and maximum points. The context
 * passes itself to the importers as the context argument they use for colour lookup.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.SceneShape;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.collada.ColladaImage;

public class ColladaExportContext extends CadPageRenderer {

    public ColladaExportContext(Drawing cad, int la) {
        super(cad, la);
    }

    private ColladaImage getColladaImage() {
        return (ColladaImage) getDrawing();
    }


    @Override
    protected CadSettingsObject createLayer(int la) {
        // An empty layer is returned, never null, when the drawing has no COLLADA document or
        // scene. The layer number is not used here.
        CadSettingsObject layer = new CadSettingsObject();
        ColladaImage image = TypeUtils.asType(getDrawing(), ColladaImage.class);
        if (image == null || image.getColladaDocument() == null || image.getColladaDocument().getScene() == null) {
            return layer;
        }

        // The scene is wrapped in a root node whose processor starts the recursive import into
        // this layer.
        ElementNode rootnode = new SceneShape(image.getColladaDocument().getScene());
        ElementImporter importer = rootnode.createProcessor();
        if (importer == null) {
            return layer;
        }

        importer.importWires(rootnode, layer, this, image.getColladaDocument());
        return layer;
    }

    @Override
    protected boolean computeBounds(int la, Vector3D[] lowerLeft, Vector3D[] upperRight) {
        // On success the image's points are returned unchanged. Without an image both corners fall
        // back to zero and the call reports false.
        if (getColladaImage() != null) {
            lowerLeft[0] = getColladaImage().getMinPoint();
            upperRight[0] = getColladaImage().getMaxPoint();
            return true;
        } else {
            lowerLeft[0] = Vector3D.zero();
            upperRight[0] = Vector3D.zero();
            return false;
        }
    }

    @Override
    public void applyStyle(LineCaps style) {
        // Line cap settings are forwarded to DashPatterns rather than stored on this context.
        DashPatterns.setCapSettings(style);
    }
}
