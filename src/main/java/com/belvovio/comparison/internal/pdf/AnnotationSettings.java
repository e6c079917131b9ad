/*
 * Public class with no fields, constructors or methods declared.
 */
package com.belvovio.comparison.internal.pdf;

public class AnnotationSettings
{
}
