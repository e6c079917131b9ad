/*
 * Comparison exception with only the implicit no-argument constructor, so no message or cause can
 * be supplied.
 */
package com.belvovio.comparison.internal.shapes;

public class ProcessingException extends ComparisonException
{
}
