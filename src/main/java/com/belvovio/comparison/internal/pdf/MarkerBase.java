/*
 * Declares an empty base class with no fields or methods.
 */
package com.belvovio.comparison.internal.pdf;

public class MarkerBase
{
}
