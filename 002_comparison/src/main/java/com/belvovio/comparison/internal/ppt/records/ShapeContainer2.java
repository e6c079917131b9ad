package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a container with a child record of type 4017.
/// </summary>
public class ShapeContainer2 extends AbstractItemContainer
{
		/**
		 * A single entry: type 4017 with any instance.
		 */
		private static final int[] childTypes =
		{
			4017, Integer.MAX_VALUE
		};
		
    /// <summary>
    /// Gets the picture block.
    /// </summary>
    /// <returns>Picture block.</returns>
    public PictureBlock getPictureBlock()
    {
        // This returns null when the child is missing or is not a PictureBlock.
        Record2 record = findChildByType(4017);
        return record instanceof PictureBlock ? (PictureBlock) record : null;
    }

    @Override
	protected int[] getChildTypes()
    {
        return childTypes;
    }
}
