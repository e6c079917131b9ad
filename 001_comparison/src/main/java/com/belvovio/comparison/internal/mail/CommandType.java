/*
 * A string-valued type that exposes eight shared constants, each wrapping one decoded string. The
 * setValue and getValue overrides store and return that string in a plain field.
 */
package com.belvovio.comparison.internal.mail;

class CommandType extends ValueBase {
    public static final CommandType ALL = new CommandType(StringDecoder.decode(new byte[]{}));
    public static final CommandType EMPTY = new CommandType(StringDecoder.decode(new byte[]{}));
    public static final CommandType SINGLE = new CommandType(StringDecoder.decode(new byte[]{}));
    public static final CommandType DOUBLE = new CommandType(StringDecoder.decode(new byte[]{}));
    public static final CommandType TRIPLE = new CommandType(StringDecoder.decode(new byte[]{}));
    public static final CommandType QUAD = new CommandType(StringDecoder.decode(new byte[]{}));
    public static final CommandType QUINT = new CommandType(StringDecoder.decode(new byte[]{}));
    public static final CommandType SEXT = new CommandType(StringDecoder.decode(new byte[]{}));
    /**
     * Stays null when the no-argument constructor is used, until setValue is called.
     */
    private String value;

    public CommandType() {
        super(defaultSource);
    }

    public CommandType(String value) {
        super(defaultSource);
        this.value = value;
    }

    /**
     * Passes both defaultSource and the given source to the base class; the string itself is kept
     * in this class's field.
     */
    public CommandType(ValueSource source, String value) {
        super(defaultSource, source);
        this.value = value;
    }

    @Override
    protected void setValue(String value) {
        this.value = value;
    }

    @Override
    protected String getValue() {
        return this.value;
    }
}
