/*
 * Maps slide layout names to byte codes through one package-visible EnumValues table and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SlideLayoutCodec {

    static final EnumValues CODEC = new EnumValues(-1, new String[]{"cust", "title", "tx", "twoColTx", "tbl", "txAndChart",
            "chartAndTx", "dgm", "chart", "txAndClipArt",
            "clipArtAndTx", "titleOnly", "blank", "txAndObj", "objAndTx", "objOnly", "obj",
            "txAndMedia", "mediaAndTx", "objOverTx", "txOverObj", "txAndTwoObj",
            "twoObjAndTx", "twoObjOverTx", "fourObj", "vertTx", "clipArtAndVertTx", "vertTitleAndTx", "vertTitleAndTxOverChart",
            "twoObj", "objAndTwoObj", "twoObjAndObj", "secHead", "twoTxTwoObj", "objTx", "picTx"});

    public static byte parseLayout(String value) {
        // Unlike the other codecs there is no contains check, so an unknown name stores whatever
        // indexOf returns, narrowed to a byte.
        return (byte) CODEC.indexOf(value);
    }

    public static String formatLayout(byte value) {
        return CODEC.nameOf(value);
    }

}
