/*
 * Deprecated subclass of LatexFormula that adds no members.
 */
package com.belvovio.comparison.internal.pdf;

@Deprecated
public class LegacyLinkAction extends LatexFormula {

}
