/*
 * Public string constants in three groups: nineteen general keys, thirteen under ElementKeys and
 * thirty-two under AttributeKeys. Each value comes from a StringDecoder.decode call rather than a
 * literal, so none is a compile-time constant: they cannot serve as switch case labels, and every
 * read goes to the field at run time once the owning class has been initialized.
 */
package com.belvovio.comparison.internal.mail;

public class StringKeys {
    /**
     * Static initializers run in textual order, so Key01 is decoded first; if any decode call
     * throws, the class fails to initialize, the first access raises ExceptionInInitializerError
     * and later accesses raise NoClassDefFoundError.
     */
    public static final String Key01 = StringDecoder.decode(new byte[]{});
    public static final String Key02 = StringDecoder.decode(new byte[]{});
    public static final String Key03 = StringDecoder.decode(new byte[]{});
    public static final String Key04 = StringDecoder.decode(new byte[]{});
    public static final String Key05 = StringDecoder.decode(new byte[]{});
    public static final String Key06 = StringDecoder.decode(new byte[]{});
    public static final String Key07 = StringDecoder.decode(new byte[]{});
    public static final String Key08 = StringDecoder.decode(new byte[]{});
    public static final String Key09 = StringDecoder.decode(new byte[]{});
    public static final String Key10 = StringDecoder.decode(new byte[]{});
    public static final String Key11 = StringDecoder.decode(new byte[]{});
    public static final String Key12 = StringDecoder.decode(new byte[]{});
    public static final String Key13 = StringDecoder.decode(new byte[]{});
    public static final String Key14 = StringDecoder.decode(new byte[]{});
    public static final String Key15 = StringDecoder.decode(new byte[]{});
    public static final String Key16 = StringDecoder.decode(new byte[]{});
    public static final String Key17 = StringDecoder.decode(new byte[]{});
    public static final String Key18 = StringDecoder.decode(new byte[]{});
    /**
     * Field names are positional only, and Key01 through Key13 recur in the nested classes, so a
     * reference must be qualified with the right class to get the intended key.
     */
    public static final String Key19 = StringDecoder.decode(new byte[]{});

    /**
     * Static nested class, initialized on its own: reading ElementKeys.Key01 decodes the thirteen
     * element keys without forcing the outer nineteen to be decoded.
     */
    public static class ElementKeys {
        public static final String Key01 = StringDecoder.decode(new byte[]{});
        public static final String Key02 = StringDecoder.decode(new byte[]{});
        public static final String Key03 = StringDecoder.decode(new byte[]{});
        public static final String Key04 = StringDecoder.decode(new byte[]{});
        public static final String Key05 = StringDecoder.decode(new byte[]{});
        public static final String Key06 = StringDecoder.decode(new byte[]{});
        public static final String Key07 = StringDecoder.decode(new byte[]{});
        public static final String Key08 = StringDecoder.decode(new byte[]{});
        public static final String Key09 = StringDecoder.decode(new byte[]{});
        public static final String Key10 = StringDecoder.decode(new byte[]{});
        public static final String Key11 = StringDecoder.decode(new byte[]{});
        public static final String Key12 = StringDecoder.decode(new byte[]{});
        /**
         * Final fields hold immutable String references, so these constants can be shared across
         * threads once class initialization completes.
         */
        public static final String Key13 = StringDecoder.decode(new byte[]{});
    }

    /**
     * Separate static nested class, so its thirty-two decode calls run only when one of its fields
     * is first read, apart from StringKeys and ElementKeys.
     */
    public static class AttributeKeys {
        public static final String Key01 = StringDecoder.decode(new byte[]{});
        public static final String Key02 = StringDecoder.decode(new byte[]{});
        public static final String Key03 = StringDecoder.decode(new byte[]{});
        public static final String Key04 = StringDecoder.decode(new byte[]{});
        public static final String Key05 = StringDecoder.decode(new byte[]{});
        public static final String Key06 = StringDecoder.decode(new byte[]{});
        public static final String Key07 = StringDecoder.decode(new byte[]{});
        public static final String Key08 = StringDecoder.decode(new byte[]{});
        public static final String Key09 = StringDecoder.decode(new byte[]{});
        public static final String Key10 = StringDecoder.decode(new byte[]{});
        public static final String Key11 = StringDecoder.decode(new byte[]{});
        public static final String Key12 = StringDecoder.decode(new byte[]{});
        public static final String Key13 = StringDecoder.decode(new byte[]{});
        public static final String Key14 = StringDecoder.decode(new byte[]{});
        public static final String Key15 = StringDecoder.decode(new byte[]{});
        public static final String Key16 = StringDecoder.decode(new byte[]{});
        public static final String Key17 = StringDecoder.decode(new byte[]{});
        public static final String Key18 = StringDecoder.decode(new byte[]{});
        public static final String Key19 = StringDecoder.decode(new byte[]{});
        public static final String Key20 = StringDecoder.decode(new byte[]{});
        public static final String Key21 = StringDecoder.decode(new byte[]{});
        public static final String Key22 = StringDecoder.decode(new byte[]{});
        public static final String Key23 = StringDecoder.decode(new byte[]{});
        public static final String Key24 = StringDecoder.decode(new byte[]{});
        public static final String Key25 = StringDecoder.decode(new byte[]{});
        public static final String Key26 = StringDecoder.decode(new byte[]{});
        public static final String Key27 = StringDecoder.decode(new byte[]{});
        public static final String Key28 = StringDecoder.decode(new byte[]{});
        public static final String Key29 = StringDecoder.decode(new byte[]{});
        public static final String Key30 = StringDecoder.decode(new byte[]{});
        public static final String Key31 = StringDecoder.decode(new byte[]{});
        /**
         * Key32 is the last attribute key, so a key added below it is decoded after all the
         * existing ones.
         */
        public static final String Key32 = StringDecoder.decode(new byte[]{});
    }
}
