/*
 * Gates creation of signers and key agreements behind the approval mode. Construction and each
 * create call throw ApprovalException while approved-only mode is on. Otherwise the key spec and
 * algorithm spec are passed unchanged to the subclass's doCreate method.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.crypto.AgreementFactory;
import com.belvovio.comparison.internal.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.crypto.ApprovalMode;
import com.belvovio.comparison.internal.crypto.GostPrivateKeySpec;
import com.belvovio.comparison.internal.crypto.GostPublicKeySpec;
import com.belvovio.comparison.internal.crypto.KeyAgreement;
import com.belvovio.comparison.internal.crypto.Signer;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

abstract class AbstractAgreementFactory<T extends AlgorithmSpec> implements AgreementFactory<T>
{
    /**
     * Package-private, so only subclasses in this package can call it. ApprovalState.checkStatus
     * runs before the mode test, so a failing status check is reported first.
     */
    AbstractAgreementFactory()
    {
        ApprovalState.checkStatus();
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
    }

    /**
     * Final, so subclasses cannot skip the gate. The mode is read again at call time rather than
     * taken from construction, and spec is dereferenced for its digest only when the call is
     * refused.
     */
    public final Signer<T> createSigner(final GostPrivateKeySpec privateKey, final T spec)
    {
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved only mode", spec.getDigest());
        }
        return doCreateSigner(privateKey, spec);
    }

    /**
     * Same gate as createSigner, applied before doCreateKeyAgreement receives the public key spec.
     */
    public final KeyAgreement<T> createKeyAgreement(final GostPublicKeySpec publicKeySpec, final T spec)
    {
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to create unapproved algorithm in approved only mode", spec.getDigest());
        }
        return doCreateKeyAgreement(publicKeySpec, spec);
    }

    protected abstract Signer<T> doCreateSigner(GostPrivateKeySpec privateKeySpec, T spec);

    protected abstract KeyAgreement<T> doCreateKeyAgreement(GostPublicKeySpec publicKeySpec, T spec);
}
