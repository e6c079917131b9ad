/*
 * Abstract PresentationNamespacePart subclass that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public abstract class PartTypeBase extends PresentationNamespacePart
{
}
