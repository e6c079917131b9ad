/*
 * Finds the real roots of a polynomial of degree up to four, given its coefficients highest power
 * first and stored lowest power first. getRealRoots trims negligible leading coefficients, then
 * solves linear and quadratic cases directly, the cubic through solveCubicRoots, and the quartic
 * by building a monic resolvent cubic with the private constructor and solving that. Values within
 * 1e-6 of zero are snapped to zero along the way, and roots come back unsorted in an array that
 * may be empty.
 */
package com.belvovio.comparison.internal.fields2;

final class PolynomialSolver
{
    /**
     * Index i holds the coefficient of x^i.
     */
    private double[] coefficients;

    PolynomialSolver(double x2, double x1, double x0)
    {
        this.coefficients = new double[3];
        coefficients[0] = x0;
        coefficients[1] = x1;
        coefficients[2] = x2;
    }

    private PolynomialSolver(double x3, double x2, double x1, double x0)
    {
        this.coefficients = new double[4];
        coefficients[0] = x0;
        coefficients[1] = x1;
        coefficients[2] = x2;
        // The cubic coefficient is always stored as 1.0, which fits the monic resolvent this
        // constructor is used to build.
        coefficients[3] = 1.0D;
    }

    PolynomialSolver(double x4, double x3, double x2, double x1, double x0)
    {
        this.coefficients = new double[5];
        coefficients[0] = x0;
        coefficients[1] = x1;
        coefficients[2] = x2;
        coefficients[3] = x3;
        coefficients[4] = x4;
    }

    final double[] getRealRoots()
    {
        // Negligible leading coefficients are zeroed and lower the effective degree.
        int degree = this.coefficients.length - 1;

        // E.g. (1e-9, 2, -4) for x2, x1, x0 zeroes x2 and solves 2x - 4 = 0, giving 2. The array
        // itself is changed, so later calls see the zeroes.
        while (degree >= 0 && Math.abs(this.coefficients[degree]) < 1.0E-6F)
        {
            this.coefficients[degree] = 0.0D;
            degree--;
        }

        if (degree < 0)
        {
            // With every coefficient negligible the degree settles at 0, and a constant yields no
            // roots.
            degree = 0;
        }

        switch (degree)
        {
            case 0:
                return new double[0];
            case 1:
                return new double[] {-1.0D * this.coefficients[0] / this.coefficients[1]};
            case 2:
            {
                double[] roots = new double[0];
                double lead = this.coefficients[2];
                // Divides by the leading term to get x^2 + bx + c; e.g. x^2 - 3x + 2 gives
                // discriminant 9 - 8 = 1 and roots 2 and 1. Only an exactly zero discriminant
                // gives the single root, and a negative one leaves the array empty.
                double b = this.coefficients[1] / lead;
                double discriminant = b * b - 4.0D * (this.coefficients[0] / lead);
                if (discriminant > 0.0D)
                {
                    double root = Math.sqrt(discriminant);
                    roots = new double[] { 0.5D * (-b + root), 0.5D * (-b - root)};
                }
                else if (discriminant == 0.0D)
                {
                    roots = new double[] { 0.5D * -b};
                }

                return roots;
            }
            case 3:
                double[] cubicRoots = this.solveCubicRoots();
                return cubicRoots;
            case 4:
            {
                double[] roots = new double[0];
                double lead = this.coefficients[4];
                double a = this.coefficients[3] / lead;
                double b = this.coefficients[2] / lead;
                double c = this.coefficients[1] / lead;
                double d = this.coefficients[0] / lead;
                // Resolvent cubic of the quartic
                double[] resolventRoots = (new PolynomialSolver(1.0D, -1.0D * b, a * c - 4.0D * d, -1.0D * a * a * d + 4.0D * b * d - c * c)).solveCubicRoots();
                // Only the first resolvent root is used; for a single real root that is it,
                // otherwise it is the first trigonometric root.
                double resolvent = resolventRoots[0];
                double radicand = a * a / 4.0D - b + resolvent;

                // The radicand is R^2 = a^2/4 - b + y; values within 1e-6 count as zero, and a
                // negative one leaves roots empty.
                if (Math.abs(radicand) <= 1.0E-6F)
                {
                    radicand = 0.0D;
                }

                if (radicand > 0.0D)
                {
                    double root = Math.sqrt(radicand);
                    double base = 3.0D * a * a / 4.0D - root * root - 2.0D * b;
                    double offset = (4.0D * a * b - 8.0D * c - a * a * a) / (4.0D * root);
                    double plus = base + offset;
                    double minus = base - offset;

                    if (Math.abs(plus) <= 1.0E-6F)
                    {
                        plus = 0.0D;
                    }

                    if (Math.abs(minus) <= 1.0E-6F)
                    {
                        minus = 0.0D;
                    }

                    // Each of the two quadratic factors adds two roots when its term is
                    // non-negative, so the result holds 0, 2 or 4 entries; a term snapped to zero
                    // adds a repeated root twice.
                    int plusCount = plus >= 0.0D ? 2 : 0;
                    roots = new double[plusCount + (minus >= 0.0D ? 2 : 0)];
                    int index = 0;

                    if (plus >= 0.0D)
                    {
                        double plusRoot = Math.sqrt(plus);
                        roots[index++] = -a / 4.0D + (root + plusRoot) / 2.0D;
                        roots[index++] = -a / 4.0D + (root - plusRoot) / 2.0D;
                    }

                    if (minus >= 0.0D)
                    {
                        double minusRoot = Math.sqrt(minus);
                        roots[index++] = -a / 4.0D + (-root - minusRoot) / 2.0D;
                        roots[index++] = -a / 4.0D + (minusRoot - root) / 2.0D;
                    }
                }
                else if (!(radicand < 0.0D))
                {
                    double inner = resolvent * resolvent - 4.0D * d;

                    // With R = 0 the factors use y^2 - 4d, clamped to zero when only slightly
                    // negative; here a term must reach 1e-6 to add its pair, so a zero term adds
                    // nothing.
                    if (inner >= -1.0E-6F)
                    {
                        if (inner < 0.0D)
                        {
                            inner = 0.0D;
                        }

                        double offset = 2.0D * Math.sqrt(inner);
                        double base = 3.0D * a * a / 4.0D - 2.0D * b;

                        int plusCount = base + offset >= 1.0E-6F ? 2 : 0;
                        roots = new double[plusCount + (base - offset >= 1.0E-6F ? 2 : 0)];
                        int index = 0;

                        if (base + offset >= 1.0E-6F)
                        {
                            double plusRoot = Math.sqrt(base + offset);
                            index++;
                            roots[0] = -a / 4.0D + plusRoot / 2.0D;
                            index++;
                            roots[1] = -a / 4.0D - plusRoot / 2.0D;
                        }

                        if (base - offset >= 1.0E-6F)
                        {
                            double minusRoot = Math.sqrt(base - offset);
                            roots[index++] = -a / 4.0D + minusRoot / 2.0D;
                            roots[index] = -a / 4.0D - minusRoot / 2.0D;
                        }
                    }
                }

                return roots;
            }
            default:
                throw new UnsupportedOperationException("Evaluating roots of that degree is not supported");
        }
    }

    /**
     * Normalizes to x^3 + ax^2 + bx + c and substitutes x = t - a/3 to get t^3 + pt + q; the sign
     * of q^2/4 + p^3/27, snapped within 1e-6, chooses the case.
     */
    private double[] solveCubicRoots()
    {
        double lead = this.coefficients[3];
        double a = this.coefficients[2] / lead;
        double b = this.coefficients[1] / lead;
        double c = this.coefficients[0] / lead;
        double p = (3.0D * b - a * a) / 3.0D;
        double q = (2.0D * a * a * a - 9.0D * b * a + 27.0D * c) / 27.0D;
        double shift = a / 3.0D;
        double discriminant = q * q / 4.0D + p * p * p / 27.0D;
        double halfQ = q / 2.0D;
        double root;

        if (Math.abs(discriminant) <= 1.0E-6F)
        {
            discriminant = 0.0D;
        }

        if (discriminant > 0.0D)
        {
            discriminant = Math.sqrt(discriminant);
            double term = -halfQ + discriminant;

            // Math.pow returns NaN for a negative base with a fractional exponent, so the cube
            // root of a negative term is taken as minus that of its magnitude.
            if (term >= 0.0D)
            {
                root = Math.pow(term, 1.0F / 3.0F);
            }
            else
            {
                root = -Math.pow(-term, 1.0F / 3.0F);
            }

            term = -halfQ - discriminant;

            if (term >= 0.0D)
            {
                root += Math.pow(term, 1.0F / 3.0F);
            }
            else
            {
                root -= Math.pow(-term, 1.0F / 3.0F);
            }

            double[] roots = new double[] { root - shift};
            return roots;
        }
        else if (discriminant < 0.0D)
        {
            // Three real roots by the trigonometric form. E.g. x^3 - x: p = -1, q = 0, radius =
            // sqrt(1/3), angle = pi/6, giving 1, -1 and 0.
            double radius = Math.sqrt(-p / 3.0D);
            root = -halfQ;
            double sqrtThree;
            double angle = Math.atan2(Math.sqrt(-discriminant), root) / 3.0D;
            root = Math.cos(angle);
            double sine = Math.sin(angle);
            sqrtThree = Math.sqrt(3.0D);
            double[] roots = new double[] {2.0D * radius * root - shift, -radius * (root + sqrtThree * sine) - shift, -radius * (root - sqrtThree * sine) - shift};
            return roots;
        }
        else
        {
            // A zero discriminant returns two entries, 2u - a/3 and -u - a/3 with u the cube root
            // of -q/2; e.g. x^3 - 3x + 2 gives -2 and 1, and p = q = 0 gives the same value twice.
            root = halfQ >= 0.0D ? -Math.pow(halfQ, 1.0F / 3.0F) : Math.pow(-halfQ, 1.0F / 3.0F);
            return new double[]{2.0D * root - shift, -root - shift};
        }
    }
}
