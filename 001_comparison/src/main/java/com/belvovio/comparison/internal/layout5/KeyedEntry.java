/*
 * Base entry holding three strings and a CellKey, all null until set. The first and third parts
 * have protected setters, so outside the package only subclasses can change them, while the second
 * part and key can be set by any caller.
 */
package com.belvovio.comparison.internal.layout5;

abstract class KeyedEntry extends ElementBase {
    private String firstPart;
    private String secondPart;
    private CellKey key;
    private String thirdPart;

    public final String getFirstPart() {
        return firstPart;
    }

    protected final void setFirstPart(String value) {
        firstPart = value;
    }

    public final String getSecondPart() {
        return secondPart;
    }

    public final void setSecondPart(String value) {
        secondPart = value;
    }

    public final CellKey getKey() {
        return key;
    }

    public final void setKey(CellKey value) {
        key = value;
    }

    public final String getThirdPart() {
        return thirdPart;
    }

    protected final void setThirdPart(String value) {
        thirdPart = value;
    }
}
