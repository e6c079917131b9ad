/*
 * Holds the formatting values of one node built on NodeBase with the constant 27: style name and
 * id, left and right indent, tabs, spacing, outline level, four keep and break flags, a border
 * colour value and an extra-data transform. ParagraphPropertiesReader fills it from property
 * codes, and ParagraphPropertiesWriter turns it back into a property list. The transform and
 * colour fields pass through copy() on every get and set, and each setter returns this so calls
 * can be chained. Equality and hashing both cover all thirteen fields.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.colors.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.runtime.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.runtime.BoolHash;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Equality;
import com.belvovio.comparison.internal.c.a.n.b.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Transform2;

public class ParagraphProperties extends NodeBase<ObjectId> {

    public ParagraphProperties(ObjectId nodeId)
    {
        super(27, nodeId);
    }

    private Transform2 extraData = new Transform2();

    public Transform2 getExtraData()
    {
        return extraData.copy();
    }

    /**
     * Stores value.copy() instead of the argument itself; a null value throws when copy() is
     * called on it.
     */
    public ParagraphProperties setExtraData(Transform2 value)
    {
        extraData = value.copy();
        return this;
    }

    private String styleName;

    public String getStyleName()
    {
        return styleName;
    }

    public ParagraphProperties setStyleName(String value)
    {
        styleName = value;
        return this;
    }

    private int leftIndent;

    public int getLeftIndent()
    {
        return leftIndent;
    }

    public ParagraphProperties setLeftIndent(int value)
    {
        leftIndent = value;
        return this;
    }

    private int rightIndent;

    public int getRightIndent()
    {
        return rightIndent;
    }

    public ParagraphProperties setRightIndent(int value)
    {
        rightIndent = value;
        return this;
    }

    /**
     * Unlike the transform and colour fields, the tab array is stored and returned as the same
     * array object. Changes a caller makes to it therefore show up here and in equals and
     * hashCode.
     */
    private char[] tabs;

    public char[] getTabs()
    {
        return tabs;
    }

    public ParagraphProperties setTabs(char[] value)
    {
        tabs = value;
        return this;
    }

    private boolean keepLines;

    public boolean isKeepLines()
    {
        return keepLines;
    }

    public ParagraphProperties setKeepLines(boolean value)
    {
        keepLines = value;
        return this;
    }

    private boolean keepNext;

    public boolean isKeepNext()
    {
        return keepNext;
    }

    public ParagraphProperties setKeepNext(boolean value)
    {
        keepNext = value;
        return this;
    }

    private boolean widowControl;

    public boolean isWidowControl()
    {
        return widowControl;
    }

    public ParagraphProperties setWidowControl(boolean value)
    {
        widowControl = value;
        return this;
    }

    private boolean pageBreakBefore;

    public boolean isPageBreakBefore()
    {
        return pageBreakBefore;
    }

    public ParagraphProperties setPageBreakBefore(boolean value)
    {
        pageBreakBefore = value;
        return this;
    }

    private int spacing;

    public int getSpacing()
    {
        return spacing;
    }

    public ParagraphProperties setSpacing(int value)
    {
        spacing = value;
        return this;
    }

    private String styleId;

    public String getStyleId()
    {
        return styleId;
    }

    public ParagraphProperties setStyleId(String value)
    {
        styleId = value;
        return this;
    }

    private int outlineLevel;

    public int getOutlineLevel()
    {
        return outlineLevel;
    }

    public ParagraphProperties setOutlineLevel(int value)
    {
        outlineLevel = value;
        return this;
    }

    /**
     * Starts as a new ColorValue2; the reader replaces it only when property 7180 is present.
     */
    private ColorValue2 borders = new ColorValue2();

    public ColorValue2 getBorders()
    {
        return borders.copy();
    }

    public ParagraphProperties setBorders(ColorValue2 value)
    {
        borders = value.copy();
        return this;
    }

    /**
     * Identity and null are settled first. After that, every field must match, and the && chain
     * stops at the first field that differs.
     */
    protected boolean equalsProperties(ParagraphProperties props)
    {
        if (Equality.referenceEquals(this, props))
        {
            return true;
        }

        if (Equality.referenceEquals(null, props))
        {
            return false;
        }

        return getExtraData().equals(props.getExtraData()) &&
                StringHelper.areEqual(getStyleName(), props.getStyleName()) &&
                getLeftIndent() == props.getLeftIndent() &&
                getRightIndent() == props.getRightIndent() &&
                Equality.areEqual(getTabs(), props.getTabs()) &&
                BoolHash.areEqual(isKeepLines(), props.isKeepLines()) &&
                BoolHash.areEqual(isKeepNext(), props.isKeepNext()) &&
                BoolHash.areEqual(isWidowControl(), props.isWidowControl()) &&
                BoolHash.areEqual(isPageBreakBefore(), props.isPageBreakBefore()) &&
                getSpacing() == props.getSpacing() &&
                StringHelper.areEqual(getStyleId(), props.getStyleId()) &&
                getOutlineLevel() == props.getOutlineLevel() &&
                getBorders().equals(props.getBorders());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (Equality.referenceEquals(null, obj))
        {
            return false;
        }

        // Objects of another runtime type, compared through Equality.getType, are rejected before
        // any field is read.
        if (!Equality.getType(obj).typeEquals(Equality.getType(this)))
        {
            return false;
        }

        return equalsProperties((ParagraphProperties)obj);
    }

    /**
     * Folds the fields in the same order as equalsProperties, each step being hash = (hash * 397)
     * ^ field, since * binds tighter than ^. Null strings and a null tab array add 0, and int
     * overflow simply wraps. For example, a running hash of 1 followed by a leftIndent of 5 gives
     * 397 ^ 5 = 392.
     */
    @Override
    public int hashCode()
    {
        int hash = getExtraData().hashCode();
        hash = hash * 397 ^ (getStyleName() != null ? getStyleName().hashCode() : 0);
        hash = hash * 397 ^ getLeftIndent();
        hash = hash * 397 ^ getRightIndent();
        hash = hash * 397 ^ (getTabs() != null ? ArrayUtils.fromChars(getTabs()).hashCode() : 0);
        hash = hash * 397 ^ BoolHash.hash(isKeepLines());
        hash = hash * 397 ^ BoolHash.hash(isKeepNext());
        hash = hash * 397 ^ BoolHash.hash(isWidowControl());
        hash = hash * 397 ^ BoolHash.hash(isPageBreakBefore());
        hash = hash * 397 ^ getSpacing();
        hash = hash * 397 ^ (getStyleId() != null ? getStyleId().hashCode() : 0);
        hash = hash * 397 ^ getOutlineLevel();
        hash = hash * 397 ^ getBorders().hashCode();
        return hash;
    }
}
