/*
 * Stores an int setting with a Property descriptor and a back-reference to the PrintProps that
 * owns it. setValue stores the value and, when the owner's manager belongs to a PageSheet,
 * reorders that page sheet's first and second dimension values to match; setValueRaw stores
 * without that side effect. Equality and hashing ignore the owner, and deepClone keeps the same
 * owner while cloning the Property.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.DeepCloneable;

public class SwapOrderProp implements DeepCloneable
{
	private int value;
	private PrintProps owner;
	private Property info;
	
	public SwapOrderProp(PrintProps owner, int value)
	{
		this.owner = owner;
		this.value = value;
		this.info = new Property(Integer.MIN_VALUE, "", "");
	}
	
	boolean isUnset()
	{
		return this.value == Integer.MIN_VALUE && this.info.isUnset();
	}
	
	/**
	 * Stores the value with no page-sheet check or swap.
	 */
	void setValueRaw(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return this.value;
	}
	
	public void setValue(int value)
	{
		this.value = value;
		
		// Swap the owning page sheet's two dimensions when their order contradicts the new value.
		if (owner.getManager().getOwner() != null && owner.getManager().getOwner() instanceof PageSheet.PageSheetManager)
		{
			PageSheet pageSheet = ((PageSheet.PageSheetManager)owner.getManager().getOwner()).getOwner();
			
			double pageWidth = pageSheet.getPageSheetProps().getFirst().getValue();
			double pageHeight = pageSheet.getPageSheetProps().getSecond().getValue();
			
			// Value 2 swaps when second exceeds first and value 1 swaps when second is below
			// first: value 2 with first 8.5 and second 11 leaves first 11 and second 8.5; equal
			// values or any other setting value leave them alone.
			if ((this.value == 2 && pageHeight > pageWidth) || (this.value == 1 && pageHeight < pageWidth))
			{
				pageSheet.getPageSheetProps().getFirst().setValue(pageHeight);
				pageSheet.getPageSheetProps().getSecond().setValue(pageWidth);
			}
		}
	}
	
	public Property getProperty()
	{
		return this.info;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean equals = false;
		
		if (obj instanceof SwapOrderProp)
		{
			SwapOrderProp other = (SwapOrderProp)obj;
			equals = this.value == other.getValue() && this.info.equals(other.getProperty());
		}
		
		return equals;
	}
	
	/**
	 * Hashes on the value alone, consistent with equals, which compares value and Property but not
	 * owner.
	 */
	@Override
	public int hashCode()
	{
		return this.value;
	}
	
	/**
	 * The clone shares the owner, so its setValue acts on the same page sheet as the original.
	 */
	@Override
	public Object deepClone() throws Exception
	{
		SwapOrderProp obj = new SwapOrderProp(this.owner, this.value);
		obj.info = (Property)this.info.deepClone();
		
		return obj;
	}
}
