/*
 * Holds a 3D transform as twelve doubles in a fixed order: nine matrix entries A to I, then the
 * translations Tx, Ty and Tz, each read by its own index getter. The public constructor starts
 * from identity with zero translation. The package-private constructor reads a twelve-entry engine
 * array of numbers, and buildArray writes the elements back out in the same index order. Equality
 * compares all twelve values through MathHelper.areEqual, and toString prints them in index order.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.common.MathHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStringArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * 3D matrix made of twelve elements: A to I followed by the translations Tx, Ty and Tz.
 */
public final class Matrix3D {

    private double[] elements;

    /**
     * Gets the A.
     *
     * @return The A.
     */
    public double getA() {
        return elements[0];
    }

    /**
     * Gets the B.
     *
     * @return The B.
     */
    public double getB() {
        return elements[1];
    }

    /**
     * Gets the C.
     *
     * @return The C.
     */
    public double getC() {
        return elements[2];
    }

    /**
     * Gets the D.
     *
     * @return The D.
     */
    public double getD() {
        return elements[3];
    }

    /**
     * Gets the E.
     *
     * @return The E.
     */
    public double getE() {
        return elements[4];
    }

    /**
     * Gets the F.
     *
     * @return The F.
     */
    public double getF() {
        return elements[5];
    }

    /**
     * Gets the G.
     *
     * @return The G.
     */
    public double getG() {
        return elements[6];
    }

    /**
     * Gets the H.
     *
     * @return The H.
     */
    public double getH() {
        return elements[7];
    }

    /**
     * Gets the I.
     *
     * @return The I.
     */
    public double getI() {
        return elements[8];
    }

    /**
     * Gets the Tx.
     *
     * @return The Tx.
     */
    public double getTx() {
        return elements[9];
    }

    /**
     * Gets the Ty
     *
     * @return The Ty.
     */
    public double getTy() {
        return elements[10];
    }

    /**
     * Gets the Tz
     *
     * @return The Tz.
     */
    public double getTz() {
        return elements[11];
    }

    /**
     * Initializes a new instance of the <see cref="Matrix3D" /> class.
     */
    public Matrix3D() {
        // Ones at indexes 0, 4 and 8 (A, E and I), zeros everywhere else, so the translations Tx,
        // Ty and Tz start at 0.
        this.elements = new double[]{1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0};
    }

    @Override
    public String toString() {
        // Each element goes through Operators.toInvariantString and fills the placeholders {0} to
        // {11} in index order, so A comes first and Tz last.
        return StringHelper.format(
                "[ {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}, {10}, {11}  ]",
                new Object[]{Operators.toInvariantString(this.getA()),
                Operators.toInvariantString(this.getB()),
                Operators.toInvariantString(this.getC()),
                Operators.toInvariantString(this.getD()),
                Operators.toInvariantString(this.getE()),
                Operators.toInvariantString(this.getF()),
                Operators.toInvariantString(this.getG()),
                Operators.toInvariantString(this.getH()),
                Operators.toInvariantString(this.getI()),
                Operators.toInvariantString(this.getTx()),
                Operators.toInvariantString(this.getTy()),
                Operators.toInvariantString(this.getTz())}
        );
    }

    @Override
    public boolean equals(Object obj) {
        // A null result means obj cannot be treated as a Matrix3D, and control falls through to
        // the final return.
        Matrix3D matrix = Operators.castTo(obj, Matrix3D.class);
        if (matrix != null) {
            // All twelve pairs must pass MathHelper.areEqual; the && chain stops at the first pair
            // that fails.
            return MathHelper.areEqual(matrix.getA(), this.getA())
                    && MathHelper.areEqual(matrix.getB(), this.getB())
                    && MathHelper.areEqual(matrix.getC(), this.getC())
                    && MathHelper.areEqual(matrix.getD(), this.getD())
                    && MathHelper.areEqual(matrix.getE(), this.getE())
                    && MathHelper.areEqual(matrix.getF(), this.getF())
                    && MathHelper.areEqual(matrix.getG(), this.getG())
                    && MathHelper.areEqual(matrix.getH(), this.getH())
                    && MathHelper.areEqual(matrix.getI(), this.getI())
                    && MathHelper.areEqual(matrix.getTx(), this.getTx())
                    && MathHelper.areEqual(matrix.getTy(), this.getTy())
                    && MathHelper.areEqual(matrix.getTz(), this.getTz());
        }

        // Reached only for non-Matrix3D input, so Object's reference comparison decides the
        // result.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Makes one engine object per element, in index order, by wrapping each double in an
     * EngineKerning, then gathers the twelve into an EngineStringArray created against document d.
     */
    EngineArray buildArray(PdfDocument d) {
        PdfObject[] items = new PdfObject[elements.length];
        for (int i = 0; i < elements.length; i++) {
            EngineKerning it = new EngineKerning(elements[i]);
            items[i] = it;
        }

        return new EngineStringArray(d, items);
    }

    Matrix3D(EngineArray array) {
        // Only the entry count is checked first, so a nine-entry array throws ArgumentException2
        // before anything is allocated.
        if (array.size() != 12) {
            throw new ArgumentException2("Matrix array must have 12 elements");
        }
        this.elements = new double[12];
        // The bound 11 matches the size checked above. An entry whose asNumber is null throws at
        // once, so a caller never gets a partly filled matrix.
        for (int i = 0; i <= 11; i++) {
            if (array.get(i).asNumber() == null) {
                throw new ArgumentException2("Matrix array must contain only numbers");
            }

            this.elements[i] = array.get(i).asNumber().getValue();
        }

    }
}
