/*
 * Writes spline geometry in writeSplineData: a scenario number from writeDegree picks which
 * parameter block follows the curve degree, then knots, control points with optional weights, and
 * fit points are streamed in that order. writeDegree is the hook subclasses override to write
 * extra fields and choose the scenario themselves.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;

import java.util.Iterator;

public class CadSplineWriter extends com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriter2 {
    /**
     * Kept with its concrete type so subclasses can read spline fields in their writeDegree.
     */
    protected final CadSpline spline;

    public CadSplineWriter(CadBitStream stream, CadSpline spline, ObjectContext context) {
        super(stream, spline, 36, context);
        this.spline = spline;
    }

    @Override
    protected boolean writeSplineData() {
        // The returned value, not spline.getScenario() itself, drives the switch; here they match,
        // but an override may return something else.
        int scenario = writeDegree(spline.getScenario());

        // The curve degree always follows whatever writeDegree wrote, such as the flag and e()
        // value in the flagged subclass.
        writeInt(spline.getCurveDegree());
        // Scenario 1 writes the control-point block and scenario 2 the fit block; any other value
        // writes neither and goes straight to the lists.
        switch (scenario) {
            case 1: {
                writeBit(spline.getRational() == 1);
                writeBit(spline.getClosed() == 1);
                writeBit(spline.getPeriodirc() == 1);
                writeDouble(spline.getKnotTolerance());
                writeDouble(spline.getControlPointTolerance());
                // These counts come from getters, not from the sizes of the h() and f() lists
                // written below, so the two have to be kept consistent.
                writeInt(spline.getKnotsNumber());
                writeInt(spline.getControlPointsNumber());
                writeBit(spline.s().size() > 0);
                break;
            }
            case 2: {
                writeDouble(spline.getFitTolerance());
                write3DPoint(spline.getStartTangent());
                write3DPoint(spline.getEndTangent());
                writeInt(spline.getFitPointsNumber());
                break;
            }
        }

        {
            Iterator<Double> knot$iterator = spline.h().iterator();
            try {
                while (knot$iterator.hasNext()) {
                    double knot = TypeUtils.unboxCast(knot$iterator.next(), double.class).doubleValue();
                    writeDouble(knot);
                }
            } finally {
                if (TypeUtils.isInstance(knot$iterator, Disposable.class))
                    ((Disposable) knot$iterator).dispose();
            }
        }

        // Indexed so the weight at the same index in s() follows each point; with getWeight()
        // true, s() must hold at least f().size() values.
        for (int i = 0; i < spline.f().size(); i++) {
            write3DPoint(spline.f().get_Item(i));
            if (spline.getWeight()) {
                writeDouble(spline.s().get_Item(i));
            }
        }

        {
            // Fit points from g() come last, after every control point.
            Iterator<Cad3DPoint> point$iterator = spline.g().iterator();
            try {
                while (point$iterator.hasNext()) {
                    Cad3DPoint point = point$iterator.next();
                    write3DPoint(point);
                }
            } finally {
                if (TypeUtils.isInstance(point$iterator, Disposable.class))
                    ((Disposable) point$iterator).dispose();
            }
        }

        return true;
    }

    /**
     * Writes the scenario and returns it unchanged, so 2 selects the fit block.
     */
    protected int writeDegree(int scenario) {
        writeInt(scenario);
        return scenario;
    }

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }
}
