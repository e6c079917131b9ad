/*
 * Two-valued result of a visit step: either Continue or Abort.
 */
package com.belvovio.comparison.internal.pdf;

public enum VisitResult {
    Continue,
    Abort

}
