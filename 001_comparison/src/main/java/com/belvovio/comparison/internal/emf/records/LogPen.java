package com.belvovio.comparison.internal.emf.records;

import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.lib.common.dotnet.system.ObjectHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.core.lib.common.graphics.drawing.Pen;
import com.belvovio.comparison.internal.core.lib.common.graphics.enums.EmfPenStyle;
import com.belvovio.comparison.internal.core.lib.common.graphics.geometry.MatrixTransform2;
import com.belvovio.comparison.internal.core.lib.common.graphics.objects.ColorRef;
import com.belvovio.comparison.internal.core.lib.common.graphics.objects.Size;
import com.belvovio.comparison.internal.core.lib.common.graphics.rendering.EmfHelper;

/**
 * Logical pen record. The packed style value is split into bit fields when a drawing pen is built;
 * equality covers style, width and color only.
 */
public class LogPen extends EmfObject implements Cloneable {
    /**
     * Gets the pen style.
     */
    private long penStyle;
    
    public long getPenStyle() { return this.penStyle; }
    
    public void setPenStyle(long value) { this.penStyle = value; }
    
    /**
     * Gets the width of the pen in logical units.
     */
    private Size width;
    
    public final Size getWidth() { return this.width; }
    
    public final void setWidth(Size value) { this.width = value; }
    
    /**
     * 	
     * Gets the pen width in logical units.
     */
    public int getActualWidth() { return this.width.getValue(); }
    
    /**
     * Gets the color.
     */
    private ColorRef color;
    
    public ColorRef getColor()
    {
        return color;
    }
    
    public void setColor(ColorRef value)
    {
        color=value;
    }
    
    public LogPen()
    {
    }
    
    /**
     * Returns the Pen string representation.
     */
    public String toString()
    {
        // This calls getActualWidth, which reads width directly, so a pen with no width set throws
        // NullPointerException here.
        return StringUtil.format("PenStyle: {0}, Width: {1}, ActualWidth: {2}, ColorRef: {3}",
            EnumNameUtils.getEnumName(EmfPenStyle.class, getPenStyle()),
            getWidth(), Integer.valueOf(getActualWidth()), getColor());
    }

    /**
     * 	
     * Returns a value indicating whether the specified object is a {@link LogPen} object and equal to this one.
     * 
     * @param other Objects to compare.
     *            
     * @return True if the specified object is a {@link LogPen} object and equal to this one; otherwise, false.
     *            
     */
    protected final boolean equalsFields(LogPen other) {
        return
            this.penStyle == other.penStyle &&
                ObjectHelper.areEqual(this.width, other.width) &&
                ObjectHelper.areEqual(this.color, other.color);
    }
    
    /**
     * Returns a value indicating whether the specified object is a {@link LogPen} object and equal to this one.
     * @param obj Objects to compare.
     * @return True if the specified object is a {@link LogPen} object and equal to this one; otherwise, false.
     */
    public boolean equals(java.lang.Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The runtime classes must match exactly, so a subclass instance never equals a plain
        // LogPen, which keeps equals symmetric.
        if (ObjectHelper.getClassOf(obj) != ObjectHelper.getClassOf(this)) {
            return false;
        }
        return this.equalsFields((LogPen)obj);
    }
    
    /**
     * Returns the hash code for this instance.
     * @return The hash code for this object.
     */
    public int hashCode() {
        // The long style is cut to int for hashing, but equals still compares the full long, so
        // equal pens keep equal hashes. A null width or color hashes as 0.
        return ((((int) this.penStyle) * 397) ^ ((this.width != null) ? this.width.hashCode() : 0)) * 397 ^ ((this.color != null) ? this.color.hashCode() : 0);
    }

    /**
     * Creates new {@link Pen} object.
     *     
     * @param emfHelper The EMF helper.
     *
     *  @return New instance of {@link Pen} class.
     */
    public Pen createPen(EmfHelper emfHelper)
    {
        // Only a style value of exactly 5 yields no pen, and callers must handle that null. Any
        // other bit set alongside it makes this check fail.
        if ((this.getPenStyle() == 5))
        {
            return null;
        }

        Pen pen = new Pen(getColor().getColorRef().getArgb());

        // pen width
        switch ((int) ((int) this.getPenStyle() & 0xf0000))
        {
            // This is the width field (bits 16 to 19). Any value other than the two handled cases
            // keeps whatever width the Pen constructor chose.
            case 65536:
                pen.setWidth(this.getWidth().getValue());
                break;
            case 0:
                if (this.getWidth().getValue() == 1)
                {
                    // a one-unit pen is scaled by the inverse of the mean transform scale
                	MatrixTransform2 transform = emfHelper.getTransform();
                    // For example, diagonal elements 2 and 2 give 2 / (2 + 2) = 0.5. A zero sum
                    // gives an infinite width rather than an exception, because this is float
                    // division.
                    float penWidth = 2 / (MathUtil.toFloat(transform.getElements()[0]) + MathUtil.toFloat(transform.getElements()[3]));
                    // The pen is rebuilt here, so the later style, join and cap steps apply to
                    // this new instance.
                    pen = new Pen(getColor().getColorRef().getArgb(), penWidth);
                }
                else
                {
                    pen.setWidth(this.getWidth().getValue());
                }
                break;
        }

        // pen style
        switch ((int) ((int) this.getPenStyle() & 0xf))
        {
            // The low nibble selects the dash style. Values with no case keep the pen's initial
            // style.
            case 0:
                pen.setStyle(0);
                break;
            case 1:
                pen.setStyle(1);
                break;
            case 2:
                pen.setStyle(2);
                break;
            case 3:
                pen.setStyle(3);
                break;
            case 4:
                pen.setStyle(4);
                break;
            case 6:
                pen.setStyle(0);
                break;
            case 7:
                Trace.writeMessage("Warning: EmfPenStyle.PS_USERSTYLE for EmfLogPen");
                pen.setStyle(0);
                break;
            case 8:
                // Style 8 sets style 2 only when the width field is 0; otherwise the initial style
                // stays.
                if (((int) this.getPenStyle() & 0xf0000) == 0)
                {
                    pen.setStyle(2);
                }
                break;
        }

        // pen join
        switch ((int) ((int) this.getPenStyle() & 0xf00))
        {
            // The join field is bits 8 to 11, and values with no case keep the initial join.
            case 256:
                pen.setJoin(1);
                break;
            case 512:
                pen.setJoin(0);
                break;
            // A zero join field also sets a miter limit of 2.
            case 0:
                pen.setJoin(2);
                pen.setMiter(2);
                break;
        }

        // pen end cap
        switch ((int) ((int) this.getPenStyle() & 0xf000))
        {
            // The end-cap field is bits 12 to 15, and values with no case keep the initial cap.
            case 4096:
                pen.setEndCap(1);
                break;
            case 8192:
                pen.setEndCap(0);
                break;
            case 0:
                pen.setEndCap(2);
                break;
        }

        // The draw flags come from the helper's state at creation time, not from this record.
        pen.setDrawFlags(emfHelper.getDrawFlags());
        return pen;
    }


}
