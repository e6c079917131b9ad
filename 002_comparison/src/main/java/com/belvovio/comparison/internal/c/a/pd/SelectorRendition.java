/*
 * A Rendition subtype with no members of its own, so only its class distinguishes it.
 */
package com.belvovio.comparison.internal.c.a.pd;

public final class SelectorRendition extends Rendition
{
}
