/*
 * Produces pseudo-random ints, doubles and bytes from a 55-entry subtractive state table that the
 * constructor fills once from the seed. Every public method draws through nextInternal, which
 * steps two cursors kept 21 slots apart and overwrites one entry with their difference. All calls
 * therefore advance the same shared sequence, and equal seeds replay equal output.
 */
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

@PortedClass
public class SubtractiveRandom {
    /**
     * Slots 1 to 55 hold the state; index 0 is never read or written.
     */
    private int[] seedArray = new int[56];
    private int inext;
    private int inextp;

    /**
     * Initializes a new instance of the <see cref="SubtractiveRandom"/> class.
     */
    public SubtractiveRandom() {
        // Seeds from the clock truncated to int, so instances created in the same millisecond
        // produce the same sequence.
        this((int) System.currentTimeMillis());
    }

    /**
     * Initializes a new instance of the <see cref="SubtractiveRandom"/> class, using a seed value to
     * calculate the starting value of the pseudo-random number sequence.
     */
    public SubtractiveRandom(int seed) {
        int mj = 161803398 - Math.abs(seed);

        this.seedArray[55] = mj;

        int mk = 1;
        for (int i = 1; i < 55; i++)
        {
            // Because 21 and 55 share no factor, i from 1 to 54 visits each slot 1..54 once: i=1
            // gives 21, i=2 gives 42, i=3 gives 8.
            int ii2 = (21 * i) % 55;
            this.seedArray[ii2] = mk;
            mk = mj - mk;
            if (mk < 0) {
                mk += Integer.MAX_VALUE;
            }
            mj = this.seedArray[ii2];
        }

        for (int k = 1; k < 5; k++) {
            for (int i = 1; i < 56; i++) {
                // Each pass subtracts the entry 31 slots ahead, wrapping within 1..55, so i=1 uses
                // slot 32 and i=25 uses slot 1.
                this.seedArray[i] -= this.seedArray[1 + ((i + 30) % 55)];
                if (this.seedArray[i] < 0) {
                    this.seedArray[i] += Integer.MAX_VALUE;
                }
            }
        }

        this.inext = 0;
        // Both cursors are incremented before use, so the first draw subtracts slot 22 from slot
        // 1.
        this.inextp = 21;
    }

    // Combines two samples into a value in [0, 1) with more than 31 bits of range.
    private double nextDoubleFull() {
        int rand1 = this.nextInternal();
        int rand2 = this.nextInternal();
        if (rand2 % 2 == 0) {
            rand1 = -rand1;
        }
        return ((double) rand1 + 2147483646D) / 4294967293D;
    }

    private int nextInternal() {
        int locInext = this.inext;
        int locInextp = this.inextp;
        if (++locInext >= 56) {
            locInext = 1;
        }
        if (++locInextp >= 56) {
            locInextp = 1;
        }
        int retVal = this.seedArray[locInext] - this.seedArray[locInextp];
        if (retVal < 0) {
            retVal += Integer.MAX_VALUE;
        }
        this.seedArray[locInext] = retVal;
        this.inext = locInext;
        this.inextp = locInextp;
        return retVal;
    }

    public int next(int maxValue) {
        if (maxValue < 0) {
            throw new ArgumentOutOfRangeException2("maxValue",
                    "Max value is less than min value.");
        }
        return (int) (this.nextDoubleInternal() * maxValue);
    }

    public int nextRange(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new ArgumentOutOfRangeException2("minValue",
                    "Min value is greater than max value.");
        }
        // The range is computed as a long, so a span wider than int, such as min Integer.MIN_VALUE
        // and max 0 (2147483648), switches to nextDoubleFull instead of overflowing.
        long range = (long) maxValue - minValue;
        if (range <= Integer.MAX_VALUE) {
            return ((int) (this.nextDoubleInternal() * range)) + minValue;
        } else {
            return ((int) ((long) (this.nextDoubleFull() * range))) + minValue;
        }
    }

    public void nextBytes(byte[] buffer) {
        if (buffer == null) {
            throw new ArgumentNullException2("buffer");
        }
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (this.nextInternal() % 256);
        }
    }

    public double nextDouble() {
        return this.nextDoubleInternal();
    }

    protected double nextDoubleInternal() {
        return (double) this.nextInternal() * 4.656612875245797E-10D;
    }
}
