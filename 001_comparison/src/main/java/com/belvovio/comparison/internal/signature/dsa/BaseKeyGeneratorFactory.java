/*
 * Base for symmetric key generator factories that are refused in approved-only mode. Construction
 * and generateKey both check the mode, and generateKey then delegates to the subclass's createKey.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.ApprovalMode;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.KeyGeneratorSource;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.SymmetricKey;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

abstract class BaseKeyGeneratorFactory<T extends AlgorithmSpec>
    implements KeyGeneratorSource
{
    
    BaseKeyGeneratorFactory()
    {
        ApprovalState.isReady();

        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
    }

    /**
     * Marked final, so every key produced through this factory passes the mode check first;
     * subclasses only supply createKey.
     */
    public final SymmetricKey generateKey()
    {
        if (ApprovalMode.isApprovedOnly())
        {
            throw new ApprovalException("Attempt to generate key for unapproved algorithm in approved only mode");
        }

        return createKey();
    }

    protected abstract SymmetricKey createKey();
}
