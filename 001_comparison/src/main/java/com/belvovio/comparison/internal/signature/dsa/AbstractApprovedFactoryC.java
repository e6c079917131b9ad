/*
 * Base for ApprovedFactoryC types that runs ApprovalState.checkStatus, then refuses construction
 * in approved-only mode.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.crypto.ApprovalMode;
import com.belvovio.comparison.internal.crypto.ApprovedFactoryC;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

abstract class AbstractApprovedFactoryC<T extends AlgorithmSpec> implements ApprovedFactoryC<T>
{
    /**
     * The status check comes first, so its failure wins over the mode refusal; only same-package
     * subclasses can call this.
     */
    AbstractApprovedFactoryC()
    {
        ApprovalState.checkStatus();
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
    }

}
