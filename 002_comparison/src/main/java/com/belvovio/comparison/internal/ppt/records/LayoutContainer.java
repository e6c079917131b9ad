package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a layout container.    
/// </summary>
public class LayoutContainer extends AbstractItemContainer
{
		/**
		 * A single entry: type 1060 with any instance.
		 */
		private static final int[] childTypes =
		{
			1060, Integer.MAX_VALUE
		};
		
    /// <summary>
    /// Gets the layout block.
    /// </summary>
    /// <returns>Layout block.</returns>
    public ByteValueRecord getLayoutBlock()
    {
        // This returns null when the child is missing or is not a ByteValueRecord.
        Record2 record = findChildByType(1060);
        return record instanceof ByteValueRecord ? (ByteValueRecord) record : null;
    }

    @Override
	protected int[] getChildTypes()
    {
        return childTypes;
    }
}
