/*
 * Empty class with no fields or methods, extending only Object.
 */
package com.belvovio.comparison.internal.shapes;

public class EmptyFormulaBase {
}
