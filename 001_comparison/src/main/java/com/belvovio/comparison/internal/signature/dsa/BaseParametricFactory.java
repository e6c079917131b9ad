/*
 * Base for factories of parameter engines and transformers that are refused in approved-only mode.
 * The constructor and the two typed creation methods check the mode, then pass the key and
 * parameters to the subclass's buildParamEngine or buildParamTransformer. createTransformerFor and
 * createEngineFor are untyped entry points that cast the parameters to T and call the typed
 * methods, so they pass through the same check.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.ApprovalMode;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.KeyAgreement;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.ParamEngine;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.ParamTransformer;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.ParametricFactory;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.PrivateKeySpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.PublicKeySpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.Signer;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

abstract class BaseParametricFactory<T extends AlgorithmSpec>
    implements ParametricFactory<T>
{
    
    BaseParametricFactory()
    {
        ApprovalState.isReady();

        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
    }

    /**
     * Takes a private key and returns an engine. It is final so the mode check cannot be bypassed
     * by overriding.
     */
    public final ParamEngine<T> createParamEngine(PrivateKeySpec key,T algParams)
    {

        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved only mode", algParams.getAlgorithmName());
        }

        return buildParamEngine(key, algParams);
    }

    /**
     * The public-key counterpart of createParamEngine, with the same check before
     * buildParamTransformer runs.
     */
    public final ParamTransformer<T> createParamTransformer(PublicKeySpec key,T algParams)
    {
        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved only mode", algParams.getAlgorithmName());
        }

        return buildParamTransformer(key, algParams);
    }

    protected abstract ParamEngine<T> buildParamEngine(PrivateKeySpec key,T parameters);

    protected abstract ParamTransformer<T> buildParamTransformer(PublicKeySpec key,T parameters);

    /**
     * Returns the ParamTransformer through the raw KeyAgreement type. The cast to T is unchecked
     * and does nothing on this line.
     */
    public KeyAgreement createTransformerFor(PublicKeySpec key, AlgorithmSpec parameters)
    {
        return createParamTransformer(key, (T)parameters);
    }

    /**
     * The same forwarding for the private-key side, returning the engine typed as a Signer.
     */
    public Signer createEngineFor(PrivateKeySpec key, AlgorithmSpec parameters)
    {
        return createParamEngine(key, (T)parameters);
    }
}
