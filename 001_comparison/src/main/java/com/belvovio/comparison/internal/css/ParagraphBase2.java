/*
 * Subclass of kk that adds no fields or methods of its own.
 */
package com.belvovio.comparison.internal.css;

public class ParagraphBase2 extends kk {
}
