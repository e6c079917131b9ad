/*
 * Builds connector and layout style settings from a record's attributes, matching each attribute
 * by numeric id. Text values are kept as given, while position lists, connector type, arrow
 * position and dimension are turned into integer codes by small parsers. Positions are stored as
 * indices into KNOWN_POSITIONS. Fields keep their defaults when no matching attribute appears.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.BinaryUtil;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;

class ChartShapeStyle extends com.belvovio.comparison.internal.shapes.LayoutInfo
{
	private String title;

	public String getTitle()
	{
		return title;
	}

	private String text;

	public String getText()
	{
		return text;
	}

	private int[] positions;

	public int getDimension()
	{
		return dimension;
	}

	public int[] getPositions()
	{
		return positions;
	}

	private int[] extraPositions;

	public int[] getExtraPositions()
	{
		return extraPositions;
	}

	private int connectorType;

	private int arrowPosition;

	public int getConnectorType()
	{
		return connectorType;
	}

	public int getArrowPosition()
	{
		return arrowPosition;
	}

	private boolean arrayFlag = false;

	public boolean isArrayFlag()
	{
		return arrayFlag;
	}

	private boolean enabled = true;

	public boolean isEnabled()
	{
		return enabled;
	}

	private int dimension = 1;
	private boolean reverse;
	private String description;
	private String referenceName;

	public ChartShapeStyle(com.belvovio.comparison.internal.spreadsheet.model.AlgorithmNode record)
	{
		// Both position lists default to indices 1, 5, 6 and 7, which are bCtr, midL, midR and
		// tCtr in KNOWN_POSITIONS.
		positions = new int[] {
			1,
			5,
			6,
			7
		};

		extraPositions = new int[] {
			1,
			5,
			6,
			7
		};

		connectorType = 0;
		// Attributes with an unlisted id are ignored. If an id repeats, the later attribute
		// overwrites the earlier one.
		for (com.belvovio.comparison.internal.shapes.model.NodeAttribute node : record.getAttributes())
		{
			if (node.getId() == 44)
				title = node.getValue();
			else if (node.getId() == 14)
				text = node.getValue();
			else if (node.getId() == 3)
				positions = parsePositions(node.getValue());
			else if (node.getId() == 15)
				extraPositions = parsePositions(node.getValue());
			else if (node.getId() == 10)
				connectorType = parseConnectorType(node.getValue());
			else if (node.getId() == 4)
				arrayFlag = isArrayValue(node.getValue());
			else if (node.getId() == 16)
				enabled = isArrayValue(node.getValue());
			else if (node.getId() == 13)
				dimension = parseDimension(node.getValue());
			else if (node.getId() == 0)
				reverse = BinaryUtil.parseBool(node.getValue());
			else if (node.getId() == 21)
				description = node.getValue();
			else if (node.getId() == 54)
				referenceName = node.getValue();
			else if (node.getId() == 5)
				arrowPosition = parseArrowPosition(node.getValue());

		}
	}

	/**
	 * The match is exact and case-sensitive, so only "arr" gives true; the same test sets both
	 * arrayFlag and enabled.
	 */
	private boolean isArrayValue(String val)
	{
		return val.equals("arr");
	}

	/**
	 * "1D" maps to 0, "2D" to 1 and "custom" to 2. Any other text, including null, gives 1, which
	 * is the same as the field default.
	 */
	private int parseDimension(String val)
	{
		if ("1D".equals(val))
			return 0;
		else if ("2D".equals(val))
			return 1;
		else if ("custom".equals(val))
			return 2;

		return 1;
	}

	/**
	 * "beg" maps to 1 and "end" to 2; anything else gives 0.
	 */
	private int parseArrowPosition(String val)
	{
		if ("beg".equals(val))
			return 1;
		else if ("end".equals(val))
			return 2;

		return 0;
	}

	private int[] parsePositions(String val)
	{
		ItemList<Integer> result = new ItemList<Integer>();
		// Commas are first turned into spaces so that "tL,radial" and "tL radial" split into the
		// same tokens.
		String[] positions = StringUtil.split(StringUtil.replaceChars(val, ',', ' '), ' ');
		for (int i = 0; i < positions.length; i++)
		{
			String item = StringUtil.trim(positions[i]);
			// Unknown tokens are dropped and duplicates are kept, so "tL,radial,foo" gives indices
			// 8 and 10.
			if (KNOWN_POSITIONS.contains(item))
				result.addItem(KNOWN_POSITIONS.indexOf(item));
		}
		// If no token is recognised, the result is the single index 0 (auto), so the array is
		// never empty.
		if (result.size() == 0)
			result.addItem(0);

		int[] arr = new int[result.size()];
		for (int i = 0; i < arr.length; i++)
		{
			arr[i] = result.get_Item(i);
		}
		return arr;
	}

	/**
	 * "bend" maps to 1, "curve" to 2 and "longCurve" to 3; anything else, including null, gives 0.
	 */
	private int parseConnectorType(String connector)
	{
		if ("bend".equals(connector))
			return 1;
		else if ("curve".equals(connector))
			return 2;
		else if ("longCurve".equals(connector))
			return 3;

		return 0;
	}

	/**
	 * The position of each name in this array is the stored code, so reordering it changes every
	 * parsed position.
	 */
	private static final com.belvovio.comparison.internal.bidi2.EnumLookup KNOWN_POSITIONS = new com.belvovio.comparison.internal.bidi2.EnumLookup(new String[] {
		"auto",
		"bCtr",
		"bL",
		"bR",
		"ctr",
		"midL",
		"midR",
		"tCtr",
		"tL",
		"tR",
		"radial"
	});
}
