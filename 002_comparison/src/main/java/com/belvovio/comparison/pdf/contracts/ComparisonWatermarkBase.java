package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.settings.TextState;

import java.util.List;

/**
 * Represents watermark in document.
 */
@Deprecated
public abstract class ComparisonWatermarkBase implements IComparisonComponent {
    /**
     * Gets the watermark text.
     *
     * @return System.String.
     */
    @Public
    public String getText() {
        // Null until setText is called.
        return text;
    }

    @Public
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the watermark fonts.
     *
     * @return System.Collections.Generic.List&lt;System.String&gt;.
     */
    @Public
    public List<String> getFormFonts() {
        // Built from formFontItems through n.e on each call.
        return n.e(getFormFontItems());
    }


    /**
     * Returns the stored field itself rather than a list built from it.
     */
    public n<String> getFormFontItems() {
        return formFontItems;
    }

    /**
     * Sets the watermark fonts.
     *
     * @param value System.Collections.Generic.List&lt;System.String&gt;.
     */
    @Public
    public void setFormFonts(List<String> value) {
        // The caller's list passes through n.p before it is stored.
        setFormFontItems(n.p(value));
    }


    /**
     * Protected, so subclasses can replace the font collection directly; outside callers go
     * through setFormFonts.
     */
    protected void setFormFontItems(n<String> value) {
        this.formFontItems = value;
    }

    /**
     * Gets the watermark image.
     *
     * @return IComparisonImagePlacement.
     */
    @Public
    public IComparisonImagePlacement getImage() {
        return image;
    }

    @Public
    public void setImage(IComparisonImagePlacement value) {
        // A watermark can hold text, an image, both or neither; nothing here requires either one.
        this.image = value;
    }

    /**
     * Gets the Type of change.
     *
     * @return int
     */
    @Override
    @Public
    public int getTypeChanged() {
        return typeChanged;
    }

    @Override
    @Public
    public void setTypeChanged(int value) {
        this.typeChanged = value;
    }

    /**
     * Gets the Coordinates of the area where modifications displayed.
     *
     * @return ComparisonRectangleBase
     */
    @Override
    @Public
    public ComparisonRectangleBase getRectangle() {
        return rectangle;
    }

    @Override
    @Public
    public void setRectangle(ComparisonRectangleBase value) {
        this.rectangle = value;
    }

    /**
     * Gets the Watermark angle of rotation.
     *
     * @return double
     */
    @Public
    public double getRotation() {
        return rotation;
    }

    /**
     * Sets the Watermark angle of rotation.
     */
    @Public
    public void setRotation(double value) {
        // Stored as given with no normalisation, so a rotation of 370 and one of 10 remain
        // different values.
        this.rotation = value;
    }

    /**
     * Gets the Page number where the changes were found.
     *
     * @return int
     */
    @Override
    @Public
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    @Public
    public void setPageNumber(int value) {
        this.pageNumber = value;
    }

    /**
     * Gets the Information about the result of style change.
     *
     * @return
     */
    @Override
    @Public
    public StyleChangeInfo[] getStyleChangeInfo() {
        return styleChangeInfo;
    }

    @Override
    @Public
    public void setStyleChangeInfo(StyleChangeInfo[] value) {
        this.styleChangeInfo = value;
    }

    /**
     * Gets the opacity.
     *
     * @return The opacity.
     */
    @Public
    public double getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity.
     */
    @Public
    public void setOpacity(double value) {
        // Stored without clamping, so values outside any expected opacity range are kept as given.
        this.opacity = value;
    }

    /**
     * Gets the watermark text state.
     *
     * @return TextState.
     */
    @Public
    public TextState getTextState() {
        return textState;
    }

    @Public
    public void setTextState(TextState value) {
        this.textState = value;
    }

    /*Filed*/

    private String text;

    /**
     * Starts as an empty n so getFormFonts works before any fonts are set.
     */
    private n<String> formFontItems = new n<String>();

    private IComparisonImagePlacement image;

    private int typeChanged;

    private ComparisonRectangleBase rectangle;

    /**
     * Rotation and opacity default to 0.0 until set.
     */
    private double rotation;

    private int pageNumber;

    /**
     * Null until set; callers must handle null rather than an empty array.
     */
    private StyleChangeInfo[] styleChangeInfo;

    private double opacity;

    /**
     * Null until set; getTextState returns null for a watermark that never received one.
     */
    private TextState textState;

}
