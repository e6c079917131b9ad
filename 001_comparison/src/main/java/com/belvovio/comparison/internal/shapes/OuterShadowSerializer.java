/*
 * Copies outer shadow settings between a ShadowEffect and an OuterShadowEffect element in both
 * directions. writeOuterShadow reads the element's blur radius, direction, distance, color,
 * alignment, skew, scale and rotate flag into the effect, and writeDeferredOuterShadow writes the
 * same fields back. Color goes through ColorSerializer each way. On the writing side the element
 * comes from a ContentSource, so it is only requested once there is a shadow to write.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.office.slides.core.delegates.ContentSource;

/// <summary>
/// Utility for outer shadow serialization.
/// </summary>
class OuterShadowSerializer {
    /// <summary>
    /// Reads outer shadow.
    /// </summary>
    /// <param name="outerShadow">To Presentation.</param>
    /// <param name="to">From PresentationML.</param>
    public static void writeOuterShadow(ShadowEffect outerShadow, com.belvovio.comparison.internal.c.a.s.c.elements.OuterShadowEffect to) {
        // A missing element returns at once and leaves the ShadowEffect's current values as they
        // were.
        if (to == null) return;

        outerShadow.setBlurRadius(to.getBlurRad());
        outerShadow.setDirection(to.getDir());
        outerShadow.setDistance(to.getDist()); {
            // The element's color is handed to ColorSerializer together with the shadow's existing
            // color object.
            ColorSerializer.read(outerShadow.getShadowColor(), to.getColor());
        }
        outerShadow.setRectangleAlign(to.getAlgn());
        outerShadow.setSkewHorizontal(to.getKx());
        outerShadow.setSkewVertical(to.getKy());
        outerShadow.setRotateShadowWithShape(to.getRotWithShape());
        outerShadow.setScaleHorizontal(to.getSx());
        outerShadow.setScaleVertical(to.getSy());
    }

    /// <summary>
    /// Writes outer shadow.
    /// </summary>
    /// <param name="outerShadow">From Presentation.</param>
    /// <param name="to">To PresentationML.</param>
    public static void writeDeferredOuterShadow(ShadowEffect outerShadow, ContentSource<com.belvovio.comparison.internal.c.a.s.c.elements.OuterShadowEffect> to) {
        // Returning before to.invoke() means no element is created when there is no shadow.
        if (outerShadow == null) return;

        final com.belvovio.comparison.internal.c.a.s.c.elements.OuterShadowEffect effect = to.invoke();

        effect.setBlurRad(outerShadow.getBlurRadius());
        effect.setDir(outerShadow.getDirection());
        effect.setDist(outerShadow.getDistance()); {
            // The factory lets ColorSerializer add a color child of whatever class it picks to
            // this effect. Its id joins the effect's identity hash with fixed text, tying it to
            // this effect instance.
            ColorSerializer.write(outerShadow.getShadowColor(), new com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(effect) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_OuterShadowEffectElementData.AddColor(System.String)"; //$NON-NLS-1$
                }

                @Override
                public com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject createObject(String colorClass) {
                    return effect.addColor(colorClass);
                }
            });
        }

        effect.setAlgn(outerShadow.getRectangleAlign());
        // Skew and scale are narrowed to float for the element, while the reading side takes the
        // element's values as they are.
        effect.setKx((float) outerShadow.getSkewHorizontal());
        effect.setKy((float) outerShadow.getSkewVertical());
        effect.setRotWithShape(outerShadow.getRotateShadowWithShape());
        effect.setSx((float) outerShadow.getScaleHorizontal());
        effect.setSy((float) outerShadow.getScaleVertical());
    }
}
