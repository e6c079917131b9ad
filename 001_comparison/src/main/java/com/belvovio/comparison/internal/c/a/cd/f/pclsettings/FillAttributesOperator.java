/*
 * Turns collected operands into a single FillAttributes token instead of drawing. execute stores
 * each operand by type code. toOperatorList copies the recognised ones into a new FillAttributes,
 * while apply does nothing. The returned list holds one FillAttributes even when no operand was
 * set. Setters run in a fixed order, which matters where two operands write the same property.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclsettings;

import com.belvovio.comparison.internal.core.engine.page.document.attributes.FillAttributes;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.page.document.operands.ByteArrayOperand;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.engine.page.document.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;

public class FillAttributesOperator extends PclCommand {
    private Operand lineCapStyle;
    private Operand dashPattern;
    private Operand cursorPoint;
    private Operand scaleMode;
    private Operand lineWidth;
    private Operand fillMode;
    private Operand penMode;
    private Operand extraSettingOne, extraSettingTwo, extraSettingThree;

    @Override
    public ItemCollection<Token> toOperatorList() {
        ItemCollection<Token> operators = new ItemList<Token>();
        FillAttributes fillAttributes = new FillAttributes();
        if (this.lineCapStyle != null) {
            int n = this.getInteger(this.lineCapStyle);
            // Cap styles outside 0..3, such as 4 or -1, are skipped, and the FillAttributes keeps
            // its own default.
            if (n >= 0 && n <= 3) {
                fillAttributes.setLineCapStyle(n);
            }
        }
        if (this.fillMode != null) {
            // The fill mode is passed through without a range check.
            fillAttributes.setFillMode(this.getInteger(this.fillMode));
        }
        if (this.dashPattern != null) {
            // The operand's runtime class decides its meaning: a byte array becomes text through
            // getString, and anything else is read as an integer pen mode.
            if (TypeUtils.isInstance(this.dashPattern, ByteArrayOperand.class)) {
                fillAttributes.setText(this.getString(this.dashPattern));
            } else {
                fillAttributes.setPenMode(this.getInteger(this.dashPattern));
            }
        }
        // m holds the accepted unit; it stays 0 when scaleMode is absent or negative.
        int m = 0;
        if (this.scaleMode != null) {
            int n = this.getInteger(this.scaleMode);
            if (n >= 0) {
                m = n;
                // Only units 0..2 are used to convert the point into scale values
                if (n <= 2) {
                    if (this.cursorPoint != null) {
                        // Example: unit 1 and point (10, 20) give scaleX = toPointsByUnit(10, 1)
                        // and scaleY = toPointsByUnit(20, 1). A unit of 3 or more is stored in m
                        // but converts nothing.
                        float[] p = this.getPoint(this.cursorPoint);
                        fillAttributes.setScaleX(MeasureUnits.toPointsByUnit(p[0], m));
                        fillAttributes.setScaleY(MeasureUnits.toPointsByUnit(p[1], m));
                    }
                }
            }
        }
        // This runs after the dashPattern branch, so when both operands are present the lineWidth
        // text is the last setText call.
        if (this.lineWidth != null) {
            fillAttributes.setText(this.getString(this.lineWidth));
        }
        operators.addItem(fillAttributes);
        return operators;
    }

    @Override
    public void apply(Context context) {
    }

    @Override
    public String getName() {
        return this.toHex(67);
    }

    @Override
    protected void execute(Operand operand) {
        // Each recognised type fills its own field, the latest operand wins, and unknown types are
        // ignored.
        if (operand.getType() == 23) {
            this.lineCapStyle = operand;
        } else if (operand.getType() == 20) {
            this.dashPattern = operand;
        } else if (operand.getType() == 29) {
            this.cursorPoint = operand;
        } else if (operand.getType() == 30) {
            this.scaleMode = operand;
        } else if (operand.getType() == 22) {
            this.lineWidth = operand;
        } else if (operand.getType() == 21) {
            this.fillMode = operand;
        } else if (operand.getType() == 19) {
            this.penMode = operand;
        } else if (operand.getType() == 34) {
            this.extraSettingOne = operand;
        } else if (operand.getType() == 35) {
            this.extraSettingTwo = operand;
        } else if (operand.getType() == 36) {
            this.extraSettingThree = operand;
        }
    }
}
