/*
 * Maps slide layout names to integer indices and back through one EnumLookup, which the static
 * block builds with -1 as its first argument. The static block assigns the field even though it
 * appears before the field's declaration.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SlideLayoutLookup
{
	static
	{
		layoutNames = new EnumLookup(-1, new String[]{"cust", "title", "tx", "twoColTx", "tbl", "txAndChart", "chartAndTx", "dgm", "chart", "txAndClipArt", "clipArtAndTx", "titleOnly", "blank", "txAndObj", "objAndTx", "objOnly", "obj", "txAndMedia", "mediaAndTx", "objOverTx", "txOverObj", "txAndTwoObj", "twoObjAndTx", "twoObjOverTx", "fourObj", "vertTx", "clipArtAndVertTx", "vertTitleAndTx", "vertTitleAndTxOverChart", "twoObj", "objAndTwoObj", "twoObjAndObj", "secHead", "twoTxTwoObj", "objTx", "picTx"});
	}

	static final EnumLookup layoutNames;

	public static int toIndex(String e)
	{
		return layoutNames.indexOf(e);
	}

	public static String toName(int e)
	{
		// The int is boxed to an Integer before the lookup.
		return layoutNames.nameOf(Integer.valueOf(e));
	}
}
