/*
 * Wraps another Drbg and checks its output continuously. Each generate call that gets past the
 * error check draws a fresh block from the delegate and compares it with the previous block kept
 * in state. If the two are equal it reports a failure to ModuleState, then copies the block out. A
 * call that needs a larger block than state holds, such as the first call or the first after
 * reseed, draws an extra block only to seed that comparison, and it uses the personalization
 * string once. generate and reseed change the blocks under the instance lock. The static helpers
 * run self-tests and consistency tests and report any failure or exception to ModuleState.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

class DrbgRandom implements Drbg {

    private final Drbg delegate;
    private byte[] state;
    private byte[] buffer;
    private byte[] personalization;

    /**
     * A false result is reported and the instance is still returned; null is reached only when the
     * test throws and that exception has been reported.
     */
    static <T> T checkSelfTest(AlgorithmId algorithm, T instance, SelfTestCheck<T> selfTest) {
        try {
            if (!selfTest.passes(instance)) {
                ModuleState.reportError(new SelfTestFailure("Self test failed", algorithm));
            }
            return instance;
        } catch (Exception e) {
            ModuleState.reportError(new SelfTestFailure("Exception on self test: " + e.getMessage(), algorithm));
        }

        return null;
    }

    static <T> T checkSelfTestAction(AlgorithmId algorithm, T instance, SelfTestAction<T> selfTest) {
        try {
            selfTest.execute(instance);

            return instance;
        } catch (SelfTestException ex) {
            ModuleState.reportError(new SelfTestFailure(ex.getMessage(), algorithm));
        } catch (Exception e) {
            ModuleState.reportError(new SelfTestFailure("Exception on self test: " + e.getMessage(), algorithm));
        }

        return null;
    }

    /**
     * A tag that differs from the requested algorithm is thrown as SelfTestException, so it is
     * reported the same way as a failure inside run, and run is skipped.
     */
    static void checkAlgorithmTag(AlgorithmId algorithm, AlgorithmSelfTest instance) {
        try
        {
            if (!algorithm.equals(instance.getAlgorithm()))
            {
                throw new SelfTestException("Inconsistent algorithm tag for " + algorithm);
            }

            instance.run();
        }
        catch (SelfTestException  ex)
        {
            ModuleState.reportError(new SelfTestFailure(ex.getMessage(), algorithm));
        }
        catch (Exception e)
        {
            ModuleState.reportError(new SelfTestFailure("Exception on self test: " + e.getMessage(), algorithm));
        }
    }

    static <T> T checkConsistency(AlgorithmId algorithm, T instance, ConsistencyTest<T> ConsistencyCheck) {
        try {
            if (!ConsistencyCheck.isConsistent(instance)) {
                ModuleState.reportError(new ConsistencyFailure("Consistency test failed", algorithm));
            }

            return instance;
        } catch (Exception e) {
            ModuleState.reportError(new ConsistencyFailure("Exception on consistency test: " + e.getMessage(), algorithm));
        }

        return null;
    }

    /**
     * state and buffer start empty, so the first generate finds state shorter than buf and seeds
     * the comparison block.
     */
    DrbgRandom(Drbg engine, byte[] personalizationString) {
        this.delegate = engine;
        this.state = new byte[0];
        this.buffer = new byte[0];
        this.personalization = personalizationString;
    }

    @Override
    public int getBlockSize() {
        return delegate.getBlockSize();
    }

    @Override
    public int generate(byte[] buf, byte[] additionalInput, boolean predictionResistant) {
        if (ModuleState.isInErrorState()) {
            throw new ErrorStateException(ModuleState.getErrorMessage());
        }

        synchronized (this) {
            int realNumBytes;

            // Sizing example: a 4-byte request makes 8-byte state and buffer. Later 4-byte
            // requests find state.length is 8 and keep both arrays, copying only the first 4 bytes
            // out.
            if (state.length != buf.length) {
                if (state.length < buf.length) // need to initialise
                {
                    state = new byte[atLeastEight(buf.length)];
                    buffer = new byte[atLeastEight(buf.length)];

                    if (personalization != null) {
                        realNumBytes = delegate.generate(state, personalization, predictionResistant);

                        personalization = null;
                    } else {
                        realNumBytes = delegate.generate(state, null, predictionResistant);
                    }

                    if (realNumBytes < 0) {
                        ModuleState.reportFailure("DRBG unable to initialise");
                    }
                } else if (state.length != 8) // change in size
                {
                    // A smaller request keeps the tail of the old block: state 32 and buf 16 give
                    // a 16-byte state holding old bytes 16 to 31.
                    byte[] rv = new byte[atLeastEight(buf.length)];

                    System.arraycopy(state, state.length - rv.length, rv, 0, rv.length);

                    state = rv;
                    buffer = new byte[atLeastEight(buf.length)];
                }
            }

            realNumBytes = delegate.generate(buffer, additionalInput, predictionResistant);

            // A negative count from the delegate is passed back unchanged, and neither buf nor
            // state is touched.
            if (realNumBytes < 0) {
                return realNumBytes;
            }

            if (arraysEqual(state, buffer, 0)) {
                ModuleState.reportFailure("Duplicate block detected in DRBG output");
            }

            System.arraycopy(buffer, 0, buf, 0, buf.length);
            // The new block becomes the reference for the next duplicate check.
            System.arraycopy(buffer, 0, state, 0, state.length);
        }

        if (ModuleState.isInErrorState()) {
            throw new ErrorStateException(ModuleState.getErrorMessage());
        }

        return buf.length;
    }

    @Override
    public void reseed(byte[] seed) {
        ModuleState.checkState();

        synchronized (this) {
            // Emptying the blocks forces the next generate to draw a new reference block from the
            // reseeded delegate.
            this.state = new byte[0];
            this.buffer = new byte[0];

            delegate.reseed(seed);
        }
    }

    @Override
    public AlgorithmSelfTest createSelfTest(AlgorithmId algorithm) {
        return delegate.createSelfTest(algorithm);
    }

    @Override
    public AlgorithmSelfTest createReseedSelfTest(AlgorithmId algorithm) {
        return delegate.createReseedSelfTest(algorithm);
    }

    /**
     * Compares buf1 with buf2 starting at offset len and returns false if buf2 is too short;
     * generate passes 0 with equal-length arrays.
     */
    private static boolean arraysEqual(byte[] buf1, byte[] buf2, int len) {
        if (len + buf1.length > buf2.length) {
            return false;
        }

        for (int i = 0; i != buf1.length; i++) {
            if (buf1[i] != buf2[i + len]) {
                return false;
            }
        }

        return true;
    }

    private static int atLeastEight(int i) {
        if (i < 8) {
            return 8;
        } else {
            return i;
        }
    }

    static final class SelfTestException extends RuntimeException {
        public SelfTestException(String message) {
            super(message);
        }
    }

}
