package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a container with child records of types 14003 and 4021.  
/// </summary>
public class ViewContainer extends AbstractItemContainer
{
		/**
		 * Types 14003 and 4021 are accepted with any instance. 4021 is the type ChartRecord sets.
		 */
		private static final int[] childTypes =
      {
          14003, Integer.MAX_VALUE,
          4021, Integer.MAX_VALUE
      };
		
    /// <summary>
    /// Gets the animation block.
    /// </summary>
    /// <returns>Animation block.</returns>
    public AnimationBlock getAnimationBlock()
    {
        Record2 record = findChildByType(14003);
        return record instanceof AnimationBlock ? (AnimationBlock) record : null;
    }

    /// <summary>
    /// Gets the timing block.
    /// </summary>
    /// <returns>Timing block.</returns>
    public ChartRecord getTimingBlock()
    {
        // This returns null when the 4021 child is missing or is not a ChartRecord.
        Record2 record = findChildByType(4021);
        return record instanceof ChartRecord ? (ChartRecord) record : null;
    }

    @Override
	protected int[] getChildTypes()
    {
        return childTypes;
    }
}
