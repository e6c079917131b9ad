/*
 * AMP component subclass that AmpAnim extends; it declares no members itself.
 */
package com.belvovio.comparison.internal.c.a.e;

public class AmpImage extends AmpComponent {

}
