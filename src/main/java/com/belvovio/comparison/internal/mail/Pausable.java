/*
 * Abstract base with a paused-state query and a pause request, which subclasses implement.
 */
package com.belvovio.comparison.internal.mail;

abstract class Pausable
{
	public abstract boolean isPaused();

	public abstract void pause();
}
