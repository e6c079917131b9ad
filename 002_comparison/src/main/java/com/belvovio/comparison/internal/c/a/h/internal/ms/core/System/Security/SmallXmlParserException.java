/*
 * Reports a parse error with its position: the constructor fills a "{0}. At ({1},{2})" template
 * with the message, line and column, and keeps both numbers for the getters.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.bc;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.z;

@z
public class SmallXmlParserException extends SystemException {
    private int line;
    private int column;

    public SmallXmlParserException(String msg, int line, int column) {
        super(bc.format("{0}. At ({1},{2})", msg, line, column));
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
