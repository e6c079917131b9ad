/*
 * Holds the settings for SVG export, each behind a getter and setter, with defaults set by the
 * constructor. Scale is the one value its setter alters, clamping it into the range 0 to 1.
 * SvgExporter reads preserveLayers and skipInvisible to decide whether to walk its element list
 * one by one. skipInvisible can be reached only from inside the package.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.clustering;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ElementPredicate;
import com.belvovio.comparison.internal.c.a.pd.content.FormElement;

public class SvgOptions {
    private double scale;

    private ElementPredicate<FormElement> predicate;

    public final ElementPredicate<FormElement> getPredicate() {
        return predicate;
    }

    public final void setPredicate(ElementPredicate<FormElement> value) {
        predicate = value;
    }

    private boolean preserveLayers;

    public final boolean getPreserveLayers() {
        return preserveLayers;
    }

    public final void setPreserveLayers(boolean value) {
        preserveLayers = value;
    }

    private boolean flattenForms;

    public final boolean getFlattenForms() {
        return flattenForms;
    }

    public final void setFlattenForms(boolean value) {
        flattenForms = value;
    }

    private DoubleRectangle placement;

    public final DoubleRectangle getPlacement() {
        return placement;
    }

    public final void setPlacement(DoubleRectangle value) {
        placement = value;
    }

    private boolean embedResources;

    public final boolean getEmbedResources() {
        return embedResources;
    }

    public final void setEmbedResources(boolean value) {
        embedResources = value;
    }

    public final double getScale() {
        return scale;
    }

    /**
     * Out-of-range values are pulled to the nearest bound: 1.5 becomes 1.0 and -0.2 becomes 0.0,
     * while 0.8 is kept.
     */
    public final void setScale(double value) {
        scale = clamp(value, 0.0, 1.0);
    }
    private static boolean acceptAll(FormElement item) {
        return true;
    }

    private boolean optimizeOutput;

    public final boolean getOptimizeOutput() {
        return optimizeOutput;
    }

    public final void setOptimizeOutput(boolean value) {
        optimizeOutput = value;
    }

    private double threshold;

    public final double getThreshold() {
        return threshold;
    }

    public final void setThreshold(double value) {
        threshold = value;
    }

    private boolean skipInvisible;

    final boolean getSkipInvisible() {
        return skipInvisible;
    }

    final void setSkipInvisible(boolean value) {
        skipInvisible = value;
    }

    /**
     * preserveLayers and placement are not set here, so they start as false and null.
     */
    public SvgOptions() {
        setFlattenForms(false);
        setOptimizeOutput(true);
        setThreshold(0.5);
        setScale(0.8);
        setEmbedResources(true);
        // The default predicate accepts every FormElement, and describe returns a fixed label.
        setPredicate(new ElementPredicate<FormElement>() {
            public String describe() {
                return "Aspose.Pdf.Vector.Extraction.SvgExtractionOptions.XFormPredicate(Aspose.Pdf.Vector.XFormPlacement)";
            }

            @Override
            public boolean test(FormElement item) {
                return acceptAll(item);
            }
        });
        setSkipInvisible(false);
    }

    /**
     * NaN fails both comparisons and is returned unchanged, so setScale(Double.NaN) stores NaN.
     */
    private static double clamp(double value, double minimum, double maximum) {
        if (value < minimum)
            return minimum;
        if (value > maximum)
            return maximum;
        return value;
    }
}
