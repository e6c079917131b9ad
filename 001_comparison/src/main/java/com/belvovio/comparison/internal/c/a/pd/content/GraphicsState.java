/*
 * Holds a transform matrix, a state list and a dash pattern, and copies all three deeply so a
 * clone can be changed without touching the original. deepClone first takes a field-for-field copy
 * through Object.clone, then swaps in a new matrix built from the six coefficients, a cloned dash
 * pattern and a cloned state list. DashPattern pairs an int array of dash lengths with a phase and
 * deep clones the array when copied.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.types.BitFlag;
import com.belvovio.comparison.internal.c.a.pd.internal.flags.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;

/**
 * Represents the graphics state of the drawable object.
 */
class GraphicsState implements DeepCloneable, Cloneable {
    private Matrix2 matrix;
    private StateList states;
    private DashPattern dashPattern;

    private static final NameIndex BLEND_MODE_NAMES = new NameIndex(
            "Normal",
            "Multiply",
            "Screen",
            "Overlay",
            "Darken",
            "Lighten",
            "ColorDodge",
            "ColorBurn",
            "HardLight",
            "SoftLight",
            "Difference",
            "Exclusion",
            "Hue",
            "Saturation",
            "Color",
            "Luminosity",
            "AbsoluteColorimetric",
            "Perceptual",
            "RelativeColorimetric");

    private static BitFlag FLAG_TWO = Flags.of(2);
    private static BitFlag FLAG_ONE = Flags.of(1);
    private static BitFlag FLAG_FOUR = Flags.of(4);
    private static DashPattern EMPTY_DASH = new DashPattern(new int[]{}, 0);

    public final Matrix2 getMatrix() {
        return matrix;
    }

    private void setMatrix(Matrix2 matrix) {
        this.matrix = matrix;
    }

    public final StateList getStates() {
        return states;
    }

    private void setStates(StateList states) {
        this.states = states;
    }

    public final DashPattern getDashPattern() {
        return dashPattern;
    }

    private void setDashPattern(DashPattern dashPattern) {
        this.dashPattern = dashPattern;
    }

    @Override
    public final Object deepClone() {
        // deepClone needs all three fields set; a null matrix, dash pattern or state list throws a
        // NullPointerException when its getter result is dereferenced below.
        GraphicsState clone = (GraphicsState) this.cloneState();
        // Rebuilding from the coefficients A to F gives the clone its own Matrix2 with the same
        // values instead of a shared one.
        clone.setMatrix(new Matrix2(getMatrix().getA(), getMatrix().getB(), getMatrix().getC(), getMatrix().getD(),
                getMatrix().getE(), getMatrix().getF()));
        clone.setDashPattern((DashPattern) getDashPattern().deepClone());
        clone.setStates((StateList) getStates().deepClone());
        return clone;
    }

    protected Object cloneState() {
        try {
            // The class implements Cloneable, so Object.clone does not throw here as written; the
            // checked exception is rethrown unchecked to keep deepClone free of a throws clause.
            return this.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Represents graphics state dash pattern.
     */
    static class DashPattern implements DeepCloneable {
        int[] values;
        int phase;

        public DashPattern(int[] v, int p) {
            values = v;
            phase = p;
        }

        public final int[] getValues() {
            return values;
        }

        public final int getPhase() {
            return phase;
        }

        @Override
        public final Object deepClone() {
            // Only the array goes through a deep clone; the phase, a primitive, is copied by
            // value.
            return new DashPattern(TypeHelper.castArray(ArrayUtils.wrap(getValues()).deepClone(), int[].class), getPhase());
        }
    }
}
