/*
 * Represents a 2D affine transform as six doubles, a to f, held in one array. transformPoint maps
 * (x, y) to (x*a + y*c + e, x*b + y*d + f). Static factories build rotation, skew and scale
 * matrices. multiply composes two transforms through a 3x3 expansion, invert reverses the mapping,
 * and transformRectangle applies transformPoint to the corners.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class Matrix {
    /**
     * The array always holds six entries in a, b, c, d, e, f order: the array constructor checks
     * the length, and the getters and setters index it directly.
     */
    private double[] values;
    public double getA() {
        return values[0];
    }

    public void setA(double value) {
        values[0] = value;
    }

    public double getB() {
        return values[1];
    }

    public void setB(double value) {
        values[1] = value;
    }

    public double getC() {
        return values[2];
    }

    public void setC(double value) {
        values[2] = value;
    }

    public double getD() {
        return values[3];
    }

    public void setD(double value) {
        values[3] = value;
    }

    public double getE() {
        return values[4];
    }

    public void setE(double value) {
        values[4] = value;
    }

    public double getF() {
        return values[5];
    }

    public void setF(double value) {
        values[5] = value;
    }

    public Matrix() {
        values = new double[] {1d, 0d, 0d, 1d, 0d, 0d};
    }

    /**
     * Stores the caller's array itself, so later changes to that array change this matrix. A null
     * array fails with a NullPointerException at the length check.
     */
    public Matrix(double[] newValues) {
        if (newValues.length != 6) {
            throw new com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.AnnotationException();
        }
        values = newValues;
    }

    /**
     * Shares the source's array instead of copying it, so a setter called on either matrix shows
     * in both.
     */
    public Matrix(Matrix source) {
        values = source.values;
    }

    @Override
    public java.lang.String toString() {
        return com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.StringUtils.format("[ {0}, {1}, {2}, {3}, {4}, {5} ]",
                new Object[] {Double.valueOf(getA()), Double.valueOf(getB()), Double.valueOf(getC()),
                Double.valueOf(getD()), Double.valueOf(getE()), Double.valueOf(getF())});
    }

    /**
     * Compares the components with Double.compare, so NaN matches NaN while 0.0 and -0.0 differ.
     * hashCode hashes the same array under matching rules, so equal matrices get equal hashes.
     */
    @Override
    public boolean equals(Object obj) {
        Matrix other = com.belvovio.comparison.internal.pdf.annotation2.engine.util.CssUtils.tryCast(obj, Matrix.class);
        if (other != null) {
            return Double.compare(other.getA(), this.getA()) == 0
                    && Double.compare(other.getB(), this.getB()) == 0
                    && Double.compare(other.getC(), this.getC()) == 0
                    && Double.compare(other.getD(), this.getD()) == 0
                    && Double.compare(other.getE(), this.getE()) == 0
                    && Double.compare(other.getF(), this.getF()) == 0;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Adds the components in a to f order, the same order in which the array constructor reads
     * them back.
     */
    public com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray toArray(com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef document) {
        com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray array = new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldList(document);
        array.add(new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(getA()));
        array.add(new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(getB()));
        array.add(new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(getC()));
        array.add(new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(getD()));
        array.add(new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(getE()));
        array.add(new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(getF()));
        return array;
    }

    /**
     * With c = cos(angle) and s = sin(angle), transformPoint maps (x, y) to (x*c - y*s, x*s +
     * y*c).
     */
    public static Matrix createRotation(double angle) {
        return new Matrix(new double[] {com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.cos(angle), com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.sin(angle),
                -com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.sin(angle), com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.cos(angle), 0d, 0d});
    }

    /**
     * Puts tan(angleX) in b and tan(angleY) in c, so x' = x + y*tan(angleY) and y' = x*tan(angleX)
     * + y.
     */
    public static Matrix createSkew(double angleX, double angleY) {
        return new Matrix(new double[] {1d, com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.tan(angleX), com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.tan(angleY), 1d, 0d, 0d});
    }

    public static Matrix createScale(double scaleX, double scaleY) {
        return new Matrix(new double[] {scaleX, 0d, 0d, scaleY, 0d, 0d});
    }

    /**
     * Converts a count of quarter turns into radians for 1, 2 and 3; any other value, including 0,
     * 4 or a negative count, returns 0.
     */
    public static double getAngle(int quarterAngleRotation) {
        double angle = 0;
        switch (quarterAngleRotation) {
            case 1:
                angle = 1.5707963267948966;
                break;
            case 2:
                angle = 3.141592653589793;
                break;
            case 3:
                angle = 4.71238898038469;
                break;
        }

        return angle;
    }

    // Expands the affine matrix into a row-major 3x3 matrix.
    private double[] toMatrix3() {
        double[] m = new double[9];
        m[0] = getA();
        m[1] = getB();
        // The third column is fixed at 0, 0, 1 so that the product of two expanded affine matrices
        // stays affine.
        m[2] = 0d;
        m[3] = getC();
        m[4] = getD();
        m[5] = 0d;
        m[6] = getE();
        m[7] = getF();
        m[8] = 1d;
        return m;
    }

    /**
     * Returns this times other in row-vector form, so the result applies this transform first and
     * then other. For example, createScale(2, 2) times a matrix with e = 5 gives a = 2 and e = 5,
     * which maps (1, 0) to (7, 0).
     */
    public Matrix multiply(Matrix other) {
        double[] first = this.toMatrix3();
        double[] second = other.toMatrix3();
        double[] product = new double[9];
        double sum = 0d;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                sum = 0;

                for (int k = 0; k < 3; k++) {
                    sum += first[i * 3 + k] * second[k * 3 + j];
                }
                product[i * 3 + j] = sum;
            }
        }

        // Keeps entries 0, 1, 3, 4, 6 and 7, which hold a to f; the dropped third column stays 0,
        // 0, 1 for affine inputs.
        return new Matrix(new double[] {product[0], product[1], product[3], product[4], product[6], product[7]});
    }

    public Point2 transformPoint(Point2 source) {
        return new Point2(source.getX() * getA() + source.getY() * getC() + getE(),
                source.getX() * getB() + source.getY() * getD() + getF());
    }

    /**
     * Returns the axis-aligned bounds of the four transformed corners, which can enclose more area
     * than the transformed shape after a rotation or skew.
     */
    public Rectangle2 transformRectangle(Rectangle2 source) {
        final Point2[] pointArray = new Point2[] {new Point2(source.getLLX(), source.getLLY()),
                new Point2(source.getLLX(), source.getURY()),
                new Point2(source.getURX(), source.getLLY()),
                new Point2(source.getURX(), source.getURY())};

        double llx = 0;
        double urx = 0;
        double lly = 0;
        double ury = 0;
        for (int i = 0; i < pointArray.length; i++) {
            Point2 transformedPoint = transformPoint(pointArray[i]);
            // The first corner seeds all four bounds, so the zero starting values are never
            // compared against the corners.
            if (i == 0) {
                llx = urx = transformedPoint.getX();
                lly = ury = transformedPoint.getY();
            } else {
                llx = com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.min(llx, transformedPoint.getX());
                urx = com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.max(urx, transformedPoint.getX());
                lly = com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.min(lly, transformedPoint.getY());
                ury = com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtils.max(ury, transformedPoint.getY());
            }
        }

        return new Rectangle2(llx, lly, urx, ury);
    }

    public Matrix(double a, double b, double c, double d, double e, double f) {
        this(new double[] {a, b, c, d, e, f});
    }

    /**
     * Uses the determinant a*d - c*b. A zero determinant gives infinite or NaN components through
     * double division rather than an exception. For example, createScale(2, 4) has determinant 8
     * and inverts to a = 0.5 and d = 0.25.
     */
    public Matrix invert() {
        double determinant = this.getA() * this.getD() - this.getC() * this.getB();
        return new Matrix(getD() / determinant, -getB() / determinant, -getC() / determinant,
                getA() / determinant, (getC() * getF() - getE() * getD()) / determinant,
                -(getA() * getF() - getE() * getB()) / determinant);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(values);
    }
}
