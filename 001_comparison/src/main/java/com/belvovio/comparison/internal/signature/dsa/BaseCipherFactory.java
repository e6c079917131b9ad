/*
 * Base for cipher factories that refuse to work in approved-only mode. The constructor and both
 * creation methods check the mode, then leave engine setup to the subclass's initCipher.
 * createCipher returns a CipherInstance whose engine is initialised with the flag true and no
 * random, and withRandom builds a fresh CipherInstance rather than altering the current one.
 * createStreamCipher initialises an engine with the flag false and wraps it in an anonymous
 * instance. Every stream opened from one instance wraps the engine that instance was built with,
 * so those streams share its state.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.ApprovalMode;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.CipherFactory;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.CipherStream;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.OutputCipher;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.Randomizable;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.StreamCipherInstance;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.SymmetricKey;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.CipherEngine;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.ParametersWithIv;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.io.CipherOutputStream;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

import java.io.OutputStream;
import java.security.SecureRandom;

abstract class BaseCipherFactory<T extends AlgorithmSpec> implements CipherFactory<T> {

    /**
     * Construction fails unless the module reports ready, and also fails in approved-only mode, so
     * no subclass instance is created in either case.
     */
    BaseCipherFactory() {
        if (!ApprovalState.isReady()) {
            throw new ApprovalException("Module has not entered the ready state.");
        }

        if (ApprovalMode.isApprovedOnly()) {
            throw new ApprovalException("Attempt to create unapproved factory in approved mode");
        }
    }

    /**
     * The mode is read again on every call rather than relying on the constructor's check. The
     * random passed on is null, so a randomised instance has to come from withRandom.
     */
    public final OutputCipher<T> createCipher(SymmetricKey key, T cipherParameter) {
        if (ApprovalMode.isApprovedOnly()) {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved mode", cipherParameter.getAlgorithmName());
        }

        return new CipherInstance(key, cipherParameter, null);
    }

    public StreamCipherInstance<T> createStreamCipher(final SymmetricKey key, final T cipherParameter) {
        if (ApprovalMode.isApprovedOnly()) {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved mode", cipherParameter.getAlgorithmName());
        }

        // The engine is initialised once, here, with the flag false and no random, and each stream
        // opened from the returned instance wraps this same engine.
        final CipherEngine engine = initCipher(false, key, cipherParameter, null);

        return new StreamCipherInstance<T>() {
            public CipherOutputStream openCipherStream(OutputStream target) {
                // When the engine's parameters carry an IV, the stream is built from those
                // parameters rather than from the engine itself.
                if (engine.getCipherParameters() instanceof ParametersWithIv) {
                    return new CipherOutputStream(target, (ParametersWithIv) engine.getCipherParameters());
                }

                return new CipherOutputStream(target, engine);
            }

            public T getParameter() {
                return cipherParameter;
            }

            public int getOutputSize(int msgSize) {
                return engine.getOutputSize(msgSize);
            }

            public int getUpdateOutputSize(int msgSize) {
                return engine.getUpdateOutputSize(msgSize);
            }

            // Delegates to openCipherStream, so both methods give the same kind of stream over the
            // same engine.
            public CipherStream openDecryptingStream(OutputStream out) {
                return openCipherStream(out);
            }
        };
    }

    /**
     * Subclass hook that builds and initialises the engine. forEncryption is true when called from
     * CipherInstance and false when called from createStreamCipher, and random may be null.
     */
    protected abstract CipherEngine initCipher(boolean forEncryption, SymmetricKey key, T cipherParameters, SecureRandom random);

    /**
     * Keeps the key and parameter alongside the engine built from them, so that withRandom can
     * build a new engine from the same inputs.
     */
    private class CipherInstance
            implements Randomizable, OutputCipher<T> {
        private final T algorithmParameter;
        private final SymmetricKey algorithm;
        private final CipherEngine engine;

        public CipherInstance(SymmetricKey algorithm, T algorithmParameter, SecureRandom random) {
            this.algorithm = algorithm;
            this.algorithmParameter = algorithmParameter;

            // initCipher runs inside the constructor, so any failure there surfaces when the
            // instance is created.
            this.engine = initCipher(true, algorithm, algorithmParameter, random);
        }

        public CipherStream openStream(OutputStream target) {
            // The same IV-or-engine choice as in the stream instance, so both kinds of instance
            // open equivalent streams.
            if (engine.getCipherParameters() instanceof ParametersWithIv) {
                return new CipherOutputStream(target, (ParametersWithIv) engine.getCipherParameters());
            }

            return new CipherOutputStream(target, engine);
        }

        /**
         * Returns a new instance with a freshly initialised engine, leaving this instance and its
         * engine unchanged.
         */
        public OutputCipher<T> withRandom(SecureRandom random) {
            return new CipherInstance(algorithm, algorithmParameter, random);
        }

        public T getParameter() {
            return algorithmParameter;
        }

        public int getOutputSize(int msgSize) {
            return engine.getOutputSize(msgSize);
        }

        public int getUpdateOutputSize(int msgSize) {
            return engine.getUpdateOutputSize(msgSize);
        }

        /**
         * Randomizable entry point that does the same as withRandom, with the result typed as
         * Object.
         */
        public Object createRandomized(SecureRandom random) {
            return withRandom(random);
        }
    }
}
