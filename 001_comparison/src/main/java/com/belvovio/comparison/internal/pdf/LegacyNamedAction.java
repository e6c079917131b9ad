/*
 * Deprecated final subclass of LatexRenderer that adds no members.
 */
package com.belvovio.comparison.internal.pdf;

@Deprecated
public final class LegacyNamedAction extends LatexRenderer {
   
}
