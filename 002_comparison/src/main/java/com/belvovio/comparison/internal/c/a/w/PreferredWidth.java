package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents preferred width (PreferredWidth) of some object (for example <see cref="Cell"/>).
 *
 * PreferredWidth can have different types of width: auto, percent or in twips.
 *
 * This type is immutable.
 */
public final class PreferredWidth {

    /**
     * A preferred width of the auto type with a zero value.
     */
    public static PreferredWidth AUTO = com.belvovio.comparison.internal.c.a.w.PreferredWidth.ofTypeAndValue(1, 0);

    /**
     * The constructor maps a type of 0 to 1 (auto), while rawType keeps the value passed in.
     * Equality and hashing use only type and rawValue.
     */
    private int type;
    private int rawType;
    private int rawValue;

    /**
     * ofTwips(0) returns this shared instance, so a zero twips width never allocates.
     */
    private static PreferredWidth ZERO = com.belvovio.comparison.internal.c.a.w.PreferredWidth.ofTypeAndValue(3, 0);


    /**
     * Creates a preferred width with required type and value.
     */
    static PreferredWidth ofTypeAndValue(int type, int rawValue) {
        return new PreferredWidth(type, rawValue);
    }

	static PreferredWidth ofTwips(int twips) {
		return twips == 0 ? com.belvovio.comparison.internal.c.a.w.PreferredWidth.ZERO : com.belvovio.comparison.internal.c.a.w.PreferredWidth.ofTypeAndValue(3, twips);
    }

    static PreferredWidth ofPercent(double percent) {
		// Percent is stored in fiftieths. For example, 50% becomes raw 2500, and getValue divides
		// by 50 to give back 50.0.
		return com.belvovio.comparison.internal.c.a.w.PreferredWidth.ofTypeAndValue(2, com.belvovio.comparison.internal.c.a.w.internal.NumericHelper.roundToInt(percent * 50.0d));
    }

    /**
     * Returns a new PreferredWidth with the specified number of points.
     * @param points The number of points of the preferred width.
     */
    static PreferredWidth ofPoints(double points) {
		return com.belvovio.comparison.internal.c.a.w.PreferredWidth.ofTypeAndValue(3, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(points));
    }

    /**
     * The upper bound is 600, the same 6 × 100 limit that fromPercent checks.
     */
    static double clampPercent(double percent) {
		return com.belvovio.comparison.internal.c.a.w.internal.NumericHelper.clamp(percent, 0.0, (double)(100.0f * 6.0f));
    }

    /**
     * 1584 is the same upper bound that fromPoints checks.
     */
    static double clampPoints(double points) {
		return com.belvovio.comparison.internal.c.a.w.internal.NumericHelper.clamp(points, 0.0, 1584.0);
    }

    /**
     * Returns a new PreferredWidth instance with the specified percentage value.
     * @param percent The percentage value to use for this PreferredWidth.
     */
    public static PreferredWidth fromPercent(double percent) {
		// The bounds 0 and 600 match clampPercent, and the value is checked before any width is
		// built.
		com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.checkRange(percent, 0.0, 0.0, 6.0
				     * 100, 6.0 * 100, true,"percent");
        return ofPercent(percent);
    }

    /**
     * Returns a new PreferredWidth instance with the specified width value in points.
     * @param points The width value in points to use for this PreferredWidth.
     */
    public static PreferredWidth fromPoints(double points) {
		com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.checkRange(points, 0.0, 0.0, 1584.0, 1584.0, true,"points");
        return ofPoints(points);
    }

    /**
     * Creates a preferred width with required type and value.
     */
    private PreferredWidth(int type, int rawValue) {
        this.rawType = type;
		// Type 0 is read as auto, but getRawType still reports 0.
		if (type == 0)
            type = 1;

        this.type = type;
        this.rawValue = rawValue;
    }

    /**
     * Returns the type of the width.
     */
    public final int getType() {
        return type;
    }

	final int getRawType() {
		return rawType;
	}

    /**
     * Gets the width value. For the auto type this property always returns 0.
     */
    public final double getValue() {
        switch (type) {
            case 1:
                return 0.0d;
            case 2:
			// The divisor is 50, so raw 2500 gives 50.0 percent.
			return rawValue / (double) (float) (100.0f / 2.0f);
            case 3:
			// The divisor is 20, so raw 1440 twips gives 72.0 points.
			return rawValue / (double) (20.0f * 1.0f);
            default:
                throw new IllegalStateException("Unknown preferred width type.");
        }
    }

	final int getRawValue() {
		return rawValue;
	}

    /**
     * Returns the value in twentieths of a point.
     */
	final int getTwips() {
		isTwips();
		return rawValue;
	}

    /**
     * <p>Indicates whether the raw value of this <see cref="PreferredWidth"/> is greater than zero.</p>
     */
	final boolean hasPositiveValue() {
		return rawValue > 0;
	}

	final boolean isAuto() {
		// A zero or negative value counts as auto whatever the type, so a twips width of 0 is auto
		// even though isTwips is true.
		return type == 1 || rawValue <= 0;
	}

    /**
     * Checks if the width is represented in twips.
     */
	final boolean isTwips() {
		return type == 3;
	}

	final boolean isPercent() {
		return type == 2;
	}

    /**
     * Compares this PreferredWidth instance to another PreferredWidth instance.
     */
    public final boolean equals(com.belvovio.comparison.internal.c.a.w.PreferredWidth other) {
        if (com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.referenceEquals(null, other)) return false;
        if (com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.referenceEquals(this, other)) return true;

        return other.type == type && other.rawValue == rawValue;
    }

    @Override
	public final boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.referenceEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.referenceEquals(this, obj)) return true;
		// Only an exact class match is accepted, and the typed overload then compares type and raw
		// value.
		if (obj.getClass() != PreferredWidth.class)
            return false;

        return equals((com.belvovio.comparison.internal.c.a.w.PreferredWidth)obj);
    }

    @Override
	public final int hashCode() {
        return 397 * type ^ rawValue;
    }

    /**
     * Gets string representation of this PreferredWidth.
     */
    @Override
    public final String toString() {
        switch (type) {
            case 1:
                return "Auto";
            case 2:
                return com.belvovio.comparison.internal.c.a.w.internal.WidthFormatter.formatNumber(getValue()) + '%';
            case 3:
                return com.belvovio.comparison.internal.c.a.w.internal.WidthFormatter.formatTwips(getTwips());
            default:
                return super.toString();
        }
    }
}
