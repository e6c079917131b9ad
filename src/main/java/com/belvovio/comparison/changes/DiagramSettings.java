package com.belvovio.comparison.changes;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.model.elements.Content2;
import com.belvovio.comparison.model.elements.ElementMarker;
import com.belvovio.comparison.model.elements.NameInfo;
import com.belvovio.comparison.model.elements.PictureFrame;
import com.belvovio.comparison.model.elements.ShapeOutline;
import com.belvovio.comparison.shapedata.ShapeBox;
import com.belvovio.comparison.shapedata.ShapeLabel;
import com.belvovio.comparison.shapedata.ShapeStyle;

/**
 * Each property's getter and setter carry the same ComparisonAttribute name, with enabled = false
 * on the setter. Rename both together.
 */
public class DiagramSettings implements Content2 {
    //region --- private fields ---
    private PictureFrame coordinates;
    private ShapeOutline pageProperties;
    private ElementMarker printStyle;
    private int reviewerId;
    private NameInfo names;
    //endregion
    //region --- c'tor ---
public DiagramSettings() {
        setCoordinates(new ShapeBox());
        setPageProperties(new ShapeStyle());
        setNames(new ShapeLabel());
        // There is no print style, so getPrintStyle returns null after construction.
        setPrintStyle((ElementMarker) (null));
    }
    //endregion

    //region --- public fields ---

    /**
     * Gets or sets page coordinates.
     *
     * @return Page coordinates.
     */
    @Override
    @ComparisonAttribute("Coordinates")
    public final PictureFrame getFrame() {
        return coordinates;
    }

    /**
     * setCoordinates backs getFrame, and setPageProperties backs getOutline.
     */
    @ComparisonAttribute(value = "Coordinates", enabled = false)
    public final void setCoordinates(PictureFrame value) {
        coordinates = value;
    }

    /**
     * Gets or sets page properties.
     *
     * @return Page properties.
     */
    @Override
    @ComparisonAttribute("PageProperties")
    public final ShapeOutline getOutline() {
        return pageProperties;
    }

    @ComparisonAttribute(value = "PageProperties", enabled = false)
    public final void setPageProperties(ShapeOutline value) {
        pageProperties = value;
    }

    /**
     * Gets or sets page print style.
     *
     * @return Page print style.
     */
    @ComparisonAttribute("PagePrintStyle")
    public final ElementMarker getPrintStyle() {
        return printStyle;
    }

    @ComparisonAttribute(value = "PagePrintStyle", enabled = false)
    public final void setPrintStyle(ElementMarker value) {
        printStyle = value;
    }

    /**
     * Gets or sets reviewer ID.
     *
     * @return Reviewer ID.
     */
    @Override
    @ComparisonAttribute("ReviewerID")
    public final int getContentType() {
        // Returns the value stored by setContentType, exposed under the attribute name ReviewerID.
        return reviewerId;
    }

    @Override
    @ComparisonAttribute(value = "ReviewerID", enabled = false)
    public final void setContentType(int value) {
        reviewerId = value;
    }

    /**
     * An object to work with name and name in formula-format.
     *
     * @return Page names.
     */
    @Override
    @ComparisonAttribute("Names")
    public final NameInfo getNameHolder() {
        return names;
    }

    @ComparisonAttribute(value = "Names", enabled = false)
    public final void setNames(NameInfo value) {
        names = value;
    }
    //endregion
}
