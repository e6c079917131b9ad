package com.belvovio.comparison.layoutbuilder;

import com.belvovio.comparison.model.Bounds;

import java.util.Objects;

/**
 * Represents a place in the document layout.
 */
public final class ElementPlacement
        {

    /**
     * The area where the page region is placed.
     */
    private Bounds region;

    /**
     * The index of the first element.
     */
    private int startIndex;

    /**
     * The index of the last element.
     */
    private int endIndex;

    /**
     * Initializes a new instance of the {@link ElementPlacement} class.
     */
    public ElementPlacement() {
    }

    /**
     * Initializes a new instance of the {@link ElementPlacement} class.
     * @param other The {@link ElementPlacement} to copy values from.
     */
    public ElementPlacement(ElementPlacement other) {
        // The region reference is shared, so changes made to that Bounds object show in both
        // placements.
        this.region = other.region;
        this.startIndex = other.startIndex;
        this.endIndex = other.endIndex;
    }

    // <summary>
    // Determines whether two <see cref="ElementPlacement" /> instances are equal by testing their structural equality.
    // </summary>
    // <param name="obj">The object to compare this instance with.</param>
    // <returns>A value indicating whether two <see cref="ElementPlacement" /> instances are equal.</returns>
    @Override
    public boolean equals(Object obj) {
        // Equality covers region, start and end index; a new field must be added here and to
        // hashCode together.
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            ElementPlacement elementPlacement = (ElementPlacement) obj;
            // Objects.equals lets two placements with null regions compare equal.
            return getStartIndex() == elementPlacement.getStartIndex()
                    && getEndIndex() == elementPlacement.getEndIndex() && Objects.equals(getRegion(), elementPlacement.getRegion());
        }
    }

    // <summary>
    // Returns hash code of current instance.
    // </summary>
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal placements always hash alike.
        return Objects.hash(this.getRegion(), this.getStartIndex(), this.getEndIndex());
    }

    /**
     * Gets the {@link Bounds} of the page region.
     */
    public Bounds getRegion() {
        return this.region;
    }

    public void setRegion(Bounds value) {
        this.region = value;
    }

    /**
     * Gets the first index of the element in the merged document elements.
     */
    public int getStartIndex() {
        return this.startIndex;
    }

    public void setStartIndex(int value) {
        // No check keeps startIndex at or below endIndex; callers have to keep that order
        // themselves.
        this.startIndex = value;
    }

    /**
     * Gets the last index of the element in the merged document elements.
     */
    public int getEndIndex() {
        return this.endIndex;
    }

    public void setEndIndex(int value) {
        this.endIndex = value;
    }
}
