/*
 * Declares a public class with no fields, methods or declared constructors.
 */
package com.belvovio.comparison.internal.core.imaging.drawing.utils;

public class ExternalImageLibTest
{
}
