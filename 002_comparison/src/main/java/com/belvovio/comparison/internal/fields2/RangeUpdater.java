/*
 * A command that skips a null, unset or empty range; otherwise it applies the range at the field's
 * end via RangeApplier, setting the options' third flag when the field type does not keep
 * formatting.
 */
package com.belvovio.comparison.internal.fields2;

final class RangeUpdater extends RangeCommand
{
	private Range range;
	RangeUpdater(Field field, Range range)
	{
		super(field);
		this.range = range;
	}
	
	@Override
	protected final void execute() throws Exception
	{
		if (range == null)
		{
		    return;
		}
		if (!this.range.isUnset() && !this.range.isEmpty())
		{
		    boolean keepsFormatting;
		    keepsFormatting = FieldUtil.keepsFormatting(this.getField().getType());
		    RangeApplier.apply(this.range, this.getField().getEnd(), new RangeOptions(this.range, true, !keepsFormatting), null, false, true);
		}
	}
}
