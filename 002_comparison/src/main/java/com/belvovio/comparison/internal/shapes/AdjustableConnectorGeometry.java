/*
 * Reads an AlgorithmNode's parameters once, at construction, into layout settings that the getters
 * then expose read-only. Each parameter is matched by its numeric type code. Text values become
 * booleans by exact match, small enums come from the shared name table, and the rest go through
 * BinaryUtil or inherited parsers. A field not named by any parameter keeps its initial value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AlgorithmNode;
import com.belvovio.comparison.internal.core.drawing.shapes.model.AlgorithmParameter;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.BinaryUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.system.util.NameIndex;

class AdjustableConnectorGeometry extends LayoutInfo
{
	private int adjustMode = 0;
	private int sizeMode = 2;
	private boolean centered = false;
	private boolean sameDirection = true;
	private int anchorMode = 0;
	private boolean rowBased = true;
	private int firstIndex = 2;
	private int secondIndex = 2;

	/**
	 * This one table serves both parsers: parseAdjustMode uses positions 0 and 1, and
	 * parseAnchorMode uses positions 3 to 5.
	 */
	private static final NameIndex ADJUST_MODES = new NameIndex("bal", "fixed", "endCnv", "tR", "bL", "bR", "tL");

	/**
	 * Gets adjust mode.
	 */
	public int getAdjustMode()
	{
		return adjustMode;
	}

	/**
	 * Gets size mode.
	 */
	public int getSizeMode()
	{
		return sizeMode;
	}
	
	/**
	 * Gets centered.
	 */
	public boolean isCentered()
	{
		return centered;
	}
	
	/**
	 * Gets same direction.
	 */
	public boolean isSameDirection()
	{
		return sameDirection;
	}

	/**
	 * Gets anchor mode.
	 */
	public int getAnchorMode()
	{
		return anchorMode;
	}

	/**
	 * Gets row based.
	 */
	public boolean isRowBased()
	{
		return rowBased;
	}

	/**
	 * Gets first index.
	 */
	public int getFirstIndex()
	{
		return firstIndex;
	}

	/**
	 * Gets second index.
	 */
	public int getSecondIndex()
	{
		return secondIndex;
	}

	public AdjustableConnectorGeometry(AlgorithmNode node)
	{
		// Both inherited modes start at 2, so a node with no type 21 or 54 parameter leaves them
		// at 2.
		setFirstMode(2);
		setSecondMode(2);
		// Parameters are applied in list order, so when a type code repeats, the last one wins;
		// type codes not listed here are ignored.
		for (AlgorithmParameter c : node.getParameters())
		{
			if (c.getType() == 6)
			{
				this.adjustMode = this.parseAdjustMode(c.getValue());
			}
			else if (c.getType() == 7)
			{
				this.sizeMode = BinaryUtil.toInt32(c.getValue());
			}
			else if (c.getType() == 29)
			{
				this.centered = "ctr".equals(c.getValue());
			}
			else if (c.getType() == 11)
			{
				this.sameDirection = "sameDir".equals(c.getValue());
			}
			else if (c.getType() == 19)
			{
				this.anchorMode = this.parseAnchorMode(c.getValue());
			}
			else if (c.getType() == 18)
			{
				this.rowBased = "row".equals(c.getValue());
			}
			else if (c.getType() == 27)
			{
				// Codes 27 and 28 use the same parsers as codes 21 and 54, but they store into
				// this class's own index fields instead of the inherited modes.
				this.firstIndex = parseFirstMode(c.getValue());
			}
			else if (c.getType() == 28)
			{
				this.secondIndex = parseSecondMode(c.getValue());
			}
			else if (c.getType() == 21)
			{
				setFirstMode(parseFirstMode(c.getValue()));
			}
			else if (c.getType() == 54)
			{
				setSecondMode(parseSecondMode(c.getValue()));
			}
		}
	}

	private int parseAdjustMode(String value)
	{
		// Position 0 gives 1 and position 1 gives 2; any other position, including a name missing
		// from the table, gives 0. For example, "fixed" sits at position 1 and yields 2.
		switch (ADJUST_MODES.indexOf(value))
		{
			case 0:
				return 1;
			case 1:
				return 2;
		}

		return 0;
	}

	private int parseAnchorMode(String value)
	{
		// Positions 3, 4 and 5 give 1, 2 and 3; "tL" at position 6 and any unknown name fall
		// through to 0, the same as the initial anchorMode.
		switch (ADJUST_MODES.indexOf(value))
		{
			case 3://tR
				return 1;
			case 4://bL
				return 2;
			case 5://bR
				return 3;
		}

		return 0;
	}
}
