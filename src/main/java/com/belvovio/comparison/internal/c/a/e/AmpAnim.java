/*
 * Subclass of AmpImage that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.e;

public class AmpAnim extends AmpImage {

}
