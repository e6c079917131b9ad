/*
 * Empty abstract base that LinearGradient extends; it declares no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gradient;

public abstract class GradientBase {
}
