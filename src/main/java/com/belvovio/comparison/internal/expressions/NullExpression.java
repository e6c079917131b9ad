/*
 * Declares an Expression type with no fields or members of its own.
 */
package com.belvovio.comparison.internal.expressions;

public class NullExpression implements Expression {
}
