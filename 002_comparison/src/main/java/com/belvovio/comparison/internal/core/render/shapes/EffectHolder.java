/*
 * Extends AbstractMarker with one effect container reference, which its getter and setter store
 * and return unchanged.
 */
package com.belvovio.comparison.internal.core.render.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class EffectHolder extends AbstractMarker
{
	private EffectContainer effects;

	public EffectContainer getEffects()
	{
		return effects;
	}

	public void setEffects(EffectContainer effects)
	{
		this.effects = effects;
	}
}
