/*
 * Provides a two-way lookup between a fixed list of attribute names and integer codes through one
 * shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class NodeAttributeNames {
    private static final EnumValues attrNames = new EnumValues(new String[]{"alignTx", "ar", "autoTxRot", "begPts", "begSty", "bendPt", "bkpt", "bkPtFixedVal", "chAlign", "chDir", "connRout", "contDir", "ctrShpMap", "dim", "dstNode", "endPts", "endSty", "fallback", "flowDir", "grDir", "hierAlign", "horzAlign", "linDir", "lnSpAfChP", "lnSpAfParP", "lnSpCh", "lnSpPar", "nodeHorzAlign", "nodeVertAlign", "off", "parTxLTRAlign", "parTxRTLAlign", "pyraAcctBkgdNode", "pyraAcctPos", "pyraAcctTxMar", "pyraAcctTxNode", "pyraLvlNode", "rotPath", "rtShortDist", "secChAlign", "secLinDir", "shpTxLTRAlignCh", "shpTxRTLAlignCh", "spanAng", "srcNode", "stAng", "stBulletLvl", "stElem", "txAnchorHorz", "txAnchorHorzCh", "txAnchorVert", "txAnchorVertCh", "txBlDir", "txDir", "vertAlign"});

    /**
     * indexOfAttr and nameOfAttr read the same table, so a code from one is meant for the other;
     * reordering the list changes every code.
     */
    public static int indexOfAttr(String name) {
        return attrNames.indexOf(name);
    }

    public static String nameOfAttr(int type) {
        return attrNames.nameOf(type);
    }
}
