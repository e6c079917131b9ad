package com.belvovio.comparison.probability;

import com.belvovio.comparison.internal.runtime.aV;

/**
 * Provides sample of the probability.
 */
public final class Probability {
    private static final aV generator = new aV();
    private static final Object lock = new Object();
    public static final Probability ALWAYS = Probability.of(1);
    private static final Probability ONE_THIRD = Probability.of(0.333);
    public static Probability fallback = Probability.ONE_THIRD;
    private final double value;

    /**
     * Creates new object.
     *
     * @param value The expected value
     */
    private Probability(double value) {
        this.value = value;
    }

    /**
     * Creates new object.
     *
     * @param value The expected value
     */
    public static Probability of(double value) {
        // Both ends are allowed; only values below 0 or above 1 are rejected.
        if (value < 0 || value > 1) {
            throw new IllegalArgumentException("Expected value should be within 0 and 1.");
        }

        return new Probability(value);
    }

    /**
     * Provides sample of the probability.
     *
     * @return Sampling result.
     */
    public final boolean sample() {
        // Values at or below 0.001 always give false, and values at or above 0.999 always give
        // true, without drawing from the shared generator.
        if (value <= 0.001) {
            return false;
        }

        if (value >= 0.999) {
            return true;
        }

        // All instances share one static generator, so each draw is serialized on a single lock.
        synchronized (lock) {
            return generator.heU() <= value;
        }
    }
}
