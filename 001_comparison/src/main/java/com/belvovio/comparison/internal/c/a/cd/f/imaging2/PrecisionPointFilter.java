/*
 * Changes CoordinateScaler in two places: configure rescales the first data point around the base
 * class call, and recordStep turns each Z value into a check character that drives the current
 * parsing state and is appended to the buffer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.drawing.compare.CoordinateScaler;
import com.belvovio.comparison.internal.watermark.encoding.NumberCodec;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing.CompletedState;
import com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing.DimensionsState;
import com.belvovio.comparison.internal.core.modules.cad.formats.utils.TypeUtils;

public class PrecisionPointFilter extends CoordinateScaler {
    PrecisionPointFilter() {
    }

    @Override
    public void configure(Vector3D point, Vector3D[] data) {
        double dimensionScale = MathUtils.power(10.0, 3);
        double coordinateScale = MathUtils.power(10.0, 5);
        // data[0] is divided by 1000, rounded, then divided by 100000 before super.configure, and
        // multiplied back by 10^8 and rounded after; e.g. X = 123456789 goes in as 1.23457 and, if
        // unchanged, returns as 123457000.
        data[0] = new Vector3D(
                MathUtils.roundTo(data[0].getX() / dimensionScale, 0) / coordinateScale,
                MathUtils.roundTo(data[0].getY() / dimensionScale, 0) / coordinateScale,
                MathUtils.roundTo(data[0].getZ() / dimensionScale, 0) / coordinateScale);

        super.configure(point, data);

        data[0] = new Vector3D(
                MathUtils.roundTo(data[0].getX() * dimensionScale * coordinateScale, 0),
                MathUtils.roundTo(data[0].getY() * dimensionScale * coordinateScale, 0),
                MathUtils.roundTo(data[0].getZ() * dimensionScale * coordinateScale, 0));
    }

    @Override
    protected void scaleZ(Vector3D point, Vector3D[] data) {
        // Z is recorded only when the filter is enabled and not active.
        if (!isEnabled()) {
            return;
        }
        if (isActive()) {
            return;
        }

        recordStep(point.getZ());
    }

    @Override
    protected void recordStep(double value) {
        if (getState().isTerminal()) {
            return;
        }

        // Captured before consume, since the catch below can replace the state.
        boolean enforceDimension = TypeUtils.isInstance(getState(), DimensionsState.class);
        char digit = NumberCodec.computeCheckChar(value);
        try {
            getState().consume(digit);
        } catch (RuntimeException ex) {
            // A consume that throws moves parsing to CompletedState; the character is still
            // appended below.
            setState(new CompletedState(this));
        }
        // While in DimensionsState the buffer receives '2' instead of the computed character.
        if (enforceDimension) {
            digit = '2';
        }

        getBuffer().append(Character.valueOf(digit));
    }
}
