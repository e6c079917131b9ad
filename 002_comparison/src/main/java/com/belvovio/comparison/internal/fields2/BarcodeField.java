/*
 * Field whose first code argument is the barcode value; that value also serves as its merge field
 * name, and the field always reports that it can act as a merge field and that it requires a merge
 * value.
 */
package com.belvovio.comparison.internal.fields2;

public class BarcodeField extends Field implements FieldSwitchProvider, IMergeFieldSource
{
	public String getBarcodeValue() throws Exception
	{
		return getCodeParser().getArgument(0);
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getSwitchType(String switchName)
	{
		// Switch types are not kept in a table here but come from the shared MergeUtil lookup.
		return MergeUtil.getSwitchType(switchName);
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getTranslatableArgumentType(int index)
	{
		return 0;
	}

	@Override
	@Deprecated
	public String getMergeFieldName() throws Exception
	{
		return getBarcodeValue();
	}

	@Override
	@Deprecated
	public boolean canWorkAsMergeField()
	{
		return true;
	}

	@Override
	@Deprecated
	public boolean isMergeValueRequired()
	{
		return true;
	}
}
