/*
 * Builds key wrappers and unwrappers around a WrapEngine made by the subclass, refusing
 * construction in approved-only mode. An unwrapper gets its engine immediately, built for
 * unwrapping with no random source. A wrapper defers engine creation to its first wrap, so
 * withRandom can produce a copy with another SecureRandom before any engine exists. Both run
 * AlgorithmChecks on the spec's digest before each operation.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.crypto.ApprovalMode;
import com.belvovio.comparison.internal.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.crypto.CryptoException;
import com.belvovio.comparison.internal.crypto.Digest;
import com.belvovio.comparison.internal.crypto.KeyParameters;
import com.belvovio.comparison.internal.crypto.RandomizableWrapper;
import com.belvovio.comparison.internal.crypto.UnwrapperInterface;
import com.belvovio.comparison.internal.crypto.WrapperFactory;
import com.belvovio.comparison.internal.crypto.WrapperInterface;
import com.belvovio.comparison.internal.crypto.engines.WrapEngine;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

import java.security.SecureRandom;

abstract class AbstractWrapperFactory<T extends AlgorithmSpec, K extends KeyParameters> implements
        WrapperFactory<T, K>
{

    AbstractWrapperFactory()
    {
        ApprovalState.checkStatus();
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException(
                    "Attempt to create unapproved factory in approved only mode");
        }
    }

    /**
     * Starts with a null random. withRandom yields a new Wrapper rather than changing this one.
     */
    public WrapperInterface<T> createWrapper(final K keyParams, final T spec)
    {
        return new Wrapper(keyParams, spec, null);
    }

    /**
     * Unlike createWrapper, this calls createEngine at once, so anything createEngine throws
     * surfaces here rather than at the first unwrap.
     */
    public UnwrapperInterface<T> createUnwrapper(final K keyParams, final T spec)
    {
        return new Unwrapper(spec.getDigest(), spec, createEngine(false, keyParams, spec, null));
    }

    /**
     * Creates the engine used for wrapping (forWrapping true) or unwrapping.
     */
    protected abstract WrapEngine createEngine(boolean forWrapping, K keyParams, T spec, SecureRandom random);


    private class Unwrapper implements UnwrapperInterface<T>
    {
        private final T algorithm;
        private final Digest digest;
        private final WrapEngine engine;

        Unwrapper(final Digest digest, final T algorithm, final WrapEngine engine)
        {
            this.digest = digest;
            this.algorithm = algorithm;
            this.engine = engine;
        }

        /**
         * Any engine exception, checked or not, becomes a CryptoException with the message
         * prefixed and the original kept as its cause. The digest check sits outside the try, so
         * its exceptions pass through as they are.
         */
        public byte[] unwrap(final byte[] source, final int offset, final int length) throws CryptoException
        {
            AlgorithmChecks.checkAlgorithm(digest);
            try
            {
                return engine.unwrap(source, offset, length);
            }
            catch (final Exception e)
            {
                throw new CryptoException("Unable to unwrap key: " + e.getMessage(), e);
            }
        }

    }

    private class Wrapper implements RandomizableWrapper
    {
        private final Digest digest;
        private final T algorithm;
        private final K key;
        private final SecureRandom random;
        /**
         * Not final because initEngine fills it lazily; every later wrap on this instance then
         * reuses it.
         */
        private WrapEngine engine;

        Wrapper(final K key, final T algorithm, final SecureRandom random)
        {
            this.digest = algorithm.getDigest();
            this.key = key;
            this.algorithm = algorithm;
            this.random = random;
        }

        /**
         * Builds the engine at most once per Wrapper, for wrapping, using the random captured at
         * construction.
         */
        void initEngine()
        {
            if (engine == null)
            {
                engine = createEngine(true, key, algorithm, random);
            }
        }

        public byte[] wrap(final byte[] sessionState, final int offset, final int length)
        {
            AlgorithmChecks.checkAlgorithm(digest);
            initEngine();
            return engine.wrap(sessionState, offset, length);
        }

        /**
         * The copy shares key and spec but builds its own engine on its first wrap, leaving this
         * instance's engine and random untouched.
         */
        public RandomizableWrapper<T> withRandom(final SecureRandom random)
        {
            return new Wrapper(key, algorithm, random);
        }

        public Object copyWithRandom(SecureRandom random) {
            return withRandom(random);
        }
    }

}
