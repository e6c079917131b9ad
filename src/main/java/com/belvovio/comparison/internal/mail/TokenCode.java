package com.belvovio.comparison.internal.mail;

class TokenCode {
    public TokenCode(String text, int code, byte flags) {
        codeValue = code;
        this.flags = flags;
        this.text = text;
    }

    // The flags byte forms the high byte above the low 16 bits of the code.
    public final int getCode() {
        return (flags & 255) << 8 | (short) codeValue;
    }

    public final String getText() {
        return text;
    }

    private String text;
    private final int codeValue;
    private final byte flags;
}
