/*
 * Yes-or-no test on a long object handle; its single method makes it usable as a lambda.
 */
package com.belvovio.comparison.internal.external.drawing.cad.core.predicates;

public interface HandlePredicate {
    boolean test(long handle);
}
