/*
 * Converts between the fifty-five attribute-type names in the table and their integer codes.
 * Unlike the other parsers here, parseValue has no membership check in front of getValue.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class DiagramAttrValues
{
	/**
	 * The lookup is built from the name array alone, without the leading integer argument that
	 * most other tables here pass.
	 */
	private static final EnumLookup LOOKUP = new EnumLookup(new String[]
			{
					"alignTx",
					"ar",
					"autoTxRot",
					"begPts",
					"begSty",
					"bendPt",
					"bkpt",
					"bkPtFixedVal",
					"chAlign",
					"chDir",
					"connRout",
					"contDir",
					"ctrShpMap",
					"dim",
					"dstNode",
					"endPts",
					"endSty",
					"fallback",
					"flowDir",
					"grDir",
					"hierAlign",
					"horzAlign",
					"linDir",
					"lnSpAfChP",
					"lnSpAfParP",
					"lnSpCh",
					"lnSpPar",
					"nodeHorzAlign",
					"nodeVertAlign",
					"off",
					"parTxLTRAlign",
					"parTxRTLAlign",
					"pyraAcctBkgdNode",
					"pyraAcctPos",
					"pyraAcctTxMar",
					"pyraAcctTxNode",
					"pyraLvlNode",
					"rotPath",
					"rtShortDist",
					"secChAlign",
					"secLinDir",
					"shpTxLTRAlignCh",
					"shpTxRTLAlignCh",
					"spanAng",
					"srcNode",
					"stAng",
					"stBulletLvl",
					"stElem",
					"txAnchorHorz",
					"txAnchorHorzCh",
					"txAnchorVert",
					"txAnchorVertCh",
					"txBlDir",
					"txDir",
					"vertAlign"
			});
	
	public static int parseValue(final String paramString)
	{
		// Every string goes straight to getValue with no contains check, so whatever a name
		// outside the table yields is decided inside EnumLookup. The Integer.valueOf result is
		// unboxed back to int on return.
		return Integer.valueOf(LOOKUP.getValue(paramString));
	}
	
	public static String formatValue(final int paramST_DgmAttrType)
	{
		// Returns the name the lookup holds for the code.
		return LOOKUP.getName(paramST_DgmAttrType);
	}
}
