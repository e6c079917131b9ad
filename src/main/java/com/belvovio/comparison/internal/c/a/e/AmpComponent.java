/*
 * Abstract base for the Amp component classes; each instance gets its own AmpAttributes at
 * construction.
 */
package com.belvovio.comparison.internal.c.a.e;

public abstract class AmpComponent {
	private AmpAttributes attributes = new AmpAttributes();

}
