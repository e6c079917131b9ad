/*
 * Holds one hatch pattern line definition (angle, base point, offset and dash lengths) and fills
 * it from group codes. readPatternData starts on the caller's 53 code, then takes exactly one code
 * for each of 43, 44, 45, 46 and 79, and after 79 one code per dash. Dash lengths live in a list
 * created on first access, whose capacity follows setDashLengthCount.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDrawingSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class CadHatchPatternData {
    /// <summary>
    /// 53 Line angle
    /// </summary>
    private double lineAngle;
    /// <summary>
    /// 43 44 Line base point
    /// </summary>
    private Cad2DPoint lineBasePoint;
    /// <summary>
    /// 45 46 Line offset
    /// </summary>
    private Cad2DPoint lineOffset;

    /**
     * 79 Dash length count
     */

    private short dashLengthCount;

    /**
     * Created on first access through getDashLengthList, so the getters and setDashLengthCount
     * work before any list is set.
     */
    private ItemList<Double> dashLengths;

    /**
     * Both points are created here because readPatternData writes their coordinates through setX
     * and setY rather than replacing them.
     */
    public CadHatchPatternData() {
        this.setLineBasePoint(new Cad2DPoint());
        this.setLineOffset(new Cad2DPoint());
    }

    public final short getDashLengthCount() {
        return this.dashLengthCount;
    }

    // 79
    public final void setDashLengthCount(short value) {
        this.dashLengthCount = value;
        // Goes through the lazy getter so the list exists before capacity is applied; the count is
        // not checked against the list's real size.
        getDashLengthList().setCapacity(value);
    }

    public final List<Double> getDashLengths() {
        return ItemList.toJava(getDashLengthList());
    }

    public final ItemList<Double> getDashLengthList() {
        if (this.dashLengths == null) {
            this.dashLengths = new ItemList<Double>();
        }

        return this.dashLengths;
    }

    public final void setDashLengths(List<Double> value) {
        setDashLengthList(ItemList.fromJava(value));
    }

    public final void setDashLengthList(ItemList<Double> value) {
        this.dashLengths = value;
        // The count follows the new list's size, truncated by the short cast; value must not be
        // null because size is called on it.
        this.dashLengthCount = (short) this.dashLengths.size();
    }

    /**
     * Gets the pattern line angle
     */
    public final double getLineAngle() {
        return this.lineAngle;
    }

    /**
     * Sets the pattern line angle
     */
    public final void setLineAngle(double value) {
        this.lineAngle = value;
    }

    /**
     * The base point for the pattern line.
     */
    public final Cad2DPoint getLineBasePoint() {
        return this.lineBasePoint;
    }

    /**
     * The base point for the pattern line.
     */
    public final void setLineBasePoint(Cad2DPoint value) {
        this.lineBasePoint = value;
    }

    /**
     * The offset for the pattern line.
     */
    public final Cad2DPoint getLineOffset() {
        return this.lineOffset;
    }

    /**
     * The offset for the pattern line.
     */
    public final void setLineOffset(Cad2DPoint value) {
        this.lineOffset = value;
    }

    /**
     * Returns the last code it fetched, not the one after it: with 79 = 2 this is the second dash
     * code, and with no 79 it is whatever code came in its place.
     */
    public final CadCodeValue readPatternData(CadCodeValue firstCodeValue, CadDrawingSink cadDrawingSink) {

        // 53
        double dashLength = Double.NaN;

        // 43 44
        double lineBasePointX = Double.NaN;
        double lineBasePointY = Double.NaN;

        // 45 46
        double lineOffsetX = Double.NaN;
        double lineOffsetY = Double.NaN;

        // Each getFirstCode below advances once whether or not the attribute matches, so every
        // slot uses up one code.
        CadCodeValue currentCodeValue = firstCodeValue;

        // 53
        if (currentCodeValue.getAttribute() == 53) {
            dashLength = currentCodeValue.getDoubleValue();
            this.setLineAngle(dashLength);
        }

        // 43
        currentCodeValue = cadDrawingSink.getFirstCode();
        if (currentCodeValue.getAttribute() == 43) {
            lineBasePointX = currentCodeValue.getDoubleValue();
        }
        // 44
        currentCodeValue = cadDrawingSink.getFirstCode();
        if (currentCodeValue.getAttribute() == 44) {
            lineBasePointY = currentCodeValue.getDoubleValue();
            // The base point is written only when 44 is present; if 43 was missing, X becomes NaN
            // while Y is valid.
            this.getLineBasePoint().setX(lineBasePointX);
            this.getLineBasePoint().setY(lineBasePointY);
        }

        // 45
        currentCodeValue = cadDrawingSink.getFirstCode();
        if (currentCodeValue.getAttribute() == 45) {
            lineOffsetX = currentCodeValue.getDoubleValue();
        }
        // 46
        currentCodeValue = cadDrawingSink.getFirstCode();
        if (currentCodeValue.getAttribute() == 46) {
            lineOffsetY = currentCodeValue.getDoubleValue();
            // Same rule for the offset: a 46 triggers the write, and X is NaN if 45 was absent.
            this.getLineOffset().setX(lineOffsetX);
            this.getLineOffset().setY(lineOffsetY);
        }

        // 79
        currentCodeValue = cadDrawingSink.getFirstCode();
        if (currentCodeValue.getAttribute() == 79) {
            this.setDashLengthCount(currentCodeValue.getShortValue());

            // One code per declared dash; codes other than 49 are consumed without being added, so
            // the list can end up shorter than the count.
            for (int i = 0; i < this.getDashLengthCount(); i++) {
                currentCodeValue = cadDrawingSink.getFirstCode();

                if (currentCodeValue.getAttribute() == 49) {
                    this.getDashLengthList().addItem(currentCodeValue.getDoubleValue());
                }
            }
        }
        return currentCodeValue;
    }
}
