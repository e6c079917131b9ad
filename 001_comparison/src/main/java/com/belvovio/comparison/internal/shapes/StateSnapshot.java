/*
 * Holds five state objects supplied by the constructor. copyFrom refreshes four of them from a
 * DataFieldRef, refreshes the fifth's id when the source hyperlink has a target, and bumps a
 * version counter. getTotalCount folds the counter and the four per-state counts into one unsigned
 * 32-bit value. equals compares against a DataFieldRef rather than another snapshot.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

final class StateSnapshot
{
	private final FillFormat2 fillState;
	private final AxisManager lineState;
	private final EffectFormat shadowState;
	private final ThreeDFormatImpl textState;
	private final HyperlinkState hyperlinkState;
	/**
	 * Starts at 0 and changes only through copyFrom.
	 */
	private long version;
	
	StateSnapshot(FillFormat2 fill, AxisManager line, EffectFormat shadow, ThreeDFormatImpl text, HyperlinkState hyperlink)
	{
		this.hyperlinkState = hyperlink;
		this.fillState = fill;
		this.lineState = line;
		this.shadowState = shadow;
		this.textState = text;
	}

	final void copyFrom(DataFieldRef dataField)
	{

		this.fillState.set(dataField.getFill());
		this.lineState.set(dataField.getLine());
		this.shadowState.set(dataField.getShadow());
		this.textState.set(dataField.getText());
		// Without a hyperlink target, hyperlinkState keeps its previous id.
		if (dataField.getHyperlink().getTarget() != null)
		{
			this.hyperlinkState.setId(dataField.getHyperlink().getTarget().getId());
		}

		// The version is bumped only after all the states have been copied.
		incrementVersion();
	}

	// unsigned 32-bit sum, wrapping on overflow
	final long getTotalCount()
	{
		long total = 0;

		// Each term and each running sum is masked to 32 bits, so 0xFFFFFFFF plus 2 gives 1.
		total = (total + (this.version & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
		total = (total + (this.fillState.getCount() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
		total = (total + (this.lineState.getCount() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
		total = (total + (this.shadowState.getCount() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
		total = (total + (this.textState.getCount() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

		return total;
	}

	private void incrementVersion()
	{
		this.version++;
	}

	@Override
	public boolean equals(Object obj)
	{
		// When the cast yields null, comparison falls back to Object.equals.
		DataFieldRef dataField = TypeChecks.cast(obj, DataFieldRef.class);
		if (dataField == null)
		{
			return super.equals(obj);
		}

		// lineState is compared with matches rather than equals; hyperlinkState and version play
		// no part in the comparison.
		return fillState.equals(dataField.getFill()) && lineState.matches(dataField.getLine()) &&
				shadowState.equals(dataField.getShadow()) && textState.equals(dataField.getText());
	}

	@Override
	public int hashCode()
	{
		// The hash is built only from the four format states, each treated as 0 when null.
		int hash = 17;
		hash = hash * 31 + (fillState != null ? fillState.hashCode() : 0);
		hash = hash * 31 + (lineState != null ? lineState.hashCode() : 0);
		hash = hash * 31 + (shadowState != null ? shadowState.hashCode() : 0);
		hash = hash * 31 + (textState != null ? textState.hashCode() : 0);
		return hash;
	}
}
