/*
 * Holds a line's formatting as numbered entries in a ValueStore with a parent for inherited
 * values: at first the shared defaults, later replaced by a shape's style in applyDefinition or by
 * a resolved format in toStroke. Keys are 0 width in EMU, 1 miter limit, 2 compound style, 3 cap,
 * 4 centered, 5 dash, 6 join, 7 start arrow, 8 end arrow and 9 fill. Typed getters read through
 * lookup, while getProperty, copy and hashCode go through getLocal. toStroke turns the values into
 * a StrokeBuilder, and the interface methods report them in points and simple codes.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.PathSet;
import com.belvovio.comparison.internal.datetime.StrokeBuilder;
import com.belvovio.comparison.internal.datetime.StrokeStyle;

class LineFormat2 implements LineFormatProperties
{
    /**
     * Each array lists ascending fractions from 0 to 1 and is passed to setDashes; toStroke picks
     * one by style, for example style 1 passes thirds.
     */
    private static float[] COMPOUND_THIRDS = new float[] { 0f, 1f / 3f, 2f / 3f,  1f };
    private static float[] COMPOUND_SINGLE = new float[] { 0f, 1f };
    private static float[] COMPOUND_SIXTY = new float[] { 0f, 0.6f, 0.8f, 1f };
    private static float[] COMPOUND_TWENTY = new float[] { 0f, 0.2f, 0.4f, 1f };
    private static float[] COMPOUND_SIXTHS = new float[] { 0f, 1 / 6f, 2 / 6f, 4 / 6f, 5 / 6f, 1 };

    /**
     * Shared by every instance as its first parent, wrapping the single LineFormatDefaults store.
     */
    private static CloneablePropertySource DEFAULT_PROPERTY;

    static
    {
        DEFAULT_PROPERTY = new CloneableValueHolder(LineFormatDefaults.getInstance());
    }

    private ValueStore properties = new ValueStore();

    LineFormat2()
    {
        // Starting from the defaults means getters that unbox, such as getWidthEmu, have a value
        // before any setter runs.
        properties.setParent(DEFAULT_PROPERTY);
    }

    public final StrokeBuilder toStroke(LayoutInput layout) throws Exception
    {
        // The context may give another format to inherit from; making its store the parent changes
        // this object for later calls as well, not only for this stroke.
        LineFormat2 other = layout.getContext().resolve(layout);
        if (other != null)
            properties.setParent(new CloneableValueHolder(other.properties));
        // resolve inheritable properties

        ContentKind fill = getFill();
        // The fill falls back to the resolved format's fill, then to a new FixedTypeShape.
        if (fill == null && other != null)
            fill = other.getFill();
        if (fill == null)
            fill = new FixedTypeShape();

        PathSet pixelPaths = fill.resolve(layout);

        // With no paths there is nothing to stroke, so null is returned before the style and cap
        // checks, and an invalid code then throws nothing.
        if (pixelPaths.isEmpty())
            return null;
        double widthEmu = getWidthEmu();
        // A width that IntParser reports as missing is taken from the resolved format instead.
        if (IntParser.isMissing(widthEmu) && other != null)
            widthEmu = other.getWidthEmu();

        // The builder starts from the raw EMU width; the style width is set in points further
        // down.
        StrokeBuilder builder = new StrokeBuilder(pixelPaths, (float)widthEmu);
        // Style 0 is the default from LineFormatDefaults; any value outside 0 to 4 throws.
        switch (getStyle())
        {
            case 0:
                builder.setDashes(COMPOUND_SINGLE);
                break;
            case 1:
                builder.setDashes(COMPOUND_THIRDS);
                break;
            case 2:
                builder.setDashes(COMPOUND_SIXTY);
                break;
            case 3:
                builder.setDashes(COMPOUND_TWENTY);
                break;
            case 4:
                builder.setDashes(COMPOUND_SIXTHS);
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Only caps 0 to 2 are accepted.
        switch (getCap())
        {
            // Cap 0 sets all three builder caps to 2, cap 1 sets 1, 1 and 0, and cap 2, the
            // default, sets all three to 0.
            case 0:
                builder.setCapA(2);
                builder.setEndCap(2);
                builder.setCapB(2);
                break;
            case 1:
                builder.setCapA(1);
                builder.setEndCap(1);
                builder.setCapB(0);
                break;
            case 2:
                builder.setCapA(0);
                builder.setEndCap(0);
                builder.setCapB(0);
                break;
            default:
                throw new IllegalArgumentException();
        }

        StrokeStyle style = builder.getStyle();
        int join;
        // Join codes are remapped: 0 becomes 2, 1 becomes 0, and 2 or 255 becomes 1.
        switch (getJoin())
        {
            case 0:
                join = 2;
                break;
            case 1:
                join = 0;
                break;
            case 2:
            case 255: // unset (LineFormatDefaults)
                join = 1;
                break;
            default:
                throw new IllegalArgumentException("Parameter name: type");
        }
        style.setJoin(join);
        // Centered lines use alignment 1, all others 0.
        builder.setAlignment(isCentered() ? 1 : 0);
        getDash().applyTo(builder);

        // For example, a width of 25400 EMU gives a stroke 2 points wide.
        builder.getStyle().setWidth((float)(widthEmu / 12700f)); // EMUs to points

        // Arrows have no default entry, so each one is applied only when it is set.
        if (getStartArrow() != null)
            getStartArrow().applyTo(builder);

        if (getEndArrow() != null)
            getEndArrow().applyTo(builder);

        return builder;
    }

    /**
     * Copies the store, then gives the result its own copies of any locally set fill, dash and
     * arrows, so editing those objects on the result leaves this format unchanged.
     */
    public final LineFormat2 copy()
    {
        LineFormat2 result = new LineFormat2();
        if (properties != null)
            result.properties = (ValueStore)properties.copy();

        if (getProperty(9) != null)
        {
            ContentKind fill = getFill().copy();
            result.setProperty(9, fill);
        }
        if (getProperty(5) != null)
        {
            DashStyle dash = getDash().copy();
            result.setProperty(5, dash);
        }
        if (getProperty(7) != null)
        {
            NodeWriter startArrow = (NodeWriter)getStartArrow().copy();
            result.setProperty(7, startArrow);
        }
        if (getProperty(8) != null)
        {
            ArrowHead endArrow = (ArrowHead)getEndArrow().copy();
            result.setProperty(8, endArrow);
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // XOR of the hash codes of locally set keys 0 to 9, so key order does not matter and
        // inherited values do not count.
        int result = 0;

        int[] keys = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        for (int i = 0; i < keys.length; i++)
        {
            Object o;
            if ((o = getProperty(keys[i])) != null)
                result ^= o.hashCode();
        }

        return result;
    }

    /**
     * Only the fill affects a Paint2; with no fill nothing changes.
     */
    public final void applyTo(Paint2 paint)
    {
        if (getFill() != null)
            getFill().applyTo(paint);
    }

    /**
     * Reads only the entry getLocal returns, which copy uses to test whether a key was set on this
     * object.
     */
    final Object getProperty(int key)
    {
        return properties.getLocal(key);
    }

    private void setProperty(int key, Object value)
    {
        properties.put(key, value);
    }

    private Object getStoredProperty(int key)
    {
        return properties.lookup(key);
    }

    /**
     * Makes the shape's line style the parent, replacing the earlier parent such as the defaults.
     */
    final void applyDefinition(NodeVisitor node)
    {
        properties.setParent(new LineFormatState(node));
    }

    /**
     * Parent source built from the line style that a shape refers to.
     */
    static final class LineFormatState implements CloneablePropertySource, Cloneable
    {
        private ValueStore properties;

        public LineFormatState(NodeVisitor node)
        {
            ShapeNode shapeNode = (ShapeNode)node.getNode();

            int styleIndex = shapeNode.getContext().getProperties().getStyleIndex();
            LineFormatList lineStyles = node.getRenderer().getStyles();
            // Style indexes start at 1 and 0 means none, so index 3 reads list entry 2; with index
            // 0 or no list, a fresh default format is used.
            LineFormat2 current = styleIndex == 0 || lineStyles == null ? new LineFormat2() : lineStyles.getAt(styleIndex - 1);

            // Building the state also applies the style's fill to the shape's line definition.
            current.applyTo(shapeNode.getContext().getProperties().getLineDefinition());

            // The style's store is kept by reference, so later changes to that style show through
            // here until copy makes a separate store.
            properties = current.properties;
        }

        @Override
        public final PropertyStore getValue()
        {
            return properties;
        }

        @Override
        public final CloneablePropertySource copy()
        {
            // A shallow clone first, then a separate copy of the store, so the clone no longer
            // shares entries with the style.
            LineFormatState clone = (LineFormatState)memberwiseClone();
            if (properties != null)
                clone.properties = (ValueStore)properties.copy();
            return clone;
        }

        private Object memberwiseClone()
        {
            try
            {
                // The class implements Cloneable, so clone succeeds; the checked exception is
                // still wrapped as an unchecked one.
                return clone();
            }
            catch (CloneNotSupportedException ce)
            {
                throw new IllegalStateException(ce);
            }
        }
    }

    /**
     * When no fill is local, creates one so a later color change lands on an object this format
     * owns and not on a fill reached through the parent, such as the shared default. Its type
     * follows the inherited kind (0 image, 1 color, 4 pattern, all others no fill), and the
     * definition is carried over.
     */
    private void ensureFill()
    {
        if (getProperty(9) == null)
        {
            ContentKind fill = null;
            switch (getFill().getKind())
            {
                case 0:
                    fill = new ImageItem();
                    break;
                case 5:
                    fill = new NoFill();
                    break;
                case 1:
                    fill = new ColorNode();
                    break;
                case 4:
                    fill = new PatternFill();
                    break;
                default:
                    fill = new NoFill();
                    break;
            }
            fill.setDefinition(getFill().getDefinition());
            setProperty(9, fill);
        }
    }

    @Override
    public final boolean getOn()
    {
        // A missing fill counts as on; only fill kind 3 reports the line as off.
        if (getFill() == null)
            return true;
        if (getFill().getKind() == 3)
            return false;
        return true;
    }

    @Override
    public final void setOn(boolean value)
    {
        // Turning on acts only when the visible fill is kind 3: its definition is saved, the local
        // fill is removed so the parent's fill shows, and that fill gets the saved definition if
        // it has none.
        if (value)
        {
            if (getFill() == null ||
                getFill().getKind() != 3)
                return;

            NodeVisitor def = getFill().getDefinition();
            properties.remove(9);
            if (getFill() != null &&
                getFill().getDefinition() == null)
                getFill().setDefinition(def);
        }
        else
        {
            // Turning off stores a new FixedTypeShape locally, which hides the inherited fill.
            FixedTypeShape fill = new FixedTypeShape();
            setProperty(9, fill);
        }
    }

    @Override
    public final double getWeight()
    {
        // 12700 EMU per point, so 19050 EMU gives 1.5.
        return getWidthEmu() / 12700d;
    }

    @Override
    public final void setWeight(double value)
    {
        // Negative weights are rejected; zero is allowed.
        if (value < 0)
            throw new IllegalArgumentException("Parameter name: value");

        setWidthEmu(CharUtil.toEmu(value));
    }

    @Override
    public final ColorValue getColorValue()
    {
        return getFill().getColorValue();
    }

    @Override
    public final void setColorValue(ColorValue value)
    {
        // ensureFill runs first so the color is written to a local fill.
        ensureFill();
        getFill().setColorValue(value);
    }

    @Override
    public final ColorValue getBackColorValue()
    {
        return getFill().getBackColorValue();
    }

    @Override
    public final int getDashStyle()
    {
        // handle only preset dashes here
        if (getDash().getKind() == 1)
            return ((PresetDash)getDash()).getPreset();
        return 0;
    }

    @Override
    public final int getJoinStyle()
    {
        return getJoin();
    }

    @Override
    public final int getEndCap()
    {
        return getCap();
    }

    public final void setEndCap(int value)
    {
        setProperty(3, value);
    }

    @Override
    public final int getLineStyle()
    {
        return getStyle();
    }

    @Override
    public final void setLineStyle(int value)
    {
        setStyle(value);
    }

    @Override
    public final int getStartArrowType()
    {
        // When an arrow is absent, its type reads 0 and its width and length read 1.
        return getStartArrow() != null ? getStartArrow().getType() : 0;
    }

    @Override
    public final int getEndArrowType()
    {
        return getEndArrow() != null ? getEndArrow().getType() : 0;
    }

    @Override
    public final int getStartArrowWidth()
    {
        return getStartArrow() != null ? getStartArrow().getWidth() : 1;
    }

    @Override
    public final int getStartArrowLength()
    {
        return getStartArrow() != null ? getStartArrow().getLength() : 1;
    }

    @Override
    public final int getEndArrowWidth()
    {
        return getEndArrow() != null ? getEndArrow().getWidth() : 1;
    }

    @Override
    public final int getEndArrowLength()
    {
        return getEndArrow() != null ? getEndArrow().getLength() : 1;
    }

    @Override
    public final double getOpacity()
    {
        return getFill().getOpacity();
    }

    @Override
    public final byte[] getImageBytes() throws Exception
    {
        return getFill().getImageBytes();
    }

    @Override
    public final int getFillType()
    {
        // A kind 0 image gives 2 when its effect is an OffsetScaleTransform and 3 otherwise; kind
        // 4 gives 1, and kind 5 and all other kinds give 0.
        switch (getFill().getKind())
        {
            case 0:
                return ((ImageItem)getFill()).getEffect() instanceof OffsetScaleTransform ? 2 : 3;
            case 4:
                return 1;
            case 5:
                return 0;
        }
        return 0;
    }

    final ContentKind getFill()
    {
        return (ContentKind)getStoredProperty(9);
    }

    final void setFill(ContentKind value)
    {
        setProperty(9, value);
    }

    final double getWidthEmu()
    {
        return (Double)getStoredProperty(0);
    }

    final void setWidthEmu(double value)
    {
        setProperty(0, value);
    }

    final double getMiterLimit()
    {
        return (Double)getStoredProperty(1);
    }

    final void setMiterLimit(double value)
    {
        setProperty(1, value);
    }

    final int getStyle()
    {
        return (Integer)getStoredProperty(2);
    }

    final void setStyle(int value)
    {
        setProperty(2, value);
    }

    final int getCap()
    {
        // No setCap exists; setEndCap is the only setter that writes key 3.
        return (Integer)getStoredProperty(3);
    }

    final boolean isCentered()
    {
        return (Boolean)getStoredProperty(4);
    }

    final void setCentered(boolean value)
    {
        setProperty(4, value);
    }

    final DashStyle getDash()
    {
        return (DashStyle)getStoredProperty(5);
    }

    final void setDash(DashStyle value)
    {
        setProperty(5, value);
    }

    final int getJoin()
    {
        return (Integer)getStoredProperty(6);
    }

    final void setJoin(int value)
    {
        setProperty(6, value);
    }

    final NodeWriter getStartArrow()
    {
        return (NodeWriter)getStoredProperty(7);
    }

    final void setStartArrow(NodeWriter value)
    {
        setProperty(7, value);
    }

    final ArrowHead getEndArrow()
    {
        return (ArrowHead)getStoredProperty(8);
    }

    final void setEndArrow(ArrowHead value)
    {
        setProperty(8, value);
    }

    final int getPropertyCount()
    {
        return properties.getCount();
    }
}
