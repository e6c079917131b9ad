package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a container with a child byte atom.  
/// </summary>
public class ByteContainer extends AbstractItemContainer
{
		/**
		 * A single entry: type 1061, which ByteAtom sets, with any instance.
		 */
		private static final int[] childTypes =
		{
			1061, Integer.MAX_VALUE
		};
		
    /// <summary>
    /// Gets the byte atom.
    /// </summary>
    /// <returns>Byte atom.</returns>
    public ByteAtom getByteAtom()
    {
        // This returns null when the child is missing or is not a ByteAtom.
        Record2 record = findChildByType(1061);
        return record instanceof ByteAtom ? (ByteAtom) record : null;
    }

    @Override
	protected int[] getChildTypes()
    {
        return childTypes;
    }
}
