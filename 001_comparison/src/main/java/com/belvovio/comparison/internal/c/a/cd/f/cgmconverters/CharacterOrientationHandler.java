/*
 * Turns a CGM character orientation command into a single angle kept in the renderer's command
 * state. A geometry helper measures the command's up vector against the x axis, and that angle,
 * less 90, replaces the stored orientation. No path is produced, so the result is null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.CharacterOrientation;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.AttributeElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Handles command for CharacterOrientation
 */
public class CharacterOrientationHandler extends CommandHandler {

    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.AttributeElements, AttributeElement.CHARACTER_ORIENTATION.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer cgmRenderer, boolean mergeBounds) {
        CharacterOrientation charOrientation = (CharacterOrientation) command;
        return charOrientation == null ? null : applyOrientation(charOrientation, cgmRenderer);
    }

    private CompositePath applyOrientation(CharacterOrientation charOrientation, CgmRenderer cgmRenderer) {
        // This zero is only a starting value and is overwritten once the helper has filled the
        // output array.
        double originAngle = 0;
        // the angle is returned through a one-element array
        final double[] originAngleRef = {0};
        // The up vector is lifted into 3D with z set to 0, so it can be measured against the unit
        // x axis (1, 0, 0).
        CurveGeometry.angleBetweenVectors(new double[]{1, 0, 0}, new double[]{charOrientation.getXup(), charOrientation.getyup(), 0}, originAngleRef);
        originAngle = originAngleRef[0];
        // Subtracting 90 measures the angle from the up direction back to the baseline: an up
        // vector of (0, 1) makes a right angle with the x axis, and when that is reported as 90
        // the stored value is 0.
        cgmRenderer.getCommandState().setCharacterOrientationAngle(originAngle - 90);
        return null;
    }
}
