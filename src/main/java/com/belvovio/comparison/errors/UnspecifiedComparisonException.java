/*
 * BaseComparisonException subtype that has only the implicit no-argument constructor.
 */
package com.belvovio.comparison.errors;

public class UnspecifiedComparisonException extends BaseComparisonException {
}
