/*
 * Single-method contract reporting visibility, the same signature WhipLayerSource declares.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

public interface WhipVisible
{
    boolean isVisible();
}
