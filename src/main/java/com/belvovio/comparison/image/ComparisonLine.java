package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.ChangeRegion;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.result.ChangeType;

import java.util.Map;

/**
 * Class to store information about changed row/column
 */
public class ComparisonLine implements ChangeRegion
{
    /**
     * A row index for row entries, or a byte offset within a row for column entries.
     */
    private int position;
    private ChangeType changeType;
    /**
     * Byte offsets mapped to new colors; PageComparer passes null for inserted or deleted lines.
     */
    private Map<Integer, ImageColor> pixelChanges;

    /**
     * setChangeType overwrites the initial NONE, so a null argument leaves the type null.
     */
    public ComparisonLine(int position, ChangeType changeType, Map<Integer, ImageColor> pixelChanges) {
        this.changeType = ChangeType.NONE;
        setChangeType(changeType);
        setPosition(position);
        setPixelChanges(pixelChanges);
    }

    @Override
    public String getTypeName()
    {
        return "Line";
    }

    /**
     * Gets the position of the row/column
     *
     * @return The position of the row/column
     */
    @Override
    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    /**
     * Gets the change type
     *
     * @return The change type
     */
    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    /**
     * Sets the change type
     *
     * @param value The change type
     */
    @Override
    public final void setChangeType(ChangeType value) {
        changeType = value;
    }

    /**
     * Gets a collection of pixels and its colors: changes
     *
     * @return A collection of pixels/colors
     */
    @Override
    public final Map<Integer, ImageColor> getPixelColors() {
        return pixelChanges;
    }

    public final void setPixelChanges(Map<Integer, ImageColor> value) {
        pixelChanges = value;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        return "ComparisonLine";
    }
}
