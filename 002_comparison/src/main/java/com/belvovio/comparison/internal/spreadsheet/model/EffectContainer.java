package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.core.ElementBase;

/**
 * Container of effects. copy builds a new container of the same kind through cloneEmpty and fills
 * it with a copy of each effect.
 */
public abstract class EffectContainer extends FormElementBase
{
	public abstract Effect[] getEffects();
	public abstract Effect.EffectFactory getEffectsFactory();

	/// <summary>
	/// Clones current object.
	/// </summary>
	/// <returns>Empty object.</returns>
	protected abstract EffectContainer cloneEmpty();

	/// <summary>
	/// Clones current object with child elements.
	/// </summary>
	/// <returns>Cloned object.</returns>
	public EffectContainer copy()
	{
		// cloneEmpty gives an empty container, so the effects are added afterwards, each through
		// its own copy().
		EffectContainer result = cloneEmpty();
		result.copyEffectsFrom(this);
		return result;
	}

	private void copyEffectsFrom(EffectContainer source) {
		// Effects are added in source order. A source with no effects gives an empty copy.
		for (Effect effect : source.getEffects()) {
			getEffectsFactory().getItems().add(effect.copy());
		}
	}

	public abstract static class EffectContainerBase extends ElementBase
	{

		public abstract void copyFrom(EffectContainer source);
	}

	/**
	* Provider of elements with type {@code EffectContainer}.
	*/
	public abstract static class EffectContainerFactory extends ElementBase
	{
		/**
		* Creates a new instance of {@code EffectContainer}.
		* 
		* @return Created element.
		*/
		public abstract EffectContainer create();
	}
}
