/*
 * Renders one page of a bitmap drawing as vector content. The page bounds are the pixel rectangle
 * and the orientation is fixed at 1. createLayer builds the layer by running BitmapVectorizer over
 * the bitmap, and it first fills in default ThresholdOptions when load options exist but carry no
 * vectorization options. selectPage runs the base selection and then drops an identity transform
 * from the current drawing's first child.
 */
package com.belvovio.comparison.internal.bitmap.vectorization;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ThresholdOptions;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.bitmap.BitmapImage;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.LineCaps;

public class BitmapVectorizationLayout extends CadPageRenderer {

    private BitmapImage getBitmap() {
        return (BitmapImage) getDrawing();
    }

    public BitmapVectorizationLayout(Drawing drawing, int pageNumber) {
        super(drawing, pageNumber);
    }

    @Override
    protected boolean computeBounds(int pageNumber, Vector3D[] min, Vector3D[] max) {
        min[0] = new Vector3D(0.0, 0.0);
        // The bounds run from the origin to the pixel size, so a 640×480 bitmap gives max (640,
        // 480).
        max[0] = new Vector3D(getBitmap().getWidth(), getBitmap().getHeight());
        return true;
    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    @Override
    protected CadSettingsObject createLayer(int pageNumber) {
        CadSettingsObject layer = new CadSettingsObject();
        // Adding default ThresholdOptions here makes the next check true whenever load options
        // exist.
        if (getBitmap().getLoadOptions() != null && getBitmap().getLoadOptions().getVectorizationOptions() == null) {
            getBitmap().getLoadOptions().setVectorizationOptions(new ThresholdOptions());
        }
        // Vectorizing therefore depends only on load options being present; without them the empty
        // layer created above is returned.
        if (getBitmap().getLoadOptions() != null && getBitmap().getLoadOptions().getVectorizationOptions() != null) {
            layer = new BitmapVectorizer(getBitmap()).vectorize();
        }
        return layer;
    }

    @Override
    public void applyStyle(LineCaps lineCapsSettings) {
        // The cap settings go to DashPatterns through a static call rather than into this
        // renderer.
        DashPatterns.setCapSettings(lineCapsSettings);
    }

    @Override
    public void selectPage(ExportOptionsBase exportOptions, int pageNumber) {
        super.selectPage(exportOptions, pageNumber);
        if (getCurrentDrawing() != null) {
            // The first child is cast to CadSettingsObject, so any other type there fails with a
            // ClassCastException.
            CadSettingsObject layer = (CadSettingsObject) getCurrentDrawing().getChild(0);
            // An identity transform on the first layer is dropped
            if (layer.getTransform().isIdentity()) {
                layer.setTransform((Matrix2) null);
            }
        }
    }
}
