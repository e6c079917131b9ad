/*
 * Base type pairing a name with an integer code; subclasses set both once through the constructor.
 */
package com.belvovio.comparison.internal.core.impl.pdf.engine.text;

public abstract class NamedCode {
    private String name;
    private int code;

    protected NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }
}
