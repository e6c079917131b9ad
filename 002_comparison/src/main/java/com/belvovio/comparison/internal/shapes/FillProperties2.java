/*
 * Copies the seven fill attributes (name, kind, two colors, gradient style, image name, alpha)
 * from either a graphic-properties element or a drawing-page-properties element into one read-only
 * value. Both constructors read the same getters in the same order, so code that compares or
 * inspects fills can treat shape fills and page fills alike. The values are taken once at
 * construction and do not follow later changes to the source element.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.DrawingPageProperties;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;

/**
 * Holds fill properties used in OpenDocument presentation style processing.
 */
class FillProperties2
{
    /**
     * All fields are final and assigned only in the constructors, so the object is a snapshot of
     * the source at the moment it was built.
     */
    private final String fillName;
    private final int fillKind;
    private final String startColor;
    private final String endColor;
    private final String gradientStyle;
    private final String imageName;
    private final int fillAlpha;

    /**
     * Initializes a new instance from presentation graphic fill properties.
     */
    public FillProperties2(GraphicProperties graphic)
    {
        // There is no null check, so a null argument fails here with a NullPointerException.
        this.fillName = graphic.getFillName();
        this.fillKind = graphic.getFillKind();

        this.startColor = graphic.getStartColor();
        this.endColor = graphic.getEndColor();
        this.gradientStyle = graphic.getGradientStyle();
        this.imageName = graphic.getImageName();
        this.fillAlpha = graphic.getFillAlpha();
    }

    /**
     * Initializes a new instance from drawing page fill properties.
     */
    public FillProperties2(DrawingPageProperties props)
    {
        this.fillName = props.getFillName();
        this.fillKind = props.getFillKind();
        this.startColor = props.getStartColor();
        this.endColor = props.getEndColor();
        this.gradientStyle = props.getGradientStyle();
        this.imageName = props.getImageName();
        this.fillAlpha = props.getFillAlpha();
    }

    public String getFillName() {
        return fillName;
    }

    public int getFillKind() {
        return fillKind;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getGradientStyle() {
        return gradientStyle;
    }

    public String getImageName() {
        return imageName;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }
}
