/*
 * Abstract base for element nodes that gives default accessors returning null and two behaviours
 * built on them. getParts gathers up to three parts from the first, second and third part getters,
 * and checkChildIndex checks that a child index is allowed for the object's concrete class before
 * returning its single child. Subclasses must supply getChildren, getChild and the attribute
 * container accessors, and may override any of the null-returning getters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.TypeChecks;

public abstract class ElementNode extends OdfElementBase {
    /**
     * Returns null here; a caller receives a default style only when the runtime class overrides
     * this method.
     */
    public ColumnReference getDefaultStyle() {
        return null;
    }

    /**
     * Subclasses must provide both the child array and the single child; checkChildIndex returns
     * getChild, so its result depends on that override.
     */
    public abstract ChartElementBase[] getChildren();

    public abstract ChartElementBase getChild();

    public ValueElement11[] getParts() {
        // The parts form a chain: a later part is added only when every earlier one is non-null.
        // With first and third set but second null the result has one element, and with first null
        // it has none even if the others are set.
        ItemList<ValueElement11> list = new ItemList<>();
        if (getFirstPart() != null) {
            list.addItem(getFirstPart());
            if (getSecondPart() != null) {
                list.addItem(getSecondPart());
                if (getThirdPart() != null) {
                    list.addItem(getThirdPart());
                }
            }
        }
        return list.toArray(new ValueElement11[0]);
    }

    /**
     * Each of the three part getters returns null here, so getParts yields no parts unless a
     * subclass overrides at least getFirstPart.
     */
    public ValueElement11 getFirstPart() {
        return null;
    }

    public ValueElement11 getSecondPart() {
        return null;
    }

    public ValueElement11 getThirdPart() {
        return null;
    }

    /**
     * The attribute container has no default, so every concrete subclass implements both the
     * getter and the setter.
     */
    public abstract ChildContainerElement getAttributes();

    public abstract void setAttributes(ChildContainerElement value);

    /**
     * This getter and each one after it up to getSpacing return null in this class, so a caller
     * must treat null as not present unless the runtime class overrides the getter.
     */
    public DataLabels2 getCharStyle() {
        return null;
    }

    public UpDownBars getParagraphStyle() {
        return null;
    }

    public PieValueElement getTableStyle() {
        return null;
    }

    public ValueElement25 getCellStyle() {
        return null;
    }

    public LegendOverlay getFrameStyle() {
        return null;
    }

    public AlphaValue getLeftBorder() {
        return null;
    }

    public AlphaValue getRightBorder() {
        return null;
    }

    public ValueElement16 getTopBorder() {
        return null;
    }

    public ShapePropertiesContainer getBottomBorder() {
        return null;
    }

    public ShapePropertiesContainer getFillColor() {
        return null;
    }

    public ScaleValue getFontFace() {
        return null;
    }

    public ByteValue10Element getFontSize() {
        return null;
    }

    public Percentage2 getTextAlign() {
        return null;
    }

    /**
     * Returns null rather than an empty array, so code that iterates the widths must check for
     * null first.
     */
    public ShapePropertiesContainer[] getColumnWidths() {
        return null;
    }

    public LegendOverlay getRowHeight() {
        return null;
    }

    public ValueResolver getNumberFormat() {
        return null;
    }

    public NumericValue3 getHyperlink() {
        return null;
    }

    public AutoIntValue getComment() {
        return null;
    }

    public LegendOverlay getShadow() {
        return null;
    }

    public LegendOverlay getOutline() {
        return null;
    }

    public LongValueElement2 getPageSetup() {
        return null;
    }

    public LegendOverlay getMargin() {
        return null;
    }

    public PositionElement getStartPosition() {
        return null;
    }

    public PositionElement getEndPosition() {
        return null;
    }

    public DrawingElement getDrawingFrame() {
        return null;
    }

    public OutlineLevel getImageData() {
        return null;
    }

    public MathBoxValue getLeadingSpace() {
        return null;
    }

    public MathBoxValue getTrailingSpace() {
        return null;
    }

    public LegendOverlay getIndent() {
        return null;
    }

    public LegendOverlay getSpacing() {
        return null;
    }

    // Each concrete element type accepts only its own set of child indices.
    public final ChartElementBase checkChildIndex(int index) {
        // Branches are tested top to bottom and the first class that matches decides the allowed
        // set, so where one listed class extends another the earlier branch wins. Taken together,
        // the sets cover every index from 0 to 72 and no index is accepted by two classes.
        if (TypeChecks.isInstance(this, Area3DChart2.class)) {
            switch (index) {
                case 50:
                case 51:
                case 52:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, LineChart2.class)) {
            switch (index) {
                case 47:
                case 48:
                case 49:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, BarChart.class)) {
            // BarChart accepts the widest set: 3 to 18, 33, and 36 to 46. For example index 33
            // passes but 34 throws, since 34 belongs to BarChart2's set.
            switch (index) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 33:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, BarChart2.class)) {
            // BarChart2's indices 0 to 2, 32, 34 and 35 interleave with BarChart's, so the two
            // sets together cover 0 to 18 and 32 to 46 without overlap.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 32:
                case 34:
                case 35:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, BubbleChart.class)) {
            switch (index) {
                case 68:
                case 69:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, PieChart4.class)) {
            switch (index) {
                case 66:
                case 67:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, Area3DChart.class)) {
            switch (index) {
                case 25:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, LineChart.class)) {
            switch (index) {
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, PieChart3.class)) {
            // The three pie branches each accept a pair three apart: 28 and 31 here, 27 and 30 for
            // PieChart, 26 and 29 for PieChart2.
            switch (index) {
                case 28:
                case 31:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, PieChart.class)) {
            switch (index) {
                case 27:
                case 30:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, PieChart2.class)) {
            switch (index) {
                case 26:
                case 29:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, ExtendedChart.class)) {
            switch (index) {
                case 70:
                case 71:
                case 72:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, ScatterChart.class)) {
            switch (index) {
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, StockChart.class)) {
            switch (index) {
                case 58:
                case 59:
                case 60:
                case 61:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, SurfaceChartGroup.class)) {
            switch (index) {
                case 62:
                case 63:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else if (TypeChecks.isInstance(this, SurfaceChart.class)) {
            switch (index) {
                case 64:
                case 65:
                    break;
                default:
                    throw new DuplicateElementException();
            }
        } else {
            // An object of any class not named above gets the exception for every index, including
            // indices other classes accept.
            throw new DuplicateElementException();
        }

        // On success the result is getChild whichever index was checked; the index only gates the
        // call and is never used to pick a child.
        return this.getChild();
    }
}
