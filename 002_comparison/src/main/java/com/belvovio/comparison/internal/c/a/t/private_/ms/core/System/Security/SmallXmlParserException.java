/*
 * Parser error that keeps the line and column where it occurred. Its message comes from L.a,
 * called with the pattern "{0}. At ({1},{2})", msg and those two numbers.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Security;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.L;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class SmallXmlParserException extends SystemException {

    private int line;
    private int column;

    public SmallXmlParserException(String msg, int line, int column) {
        super(L.a("{0}. At ({1},{2})", new Object[]{msg, Integer.valueOf(line), Integer.valueOf(column)}));
        this.line = line;
        this.column = column;
    }
}
