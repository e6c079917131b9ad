/*
 * Deprecated subclass of LatexOptions that adds no members.
 */
package com.belvovio.comparison.internal.pdf;

@Deprecated
public class LegacyAction extends LatexOptions {

}
