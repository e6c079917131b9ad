/*
 * AnnotationBase subclass that declares no members of its own.
 */
package com.belvovio.comparison.internal.pdf;

public class TextAnnotation extends AnnotationBase
{
}
