/*
 * Holds two strings and the delimiter char between them, exposed through getter/setter pairs whose
 * CadAttribute titles name each property; it does no splitting or validation itself.
 */
package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.shaded.libs.cad.core.reflection.CadAttribute;

/**
 * Contains two text parts and the delimiter between them
 */
public class DelimitedTextParts {
    private String part1;
    private String part2;
    /**
     * When unset, the delimiter is the char zero value and both parts are null.
     */
    private char delimiter;

    @CadAttribute(title = "Part1")
    public final String getPart1() {
        return part1;
    }
    @CadAttribute(title = "Part1")
    public final void setPart1(String value) {
        part1 = value;
    }
    @CadAttribute(title = "Part2")
    public final String getPart2() {
        return part2;
    }
    @CadAttribute(title = "Part2")
    public final void setPart2(String value) {
        part2 = value;
    }
    @CadAttribute(title = "Delimiter")
    public final char getDelimiter() {
        return delimiter;
    }
    @CadAttribute(title = "Delimiter")
    public final void setDelimiter(char value) {
        delimiter = value;
    }
}
