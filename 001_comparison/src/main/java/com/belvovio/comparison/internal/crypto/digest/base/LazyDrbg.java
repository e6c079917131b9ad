/*
 * Defers building the real DRBG until the first call that needs it, then delegates to it. The
 * factory receives the entropy source wrapped in a HeaderOnlyRecordData, and once the delegate
 * exists its entropy provider is checked through SelfTestExecutor.validate. generate, reseed and
 * getSecurityStrength create the delegate while holding the instance lock. getEntropyProvider and
 * getNonceProvider do not create it, so one of those other calls must come first.
 */
package com.belvovio.comparison.internal.crypto.digest.base;

class LazyDrbg implements TextRecordData {
    private final Algorithm owner;
    private final DrbgFactory factory;
    private final com.belvovio.comparison.internal.crypto.digest.EntropySource entropySource;
    private TextRecordData delegate;

    LazyDrbg(Algorithm owner, com.belvovio.comparison.internal.crypto.digest.EntropySource entropySource, DrbgFactory factory) {
        this.owner = owner;
        this.entropySource = new HeaderOnlyRecordData(entropySource);
        this.factory = factory;
    }

    public int getSecurityStrength() {
        synchronized(this) {
            this.ensureInitialized();
        }
        return this.delegate.getSecurityStrength();
    }

    // Creates the delegate on first use and runs its startup self-test.
    private void ensureInitialized() {
        // Every caller holds the lock on this, so two threads cannot both create a delegate.
        if (this.delegate == null) {
            this.delegate = this.factory.create(this.entropySource);
            SelfTestExecutor.validate(this.owner, this.delegate.getEntropyProvider(this.owner));
        }
    }

    public int generate(byte[] output, byte[] additionalInput, boolean predictionResistant) {
        synchronized(this) {
            this.ensureInitialized();
            if (predictionResistant) {
                SelfTestExecutor.validate(this.owner, this.delegate.getNonceProvider(this.owner));
            }

            // A negative result means the delegate must be reseeded before it can generate.
            if (this.delegate.generate(output, additionalInput, predictionResistant) < 0) {
                // The nonce provider is validated before the reseed with null additional input,
                // and the result of the second generate is returned as is.
                SelfTestExecutor.validate(this.owner, this.delegate.getNonceProvider(this.owner));
                this.delegate.reseed((byte[])null);
                return this.delegate.generate(output, additionalInput, predictionResistant);
            } else {
                // On success the method reports the buffer length, not the delegate's return
                // value.
                return output.length;
            }
        }
    }

    public void reseed(byte[] additionalInput) {
        synchronized(this) {
            this.ensureInitialized();
            SelfTestExecutor.validate(this.owner, this.delegate.getNonceProvider(this.owner));
            this.delegate.reseed(additionalInput);
        }
    }

    public RandomSourceBase getEntropyProvider(Algorithm provider) {
        // Throws NullPointerException if no earlier call has created the delegate.
        return this.delegate.getEntropyProvider(provider);
    }

    public RandomSourceBase getNonceProvider(Algorithm provider) {
        return this.delegate.getNonceProvider(provider);
    }
}
