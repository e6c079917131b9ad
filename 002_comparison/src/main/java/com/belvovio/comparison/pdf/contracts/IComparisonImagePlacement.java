package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * The position appears in two forms: width and height, and LLX/LLY/URX/URY edges measured from the
 * page's left and bottom sides.
 */
@Deprecated
public interface IComparisonImagePlacement extends IComparisonComponent {

    /**
     * Gets image name.
     *
     * @return System.String
     */
    @Public
    public abstract String getName();

    @Public
    public abstract void setName(String value);

    /**
     * Gets height of the placed image.
     *
     * @return System.Double
     */
    @Public
    public abstract double getHeight();

    /**
     * The setters are independent, so keeping height equal to URY minus LLY is left to the caller.
     */
    @Public
    public abstract void setHeight(double value);

    /**
     * Gets width of the placed image.
     *
     * @return The width.
     */
    @Public
    public abstract double getWidth();

    @Public
    public abstract void setWidth(double value);

    /**
     * Gets the distance from the left side of the page to the left side of the image.
     *
     * @return System.Double
     */
    @Public
    public abstract double getLLX();

    /**
     * With URX this gives the width: LLX 100 and URX 250 describe an image 150 wide.
     */
    @Public
    public abstract void setLLX(double value);

    /**
     * Gets the distance from the bottom side of the page to the bottom side of the image.
     *
     * @return System.Double
     */
    @Public
    public abstract double getLLY();

    /**
     * Measured up from the bottom edge, whereas ComparisonRectangleBase.getY refers to an upper
     * edge.
     */
    @Public
    public abstract void setLLY(double value);

    /**
     * Gets the distance from the left side of the page to the right side of the image.
     *
     * @return System.Double
     */
    @Public
    public abstract double getURX();

    /**
     * Must stay at least LLX for the width it implies to be non-negative.
     */
    @Public
    public abstract void setURX(double value);

    /**
     * Gets the distance from the bottom side of the page to the top side of the image.
     *
     * @return System.Double
     */
    @Public
    public abstract double getURY();

    @Public
    public abstract void setURY(double value);

    /**
     * Image of comparison document
     * @return q
     */
    @Public
    public abstract q getImage();

    /**
     * The image data is held as q.
     */
    @Public
    public abstract void setImage(q value);


    /**
     * The special flag that indicated the xImage object
     */
    @Public
    public abstract boolean getFromXForm();

    /**
     * The flag is stored separately from the image, so it must be set explicitly.
     */
    @Public
    public abstract void setFromXForm(boolean fromXForm);

    /**
     * Shift y-axis position on specified value
     *
     * @param shiftY The y-axis shift value.
     */
    @Public
    public abstract void shiftPositionY(float shiftY);
}
