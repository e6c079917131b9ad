/*
 * Describes a text annotation's icon and color, exposed through getters marked as comparison
 * attributes. When built from a PDF annotation, it fills both fields only if the annotation is the
 * text type, matching its icon name against the IconType constants.
 */
package com.belvovio.comparison.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.render.model.parts.IconType;
import com.belvovio.comparison.render.model.style.TextIconItem;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.hh;
import com.belvovio.comparison.internal.pdf.hx;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;

/**
 * Text annotation style
 */
public class AnnotationStyle implements TextIconItem {

    /**
     * CHECK stays when the source is not a text annotation or its icon name matches no constant;
     * the no-argument constructor replaces it with COMMENT.
     */
    private IconType annotationIcon = IconType.CHECK;
    private Color color;

    public AnnotationStyle() {
        this.setAnnotationIcon(IconType.COMMENT);
    }

    public AnnotationStyle(g_2 pdfAnnotation) {
        // For any other annotation type both fields keep their initial values, so the color stays
        // null.
        if (pdfAnnotation instanceof hh) {
            IconType icon = resolveIcon((hh) pdfAnnotation);

            if (icon != null) {
                this.setAnnotationIcon(icon);
            }

            setColor(ColorValue2.fromFloatColor(pdfAnnotation.getColor()).toAwtColor());
        }
    }

    private IconType resolveIcon(hh textAnnotation) {
        final String iconName = l4v.getName(hx.class, textAnnotation.kuG());

        for (IconType icon : IconType.values()) {
            // Case is ignored, and the first constant in declaration order whose toString matches
            // wins; with no match a warning is logged and null tells the caller to keep the
            // current icon.
            if (icon.toString().equalsIgnoreCase(iconName)) return icon;
        }

        ComparisonLogger.warning("bed104382aea - Pdf text icon was not detected by {}", iconName);
        return null;
    }

    @Override
    @ComparisonAttribute("AnnotationIcon")
    public final IconType getAnnotationIcon() {
        return this.annotationIcon;
    }

    @ComparisonAttribute(value = "AnnotationIcon", enabled = false)
    public final void setAnnotationIcon(IconType value) {
        this.annotationIcon = value;
    }

    @Override
    @ComparisonAttribute("Color")
    public final Color getColor() {
        return this.color;
    }
    @ComparisonAttribute(value = "Color", enabled = false)
    public final void setColor(Color value) {
        this.color = value;
    }

}
