package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a container with a child record of type 4022.
/// </summary>
public class PictureContainer extends AbstractItemContainer
{
		/**
		 * A single entry: type 4022 with any instance.
		 */
		private static final int[] childTypes =
		{
			4022, Integer.MAX_VALUE
		};
		
    /// <summary>
    /// Gets the embedded block.
    /// </summary>
    /// <returns>Embedded block.</returns>
    public EmbeddedBlock getEmbeddedBlock()
    {
        // This returns null when the child is missing or is not an EmbeddedBlock.
        Record2 record = findChildByType(4022);
        return record instanceof EmbeddedBlock ? (EmbeddedBlock) record : null;
    }

    @Override
	protected int[] getChildTypes()
    {
        return childTypes;
    }
}
