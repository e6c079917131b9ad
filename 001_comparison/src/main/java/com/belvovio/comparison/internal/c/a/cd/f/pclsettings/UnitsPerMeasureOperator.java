/*
 * Sets the measurement unit on the context's scale state and, when a resolution point is supplied,
 * the resolution and scale factor as well. execute keeps the type 74 operand as the unit, type 76
 * as the resolution point and type 79 as a measure type. apply reads them, and getUnitsPerMeasure
 * reduces the resolution point to one number, rejecting unequal axes. The same state from
 * context.getState() is used twice, once as ScaleState and once cast to ScaleSource.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclsettings;

import com.belvovio.comparison.internal.core.engine.page.document.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.page.document.exceptions.OverflowException;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ScaleSource;
import com.belvovio.comparison.internal.core.engine.page.document.scaling.ScaleState;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.page.document.operands.IntPointOperand;
import com.belvovio.comparison.internal.core.engine.page.document.operands.IntegerOperand;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.page.document.operands.OperandTypes;
import com.belvovio.comparison.internal.core.engine.page.document.operands.PointOperand;
import com.belvovio.comparison.internal.core.engine.page.document.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.page.document.util.Logger;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;

public class UnitsPerMeasureOperator extends PclCommand {
    private Operand resolution;
    private Operand pointResolution;
    private Operand measureType;

    @Override
    public void apply(Context context) {

        ScaleState scaleState = context.getState();
        if (this.resolution != null) {
            // The unit operand is cast straight to IntegerOperand, so any other operand class here
            // throws ClassCastException. Only units 0, 1 and 2 are applied; any other value leaves
            // the state untouched.
            int i = ((IntegerOperand) this.resolution).getValue();

            if (i >= 0) {
                if (i <= 2) {
                    // The unit is stored first because the resolution conversion below reads it
                    // back through getUnit.
                    scaleState.setUnit(i);

                    if (this.pointResolution != null) {
                        // If getUnitsPerMeasure throws, setUnit has already run, so the new unit
                        // stays while the resolution and scale factor keep their old values.
                        // Example: unit 0 with resolution point (600, 600) stores
                        // toPointsByUnit(600, 0).
                        scaleState.setResolution(MeasureUnits.toPointsByUnit(getUnitsPerMeasure(), scaleState.getUnit()));
                        // The scale is read only after the new resolution is stored, and the
                        // resulting factor is written back through the ScaleSource view of the
                        // same state.
                        float scaleFactor = MeasureUnits.pointsToInchesScale(scaleState.getScale());
                        ((ScaleSource) context.getState()).setScaleFactor(scaleFactor);
                    }
                }
            }
        }
    }

    /**
     * Collapses the resolution point to one value, and both axes must be exactly equal. A real
     * point (300.0, 300.0) returns 300.0 and is logged, while (300.0, 600.0) throws
     * OverflowException. An integer point behaves the same way but returns its x widened to float
     * without logging. Any other operand class throws ArgumentException naming its value type.
     */
    private float getUnitsPerMeasure() {
        if (TypeUtils.isInstance(this.pointResolution, PointOperand.class)) {
            final float x = ((PointOperand) this.pointResolution).getX();
            final float y = ((PointOperand) this.pointResolution).getY();
            if (x == y) {
                Logger.getInstance().writeLine(StringUtils.concat(new String[]{"Real32 units per measure: ", FloatParser.formatFloat(x)}));
                return x;
            }
            throw new OverflowException(StringUtils.concat(new String[]{"Different X and Y resolutions are unsupported in PCL file parsing. ", "X = ", FloatParser.formatFloat(x), ", Y = ", FloatParser.formatFloat(y)}));
        } else {
            if (TypeUtils.isInstance(this.pointResolution, IntPointOperand.class)) {
                final int x2 = ((IntPointOperand) this.pointResolution).getX();
                final int y2 = ((IntPointOperand) this.pointResolution).getY();
                if (x2 == y2) {
                    return x2;
                }
                throw new OverflowException(StringUtils.concat(new String[]{"Different X and Y resolutions are unsupported in PCL file parsing. ", "X = ", NumberParser.intToString(x2), ", Y = ", NumberParser.intToString(y2)}));
            } else {
                throw new ArgumentException(StringUtils.concat(new String[]{"UnitsPerMeasure attribute must has REAL32_XY or UINT16_XY value type, but has: ", OperandTypes.toName(this.pointResolution.getValueType())}));
            }
        }
    }

    @Override
    public String getName() {
        return toHex(65);
    }

    @Override
    protected void execute(Operand operand) {
        // Later operands of the same type replace earlier ones, and unrecognised types are
        // ignored.
        if (operand.getType() == 74) {
            this.resolution = operand;
        } else if (operand.getType() == 76) {
            this.pointResolution = operand;   // uint16xy or real32xy
        } else if (operand.getType() == 79) {
            this.measureType = operand;
        }
    }
}
