/*
 * Base for ApprovedFactoryInterface types that runs ApprovalState.checkStatus, then refuses
 * construction in approved-only mode.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.crypto.ApprovalMode;
import com.belvovio.comparison.internal.crypto.ApprovedFactoryInterface;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

abstract class AbstractApprovedFactoryB<T extends AlgorithmSpec> implements ApprovedFactoryInterface<T>
{
    /**
     * Only same-package subclasses can reach this; a refusal leaves no partly built subclass
     * instance.
     */
    AbstractApprovedFactoryB()
    {
        ApprovalState.checkStatus();
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
    }
}
