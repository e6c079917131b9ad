/*
 * Declares no methods and serves only as the common type for the expression node classes.
 */
package com.belvovio.comparison.internal.expressions;

public interface Expression {
}
