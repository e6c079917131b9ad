/*
 * XML parser error that records where it occurred. The msg, line and column are stored in fields
 * and are also built into the message passed to SystemException.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Security.Parser;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.L;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class SmallXmlParserException extends SystemException {

    private int line;
    private int column;
    public SmallXmlParserException(String msg, int line, int column) {
        // The message comes from L.a, called with the pattern "{0}. At ({1},{2})", then msg, then
        // line and column boxed as Integer.
        super(L.a("{0}. At ({1},{2})", new Object[]{msg, Integer.valueOf(line), Integer.valueOf(column)}));
        this.line = line;
        this.column = column;
    }
}
