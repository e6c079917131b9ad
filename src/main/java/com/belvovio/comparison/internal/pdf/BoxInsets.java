/*
 * Stores four side lengths and moves them to and from XML attributes. writeTo emits nothing when
 * every side equals zero. Otherwise it writes only the sides whose bits are non-zero, formatted
 * with the invariant culture. readFrom parses each recognised attribute name as a length and skips
 * the others. deepClone copies all four values into a new instance.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.helpers.KeyIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.binary.visio.records.platform.lang.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;

/**
 * BoxInsets object.
 *
 */
public final class BoxInsets implements DeepCloneable {
    /**
     * Left.
     */
    private double left;
    /**
     * Right.
     */
    private double right;
    /**
     * Top.
     */
    private double top;
    /**
     * The bottom side, read and written like the other three.
     */
    private double bottom;
    /**
     * Allowed names.
     */
    private static final KeyIndex sideNames = new KeyIndex(
            "Left", "Right", "Top", "Bottom");

    /**
     * Initializes a new instance of the {@link BoxInsets} class.
     */
    public BoxInsets() {
    }

    /**
     * Initializes a new instance of the {@link BoxInsets} class.
     */
    public BoxInsets(double left, double bottom, double right, double top) {
        // Parameters come in left, bottom, right, top order, which differs from the field order,
        // so callers must pass bottom second.
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    /**
     * Gets or sets the left.
     */
    public double getLeft() {
        return this.left;
    }

    public void setLeft(double value) {
        this.left = value;
    }

    /**
     * Gets or sets the right.
     */
    public double getRight() {
        return this.right;
    }

    public void setRight(double value) {
        this.right = value;
    }

    /**
     * Gets or sets the top.
     */
    public double getTop() {
        return this.top;
    }

    public void setTop(double value) {
        this.top = value;
    }

    /**
     * Gets the bottom.
     */
    public double getBottom() {
        return this.bottom;
    }

    /**
     * Sets the bottom.
     */
    public void setBottom(double value) {
        this.bottom = value;
    }

    @Override
    public Object deepClone() {
        // A new instance receives each side through the setters, so the clone shares no state with
        // this one.
        BoxInsets width = new BoxInsets();

        width.setLeft(this.getLeft());
        width.setRight(this.getRight());
        width.setTop(this.getTop());
        width.setBottom(this.getBottom());

        return width;
    }

    /**
     * Is object empty.
     *
     * @return true if all sides are zero
     */
    boolean isEmpty() {
        // All four sides must compare equal to 0.0; a single non-zero side makes the insets
        // non-empty.
        return DateFormatter.areEqual(this.getLeft(), 0.0) && DateFormatter.areEqual(this.getRight(), 0.0)
                && DateFormatter.areEqual(this.getTop(), 0.0) && DateFormatter.areEqual(this.getBottom(), 0.0);
    }

    /**
     * Write attributes to attribute writer.
     *
     * @param writer Attribute writer.
     */
    void writeTo(final AttributeWriter writer) {
        // An all-zero inset writes no attributes at all.
        if (this.isEmpty()) {
            return;
        }

        // Raw bits are zero only for +0.0, so a side holding -0.0 or NaN still gets an attribute
        // whenever the object is not empty.
        if (Double.doubleToRawLongBits(this.getLeft()) != 0) {
            writer.writeAttribute("Left",
                    DoubleFormatter.format(this.getLeft(), InvariantCulture.getInstance()));
        }

        if (Double.doubleToRawLongBits(this.getRight()) != 0) {
            writer.writeAttribute("Right",
                    DoubleFormatter.format(this.getRight(), InvariantCulture.getInstance()));
        }

        if (Double.doubleToRawLongBits(this.getTop()) != 0) {
            writer.writeAttribute("Top", DoubleFormatter.format(this.getTop(), InvariantCulture.getInstance()));
        }

        if (Double.doubleToRawLongBits(this.getBottom()) != 0) {
            writer.writeAttribute("Bottom",
                    DoubleFormatter.format(this.getBottom(), InvariantCulture.getInstance()));
        }
    }

    /**
     * Reads the sides from the attributes of the attribute reader.
     *
     * @param reader Attribute reader
     */
    void readFrom(final AttributeReader reader) {
        final int count = reader.getAttributeCount();
        // Sides whose attribute is absent keep their current value, and a repeated name overwrites
        // the earlier value.
        for (int i = 0; i < count; i++) {
            reader.moveToAttribute(i);
            // The index comes from sideNames, where Left=0, Right=1, Top=2 and Bottom=3.
            // Reordering those names would change which side each case sets, and any other index
            // matches no case.
            switch (BoxInsets.sideNames.indexOf(reader.getName())) {
                case 0:
                    this.setLeft(Table.parseLength(reader.getValue()));
                    break;
                case 1:
                    this.setRight(Table.parseLength(reader.getValue()));
                    break;
                case 2:
                    this.setTop(Table.parseLength(reader.getValue()));
                    break;
                case 3:
                    this.setBottom(Table.parseLength(reader.getValue()));
                    break;
            }
        }
    }
}
