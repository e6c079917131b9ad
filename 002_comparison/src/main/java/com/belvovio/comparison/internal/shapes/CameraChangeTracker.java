/*
 * Holds two camera mode flags for a scene. Every setter call bumps a change counter and, when the
 * owner is a ChangeNotifier, fires the owner's events.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;

/**
 * Camera state flags of a 3-D scene; every change is reported to the owning scene.
 */
class CameraChangeTracker extends AbstractLockHolder
{
	private boolean legacyMode;

	private boolean metroMode;

	private long changeCount;

	private Scene3D owner;

	public CameraChangeTracker(Scene3D parent)
	{
		this.owner = parent;
	}

	public final boolean getLegacyMode()
	{
			return this.legacyMode;
	}

	public final void setLegacyMode(boolean value)
	{
		this.legacyMode = value;
		this.notifyChange();
	}

	final boolean getMetroMode()
	{
			return this.metroMode;
	}

	final void setMetroMode(boolean value)
	{
		this.metroMode = value;
		this.notifyChange();
	}

	/**
	 * This runs even when the new value equals the old one, so each setter call yields exactly one
	 * event.
	 */
	private void notifyChange()
	{
		this.changeCount++;

		if (BitOps.isInstanceOf(this.owner, ChangeNotifier.class))
			((ChangeNotifier)this.owner).getEvents().fire();
	}
}
