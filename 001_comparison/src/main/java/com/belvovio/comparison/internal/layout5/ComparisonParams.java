/*
 * Holds the outer margin, border and inner margin used by a comparison. Each setter stores the
 * result of the value's copy() rather than the argument itself.
 */
package com.belvovio.comparison.internal.layout5;

public final class ComparisonParams
{
	private com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound outerMargin;
	private com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Guid border;
	private com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound innerMargin;

	public ComparisonParams()
	{
		// The fields first receive fresh default instances. The setters below then replace them
		// with the real defaults: an inner margin of 3.0 in primary units, an outer margin of 2.0
		// in secondary units, and the EMPTY Guid as border.
		outerMargin = new com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound();
		border = new com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Guid();
		innerMargin = new com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound();
		// Each default is copied twice, once here and once inside the setter. The stored value
		// therefore never shares the static EMPTY instance or the factory result.
		setInnerMargin(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound.fromPrimaryUnits(3.0).copy());
		setOuterMargin(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound.fromSecondaryUnits(2.0).copy());
		setBorder(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Guid.EMPTY.copy());
	}

	void setOuterMargin(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound value)
	{
		outerMargin = value.copy();
	}

	void setBorder(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Guid value)
	{
		border = value.copy();
	}

	void setInnerMargin(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Bound value)
	{
		innerMargin = value.copy();
	}

}
