/*
 * Holds one algorithm spec for key-pair generation. It refuses to work in approved-only mode, both
 * at construction and at each generateKeyPair call. Subclasses supply the generator through
 * createKeyPair.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.crypto.ApprovalMode;
import com.belvovio.comparison.internal.crypto.GostPrivateKeySpec;
import com.belvovio.comparison.internal.crypto.GostPublicKeySpec;
import com.belvovio.comparison.internal.crypto.KeyPairFactory;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;
import com.belvovio.comparison.internal.crypto.dsa.keys.KeyPairGenerator;

abstract class AbstractKeyPairFactory<T extends AlgorithmSpec, P extends GostPublicKeySpec,
        S extends GostPrivateKeySpec> implements KeyPairFactory<T, P, S>
{
    /**
     * Assigned only in the constructor, after both approval checks pass; nothing here reassigns
     * it.
     */
    private T algorithm;

    AbstractKeyPairFactory(T algorithm)
    {
        ApprovalState.checkStatus();
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
        this.algorithm = algorithm;
    }

    public final T getAlgorithm()
    {
        return algorithm;
    }

    /**
     * Final, so the mode test cannot be bypassed. The mode is read at call time, then
     * createKeyPair's generator is returned as is.
     */
    public final KeyPairGenerator<P, S> generateKeyPair()
    {
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to generate key for unapproved algorithm in approved only mode");
        }
        return createKeyPair();
    }

    protected abstract KeyPairGenerator<P, S> createKeyPair();
}
