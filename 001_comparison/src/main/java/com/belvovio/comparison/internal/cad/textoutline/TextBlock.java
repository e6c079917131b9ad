/*
 * Holds the layout state for one block of CAD text: its list of formatted segments plus rotation,
 * position, height, width, mirroring and fill settings, which TextLayoutBuilder sets right after
 * construction. Beside the plain fields it keeps a text key built from seven properties. The
 * setters for direction, extruded, indent, height, insertion, mirrorX and mirrorY each record one
 * numbered slot in the attributes map and rebuild the key. Every other setter leaves the key
 * unchanged. The constructor seeds offset, mirroring and spacing, so a block is usable before any
 * other setter runs.
 */
package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.shaded.components.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.shaded.components.cad.core.system.BooleanParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

public class TextBlock
{
    /**
     * Maps key slots 1 to 7 to the text last recorded for each slot; a slot is absent until its
     * setter first runs, and absent slots add nothing to the key.
     */
    private Dictionary2<Integer, String> attributes = new Dictionary2<>();
    /**
     * Holds the present slots joined in slot order, each followed by an underscore; direction and
     * insertion enter only through their hashCode, so equal keys do not prove equal points.
     */
    private String key = StringUtils.EMPTY;
    private String code = "0";
    private Integer ordinal = null;
    private ItemList<TextSegment> segments;
    private float indent;
    /**
     * Set from the entity's insertion point or the leader anchor; keyed in slot 1 by its hashCode
     * at the moment setDirection runs, so later in-place edits of the point do not reach the key.
     */
    private HomogeneousPoint direction;
    private double referenceWidth;
    /**
     * Backs the offset property; the constructor gives it a new HomogeneousPoint, and it takes no
     * part in the key.
     */
    private HomogeneousPoint background2;
    private float height;
    /**
     * Receives the entity's extrusion direction for MText and single-line text, and a new default
     * Cad3DPoint for leaders and tolerances.
     */
    private Cad3DPoint insertion;
    private double scale;
    private float obliqueAngle;
    private int attachment;
    private int fillMode;
    private short fillColor;
    private float spacingFactor;
    private boolean autoFit;
    private Color2 background;
    private int mirrorX;
    private int mirrorY;
    private boolean extruded;

    public final ItemList<TextSegment> getSegments()
    {
        return this.segments;
    }

    private void setSegments(ItemList<TextSegment> value)
    {
        this.segments = value;
    }

    public final float getIndent()
    {
        return this.indent;
    }

    public final void setIndent(float value)
    {
        this.indent = value;
        // Slot 3, formatted from FloatParser.toBits of the stored float.
        this.updateKey(3, NumberParser.format(FloatParser.toBits(this.indent)));
    }

    public final HomogeneousPoint getDirection()
    {
        return this.direction;
    }

    public final void setDirection(HomogeneousPoint value)
    {
        this.direction = value;
        // Slot 1; the value must not be null because hashCode is called on it.
        this.updateKey(1, NumberParser.format(this.direction.hashCode()));
    }

    public final double getReferenceWidth()
    {
        return this.referenceWidth;
    }

    public final void setReferenceWidth(double value)
    {
        this.referenceWidth = value;
    }

    public final HomogeneousPoint getOffset()
    {
        return this.background2;
    }

    public final void setOffset(HomogeneousPoint value)
    {
        this.background2 = value;
    }

    public final float getHeight()
    {
        return this.height;
    }

    public final void setHeight(float value)
    {
        this.height = value;
        // Slot 4, formatted the same way as the indent.
        this.updateKey(4, NumberParser.format(FloatParser.toBits(this.height)));
    }

    public final Cad3DPoint getInsertion()
    {
        return this.insertion;
    }

    public final void setInsertion(Cad3DPoint value)
    {
        this.insertion = value;
        // Slot 5; as with direction, a null value throws NullPointerException here.
        this.updateKey(5, NumberParser.format(this.insertion.hashCode()));
    }

    public final double getScale()
    {
        return this.scale;
    }

    public final void setScale(double value)
    {
        this.scale = value;
    }

    public final float getObliqueAngle()
    {
        return this.obliqueAngle;
    }

    public final void setObliqueAngle(float value)
    {
        this.obliqueAngle = value;
    }

    public final int getAttachment()
    {
        return this.attachment;
    }

    public final void setAttachment(int value)
    {
        this.attachment = value;
    }

    public final int getFillMode()
    {
        return this.fillMode;
    }

    public final void setFillMode(int value)
    {
        this.fillMode = value;
    }

    public final short getFillColor()
    {
        return this.fillColor;
    }

    public final void setFillColor(short value)
    {
        this.fillColor = value;
    }

    public final float getSpacingFactor()
    {
        return this.spacingFactor;
    }

    public final void setSpacingFactor(float value)
    {
        this.spacingFactor = value;
    }

    public final boolean isAutoFit()
    {
        return this.autoFit;
    }

    public final void setAutoFit(boolean value)
    {
        this.autoFit = value;
    }

    public final Color2 getBackground()
    {
        return this.background;
    }

    public final void setBackground(Color2 value)
    {
        this.background = value;
    }

    public final int getMirrorX()
    {
        return this.mirrorX;
    }

    public final void setMirrorX(int value)
    {
        this.mirrorX = value;
        // Slot 6; the constructor sets 1, and layoutText sets -1 for generation flags 2 and 6.
        this.updateKey(6, NumberParser.format(this.mirrorX));
    }

    public final int getMirrorY()
    {
        return this.mirrorY;
    }

    public final void setMirrorY(int value)
    {
        this.mirrorY = value;
        // Slot 7; the constructor sets 1, and layoutText sets -1 for generation flags 4 and 6.
        this.updateKey(7, NumberParser.format(this.mirrorY));
    }

    public final boolean isExtruded()
    {
        return this.extruded;
    }

    public final void setExtruded(boolean value)
    {
        this.extruded = value;
        // Slot 2, formatted by BooleanParser; layoutText sets it to true.
        this.updateKey(2, BooleanParser.format(this.isExtruded()));
    }

    /**
     * Returns the key as last rebuilt by updateKey; because the constructor sets both mirror
     * values, it already holds slots 6 and 7 once construction ends.
     */
    final String getKey()
    {
        return this.key;
    }

    public final String getCode()
    {
        return this.code;
    }

    public final void setCode(String value)
    {
        this.code = value;
    }

    public final Integer getOrdinal()
    {
        return this.ordinal;
    }

    public final void setOrdinal(Integer value)
    {
        this.ordinal = value;
    }

    /**
     * Goes through the setters so mirrorX and mirrorY also enter the key; the spacing factor of
     * 1.0 is what the builders keep when the source factor is zero. The segment list is stored as
     * passed, not copied.
     */
    public TextBlock(ItemList<TextSegment> segments)
    {
        this.setSegments(segments);
        this.setOffset(new HomogeneousPoint());
        this.setMirrorX(1);
        this.setMirrorY(1);
        this.setSpacingFactor(1.0f);
    }

    // Stores the attribute and rebuilds the key from attributes 1..7 in order
    private void updateKey(int attributeIndex, String value)
    {
        // containsKey picks between addItem and set_Item, so setting a slot again replaces its
        // text instead of adding a second entry.
        if (!this.attributes.containsKey(attributeIndex))
        {
            this.attributes.addItem(attributeIndex, value);
        }
        else
        {
            this.attributes.set_Item(attributeIndex, value);
        }

        // The key is rebuilt from scratch each time, so slot order, not call order, fixes its
        // layout: setting height and then direction still puts the direction text first.
        this.key = StringUtils.EMPTY;
        for (int i = 1; i <= 7; ++i)
        {
            if (this.attributes.containsKey(i))
            {
                this.key = StringUtils.concat(this.key, StringUtils.concat(new String[] {this.attributes.get_Item(i), "_"}));
            }
        }
    }
}
