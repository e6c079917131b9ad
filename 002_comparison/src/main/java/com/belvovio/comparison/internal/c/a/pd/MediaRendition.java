/*
 * Final subtype of Rendition that adds no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.pd;

public final class MediaRendition extends Rendition
{
}
