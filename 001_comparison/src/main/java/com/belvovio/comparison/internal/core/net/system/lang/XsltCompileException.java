/*
 * XSLT exception for compile failures that builds its message from the source position and keeps
 * the inner exception.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.common.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class XsltCompileException extends XsltException
{
    public XsltCompileException() {
    }
    
    public XsltCompileException(final RuntimeException inner, final String sourceUri, final int lineNumber, final int linePosition) {
        super((lineNumber == 0) ? "XSLT compile error." : "XSLT compile error at {0}({1},{2}). See InnerException for details.", new String[] { sourceUri, CssUtils.formatInt(lineNumber, FontStyleFlags.getInvariantCulture()), CssUtils.formatInt(linePosition, FontStyleFlags.getInvariantCulture()) }, sourceUri, lineNumber, linePosition, inner);
    }
}
