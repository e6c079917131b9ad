/*
 * Base for agreement factories whose engines and transformers are refused in approved-only mode.
 * The constructor and the two public creation methods each check the mode before delegating to
 * buildEngine or buildTransformer, which subclasses supply. createDefaultEngine is an untyped
 * entry point that forwards to createEngine, so it passes through the same check.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.AgreementFactory;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.ApprovalMode;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.Engine;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.KeyAgreement;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.PrivateKeySpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.PublicKeySpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.Signer;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

abstract class BaseEngineFactory<T extends AlgorithmSpec>
    implements AgreementFactory<T>
{
    
    BaseEngineFactory()
    {
        ApprovalState.isReady();

        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
    }

    /**
     * Marked final so a subclass cannot skip the mode check; subclasses supply buildEngine
     * instead.
     */
    public final Engine<T> createEngine(PrivateKeySpec key,T algParams)
    {

        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved only mode", algParams.getAlgorithmName());
        }

        return buildEngine(key, algParams);
    }

    /**
     * The public-key counterpart of createEngine, guarded by the same mode check before
     * buildTransformer runs.
     */
    public final KeyAgreement<T> createTransformer(PublicKeySpec key,T algParams)
    {
        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved only mode", algParams.getAlgorithmName());
        }

        return buildTransformer(key, algParams);
    }

    protected abstract Engine<T> buildEngine(PrivateKeySpec key,T parameters);

    protected abstract KeyAgreement<T> buildTransformer(PublicKeySpec key,T parameters);

    public Signer createDefaultEngine(PrivateKeySpec key, AlgorithmSpec parameters)
    {
        // Because T is erased, the cast is not checked on this line. A parameter of the wrong type
        // fails only where subclass code uses it as its concrete type.
        return createEngine(key, (T)parameters);
    }
}
