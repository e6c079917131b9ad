/*
 * Stores the type, subtype and reveal of a filter effect as plain integers, with no range checks
 * in the setters, and keeps a FilterBehavior as the base class's unsupported-properties object.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a filter effect applied to shape object.
 */
public class FilterEffect extends Behavior implements IFilterEffect {
	int type;
	int subtype;
	/**
	 * Starts at -1, the value FilterEffectRevealType registers as NotDefined.
	 */
	int reveal = -1;

	public FilterEffect() {
		super(new FilterBehavior());
	}

	/**
	 * Casts back the FilterBehavior that the constructor passed to the base class.
	 */
	final FilterBehavior getEffectBehavior() {
		return (FilterBehavior) super.getUnsupportedProps();
	}

	@Override
	public final int getReveal() {
		return reveal;
	}

	@Override
	public final void setReveal(int value) {
		reveal = value;
	}

	@Override
	public final int getType() {
		return type;
	}

	@Override
	public final void setType(int value) {
		type = value;
	}

	@Override
	public final int getSubtype() {
		return subtype;
	}

	@Override
	public final void setSubtype(int value) {
		subtype = value;
	}

	@Override
	BehaviorBase getUnsupportedProps() {
		return getEffectBehavior();
	}
}
