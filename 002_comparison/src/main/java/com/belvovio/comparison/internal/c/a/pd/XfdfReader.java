/*
 * Keeps a fixed private list of XFDF element names: annotation kinds such as text, highlight, ink
 * and stamp, plus content elements such as contents, popup and appearance. The class has no
 * methods.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameList;

public final class XfdfReader {
    private static final NameList keywords = new NameList("text", "highlight", "underline", "strikeout", "squiggly", "line", "circle", "square", "caret", "polygon", "polyline", "stamp", "ink", "freetext", "fileattachment", "sound", "contents-richtext", "contents", "popup", "data", "defaultstyle", "defaultappearance", "inklist", "vertices", "appearance", "measure");
}
