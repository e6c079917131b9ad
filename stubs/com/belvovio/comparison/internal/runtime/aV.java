// Stand-in for the engine runtime's .NET-style random number generator (internal.runtime.aV), which
// stands nowhere in the tree: heU() draws a double from 0 (inclusive) to 1 (exclusive), next() an int.
package com.belvovio.comparison.internal.runtime;

import java.util.Random;

public class aV {

    private final Random random = new Random();

    public double heU() {
        return random.nextDouble();
    }

    /** A non-negative int below Integer.MAX_VALUE (Random.Next()). */
    public int next() {
        return random.nextInt(Integer.MAX_VALUE);
    }
}
