/*
 * Turns an entity's line weight into a drawing width for the current renderer. getEntityLineWidth
 * takes the weight from resolveLineWeight, which reads the entity or its layer, and the renderer's
 * style table can change the default weight. The weight is then scaled by line scale, fit scaling
 * from computeScaleFactor and viewport zoom. Constant-width lightweight polylines and zero-weight
 * polylines skip that chain and use the absolute x-scale of the view transform instead.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.c.a.cd.f.ae.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.color.LayerProperties;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.ScaleType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.codec.options.PrintMode;

public class LineWidthCalculator {
    public static float getEntityLineWidth(CadEntityBase entity, CadImageRenderer current) {
        // Printing as screen with lineweight display off gives zero width for every entity.
        if (current.getPrintSettings() != null && current.getPrintSettings().getPrintMode() == PrintMode.AsScreen && !current.isLineweightDisplayed()) {
            return 0;
        }
        CadLwPolyline lwPolyline = TypeUtils.as(entity, CadLwPolyline.class);
        if (lwPolyline != null && lwPolyline.getConstantWidth() > .0001f) {
            return (float) (lwPolyline.getConstantWidth() * getViewScale(current));
        }

        double weight = resolveLineWeight(current.getCadImage(), entity, current.isFlipped(),
                current.getCadImage().getDefaultLineWeight());
        if (current.getStyleTable() != null) {
            // The draw-state layer index minus one must fall in 0..254. A positive lineweight in
            // that style entry selects, one-based, a scale-factor string that is parsed
            // invariantly. The result becomes only the default weight in a second
            // resolveLineWeight call, so it matters only where the default applies.
            short layerIndex = (short) (current.getDrawState().getLayerIndex() - 1);
            if (layerIndex >= 0 && layerIndex < 255) {
                LayerProperties props = current.getStyleTable().layerProperties.get_Item(layerIndex);
                if (props.getLineweight() > 0) {
                    String lineWeight = current.getStyleTable().scaleFactor.get_Item((short) (props.getLineweight() - 1));
                    weight = resolveLineWeight(current.getCadImage(), entity, current.isFlipped(),
                            FloatParser.parse(lineWeight, CultureInfo2.getInvariantCulture()));
                }
            }
        }

        if (weight == 0 && TypeUtils.is(entity, CadPolyline.class)) {
            return (float) (((CadPolyline) entity).getStartWidth() * getViewScale(current));
        } else if (TypeUtils.is(entity, CadLine.class) && current.getRenderSettings().getLineScale() != 0) {
            weight *= current.getRenderSettings().getLineScale();
        }

        // Fit scaling comes from the parent renderer when drawing without background, falling back
        // to the current renderer when there is no parent.
        CadImageRenderer parentRenderer = current.isNoBackground() ? current.parentRenderer : current;
        parentRenderer = parentRenderer == null ? current : parentRenderer;
        weight /= computeScaleFactor(parentRenderer.getRenderSettings().getLineScale(),
                parentRenderer.getScaleFactor(), parentRenderer.getScaleType());

        if (current.getViewport() != null) {
            weight /= current.getViewport().getZoom();
        }

        // For example, an entity weight of 50 gives 0.5; with factor 1 and no viewport, this
        // returns 0.5 × 2.83 = 1.415.
        return (float) (weight * 2.83f);
    }

    private static double getViewScale(CadImageRenderer current) {
        return MathUtils.abs(current.getRenderSettings().getExtraTransform() == null ?
                current.getCurrentTransform().getMatrix()[0][0] :
                current.getRenderSettings().getLineScale() * CadViewTransforms.buildEntityMatrix(current,
                        true, true, true).getMatrix()[0][0]);
    }

    static float resolveLineWeight(CadImage image, CadEntityBase entity, boolean shouldFlip,
                                   float diWeight) {
        // A flipped renderer drops the default weight to 0. Entity weights above 0 are in
        // hundredths, so 25 gives 0.25. Otherwise the layer's weight is used, with −3 meaning the
        // default. A name missing from a non-empty layer table throws ImageException.
        float defaultWeight = shouldFlip ? 0 : diWeight;
        if (TypeUtils.is(entity, CadPoint.class)) {
            return defaultWeight;
        }
        float weight = 0.0f;
        if (entity.getLayerName() == null) {
            return weight;
        }

        if (entity.getLineWeight() > 0 && entity.getLineWeight() != -1) {
            weight = (float) entity.getLineWeight() / 100;
        } else if (image.r() != null && image.r().size() != 0) {
            CadLayerTable layer = image.r().getLayer(entity.getLayerName());
            if (layer == null) {
                throw new ImageException(
                        StringUtils.format("Layer with name: {0} doesn't exist.", new Object[]{entity.getLayerName()}));
            }
            weight = layer.getLineWeight() == -3 ? defaultWeight : (float) layer.getLineWeight() / 100;
        } else {
            weight = (float) entity.getLineWeight() / 100;
        }

        return weight;
    }

    public static double computeScaleFactor(double lineScale, double scaleFactor, ScaleType type) {
        // Line scales within 1e-7 of zero count as 1. For example, line scale 2 with ShrinkToFit
        // and fit scale 0.5 gives 1, while GrowToFit keeps 2; a near-zero fit scale is never
        // multiplied in.
        double factor = MathUtils.abs(lineScale) > 1.0E-7f ? lineScale : 1;

        // the fit scale only enters the factor when it points the way the scale type allows
        if ((type == ScaleType.ShrinkToFit && scaleFactor < 1) ||
                (type == ScaleType.GrowToFit && scaleFactor > 1)) {
            if (MathUtils.abs(scaleFactor) > 1.0E-7f) {
                factor *= MathUtils.abs(scaleFactor);
            }
        }

        return factor;
    }
}
