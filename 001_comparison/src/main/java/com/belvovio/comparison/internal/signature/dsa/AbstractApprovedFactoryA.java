/*
 * Base for ApprovedFactory types that runs ApprovalState.checkStatus and then refuses construction
 * while approved-only mode is on.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.crypto.AlgorithmSpec;
import com.belvovio.comparison.internal.crypto.ApprovalMode;
import com.belvovio.comparison.internal.crypto.ApprovedFactory;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalState;

abstract class AbstractApprovedFactoryA<T extends AlgorithmSpec> implements ApprovedFactory<T>
{
    /**
     * Package-private, so only same-package subclasses call it; the throw happens before any
     * subclass constructor body runs.
     */
    AbstractApprovedFactoryA()
    {
        ApprovalState.checkStatus();
        if (ApprovalMode.isApprovedOnlyMode())
        {
            throw new ApprovalException("Attempt to create unapproved factory in approved only mode");
        }
    }
}
