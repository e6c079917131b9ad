/*
 * Bundles a STEP curve reference with a boolean closed flag.
 */
package com.belvovio.comparison.internal.step.faces;

import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCurve;

public class CurveHolder {
    StepCurve curve;
    boolean closed;
}
