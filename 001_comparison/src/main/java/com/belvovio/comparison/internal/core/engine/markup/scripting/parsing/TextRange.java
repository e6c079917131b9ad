/*
 * Describes a span of source text by a start and an end position, plus the source string it came
 * from. Positions are fixed line/column pairs. The range's start and end can be replaced through
 * setters, while the source is set once in the constructor.
 */
package com.belvovio.comparison.internal.core.engine.markup.scripting.parsing;

import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.IntUtil;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.KeepName;

@KeepName
public class TextRange {

    @KeepName
    public static class Position {
        private int line;
        private int column;


        public Position(int line, int column) {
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
    protected Position start;
    protected Position end;
    private String code;


    /**
     * Builds both positions from the four coordinates; nothing checks that the end follows the
     * start.
     */
    public TextRange(int startLine, int startColumn, int endLine, int endColumn, String source) {
        setCode(source);
        setStart(new Position(startLine, startColumn));
        setEnd(new Position(endLine, endColumn));
    }

    public Position getStart() {
        return start;
    }

    public void setStart(Position value) {
        start = value;
    }

    public Position getEnd() {
        return end;
    }

    public void setEnd(Position value) {
        end = value;
    }

    public String getCode() {
        return code;
    }

    private void setCode(String value) {
        code = value;
    }

    @Override
    public String toString() {
        return StringUtils.concat("Line: ", IntUtil.toString(getStart().getLine()), " Char: ", IntUtil.toString(getStart().getColumn()));
    }

}
