/*
 * Produces pseudo-random values from a 55-slot integer table that the seed constructor fills and
 * then mixes. Every public method draws through nextInternal, which moves two cursors and rewrites
 * one slot per call, so each draw changes the instance's state. sample scales a draw by 1 /
 * Integer.MAX_VALUE, and sampleLarge widens this for ranges larger than int.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Represents a pseudo-random number generator, a device that produces a
 * sequence of numbers that meet certain statistical requirements for
 * randomness.
 */
@SerializableAttribute
public class Random {
    private int[] seedArray;
    private int inext;
    private int inextp;

    public Random() {
        // The millisecond clock is cut down to its low 32 bits to form the seed.
        this((int) System.currentTimeMillis());
    }

    public Random(int seed) {
        this.seedArray = new int[56];

        int ii;
        int mj, mk;

        //Initialize our Seed array.
        mj = 161803398 - Math.abs(seed);
        this.seedArray[55] = mj;
        mk = 1;
        for (int i = 1; i < 55; i++) //The 0'th position is not used.
        {
            // Because 21 and 55 share no factor, i from 1 to 54 visits each index 1..54 exactly
            // once, so together with slot 55 every slot except 0 is filled.
            ii = (21 * i) % 55;
            this.seedArray[ii] = mk;
            mk = mj - mk;
            if (mk < 0) {
                mk += Integer.MAX_VALUE;
            }
            mj = this.seedArray[ii];
        }
        // Four passes subtract the slot 31 places ahead, wrapping within 1..55; adding
        // Integer.MAX_VALUE lifts any negative result.
        for (int k = 1; k < 5; k++) {
            for (int i = 1; i < 56; i++) {
                this.seedArray[i] -= this.seedArray[1 + (i + 30) % 55];
                if (this.seedArray[i] < 0) {
                    this.seedArray[i] += Integer.MAX_VALUE;
                }
            }
        }
        this.inext = 0;
        // The cursors start 21 apart and are incremented before use, so the first draw subtracts
        // slot 22 from slot 1.
        this.inextp = 21;
        seed = 1;
    }

    private double sampleLarge() {
        // The second draw only decides the sign of the first; the shift by Integer.MAX_VALUE - 1
        // and the division by 2 * Integer.MAX_VALUE - 1 then map it to about 0..1. For example, i
        // = 0 gives just under 0.5.
        int i = nextInternal();
        int j = nextInternal();

        //decide on which sign to give the result.
        if (j % 2 == 0) {
            i = -i;
        }

        double retVal = (double) i;
        retVal += (Integer.MAX_VALUE - 1);
        retVal /= 2 * (double) Integer.MAX_VALUE - 1;
        return retVal;
    }

    private int nextInternal() {
        int retVal;
        int locINext = this.inext;
        int locINextp = this.inextp;

        // Both cursors wrap from 55 back to 1, which skips the unused slot 0.
        if (++locINext >= 56) {
            locINext = 1;
        }
        if (++locINextp >= 56) {
            locINextp = 1;
        }

        retVal = this.seedArray[locINext] - this.seedArray[locINextp];

        if (retVal < 0) {
            retVal += Integer.MAX_VALUE;
        }

        this.seedArray[locINext] = retVal;

        this.inext = locINext;
        this.inextp = locINextp;

        return retVal;
    }

    public int next(int maxValue) {
        if (maxValue < 0) {
            throw new ArgumentOutOfRangeException("maxValue", "Max value is less than min value.");
        }
        // The cast truncates: a sample of 0.75 with maxValue 10 gives 7, and maxValue 0 always
        // gives 0.
        return (int) (this.sample() * maxValue);
    }

    public int next(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new ArgumentOutOfRangeException("minValue", "Min value is greater than max value.");
        }
        // The range is computed in long so it cannot overflow. For example, Integer.MIN_VALUE to
        // Integer.MAX_VALUE gives 4294967295, which takes the sampleLarge branch.
        long range = (long) maxValue - minValue;
        if (range <= Integer.MAX_VALUE) {
            return ((int) (this.sample() * range) + minValue);
        } else {
            return (int) ((long) (this.sampleLarge() * range) + minValue);
        }
    }

    public void nextBytes(byte[] buffer) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        for (int i = 0; i < buffer.length; i++) {
            // The remainder by 256 leaves the low 8 bits unchanged, so each byte is the low byte
            // of one draw.
            buffer[i] = (byte) (nextInternal() % 256);
        }
    }

    public double nextDouble() {
        return sample();
    }

    protected double sample() {
        return (nextInternal() * (1.0 / Integer.MAX_VALUE));
    }
}
