/*
 * Empty PhoneNumber implementation that has no state or behaviour of its own.
 */
package com.belvovio.comparison.internal.shapes;

public class EmptyFormulaElement implements PhoneNumber {
}
