/*
 * Fixed text property of NAMED_KIND. Its value is normalized once at construction and returned by
 * getValue. Five shared instances are built from decoded constants when the class loads.
 */
package com.belvovio.comparison.internal.mail;

class NamedConstant extends TextProperty3 {
    public static final NamedConstant FIRST_TOKEN = new NamedConstant(StringDecoder.decode(new byte[]{}));
    public static final NamedConstant SECOND_TOKEN = new NamedConstant(StringDecoder.decode(new byte[]{}));
    public static final NamedConstant THIRD_TOKEN = new NamedConstant(StringDecoder.decode(new byte[]{}));
    public static final NamedConstant FOURTH_TOKEN = new NamedConstant(StringDecoder.decode(new byte[]{}));
    public static final NamedConstant FIFTH_TOKEN = new NamedConstant(StringDecoder.decode(new byte[]{}));

    private final String value;

    public NamedConstant(String value) {
        super(NAMED_KIND);
        // Normalized once, so each getValue call returns the same stored text without further
        // work.
        this.value = TextHelper.normalize(value);
    }

    @Override
    protected String getValue() {
        return this.value;
    }
}
