package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Declaration order fixes each constant's ordinal(). For example, FailedToEvaluateAssocStatus is
 * ordinal 4, so inserting or reordering constants changes those numbers.
 */
@CadSerializable
public enum AssocStatus {
    /// <p>
    /// All fine, no changes.
    /// </p>
    IsUpToDateAssocStatus,
    /**
     * This dependent was dependent on an object that was directly modified.
     **/
    ChangedDirectlyAssocStatus,
    /// <p>
    /// This dependent was dependent on another action whose status is changed or changed transitively.
    /// </p>
    ChangedTransitivelyAssocStatus,
    /// <p>
    /// This dependent was dependent on an object which was directly modified, but the dependent evaluation found that the dependent was not really affected.
    /// </p>
    ChangedNoDifferenceAssocStatus,
    /**
     * The action evaluator is missing, or the action evaluator returned failure.
     **/
    FailedToEvaluateAssocStatus,
    /// <p>
    /// The dependent has been erased as a result of the action evaluation.
    /// </p>
    ErasedAssocStatus,
    ///<p>
    /// The dependent is transitively dependent on an action that cannot be evaluated or returned a failure.
    /// </p>
    SuppressedAssocStatus
}
