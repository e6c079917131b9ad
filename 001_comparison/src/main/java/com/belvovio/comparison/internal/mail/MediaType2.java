package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.operators.BitMask;

/**
 * Represents a media type.
 */
@com.belvovio.comparison.internal.mail.runtime.common.Ported
public class MediaType2 {

    public static final String typeName1 = StringDecoder.decode(new byte[]{});

    public static final String typeName2 = StringDecoder.decode(new byte[]{});

    public static final String typeName3 = StringDecoder.decode(new byte[]{});

    public static final String typeName4 = StringDecoder.decode(new byte[]{});

    public static final String typeName5 = StringDecoder.decode(new byte[]{});

    public static final String typeName6 = StringDecoder.decode(new byte[]{});

    public static final String typeName7 = StringDecoder.decode(new byte[]{});

    public static final String typeName8 = StringDecoder.decode(new byte[]{});

    public static final String typeName9 = StringDecoder.decode(new byte[]{});

    public static final String typeName10 = StringDecoder.decode(new byte[]{});

    public static final String typeName11 = StringDecoder.decode(new byte[]{});

    private static final MediaType2 format1 = new MediaType2(typeName1, StringUtils.EMPTY);
    private static final MediaType2 format2 = new MediaType2(typeName2, StringUtils.EMPTY);
    private static final MediaType2 format3 = new MediaType2(typeName3, StringUtils.EMPTY);
    private static final MediaType2 format4 = new MediaType2(typeName4, StringUtils.EMPTY);
    private static final MediaType2 format5 = new MediaType2("QQ", StringUtils.EMPTY);
    private static final MediaType2 format6 = new MediaType2(typeName5, StringUtils.EMPTY);
    private static final MediaType2 format7 = new MediaType2(typeName6, StringUtils.EMPTY);
    private static final MediaType2 format8 = new MediaType2(typeName7, StringUtils.EMPTY);
    private static final MediaType2 format9 = new MediaType2(typeName8, StringUtils.EMPTY);
    private static final MediaType2 format10 = new MediaType2(typeName9, StringUtils.EMPTY);
    private static final MediaType2 format11 = new MediaType2(typeName10, StringUtils.EMPTY);
    private static final MediaType2 format12 = new MediaType2(typeName11, StringUtils.EMPTY);

    private final String name;
    private final String value;
    private final int hash;
    private final String text;

    public static MediaType2 getFormat1() {
        return format1;
    }

    public static MediaType2 getFormat2() {
        return format2;
    }

    public static MediaType2 getFormat3() {
        return format3;
    }

    public static MediaType2 getFormat4() {
        return format4;
    }

    public static MediaType2 getFormat5() {
        return format5;
    }

    public static MediaType2 getFormat6() {
        return format6;
    }

    public static MediaType2 getFormat7() {
        return format7;
    }

    public static MediaType2 getFormat8() {
        return format8;
    }

    public static MediaType2 getFormat9() {
        return format9;
    }

    public static MediaType2 getFormat10() {
        return format10;
    }

    public static MediaType2 getFormat11() {
        return format11;
    }

    public static MediaType2 getFormat12() {
        return format12;
    }

    MediaType2(String mediaType, String name) {
        this.name = mediaType;
        value = name;

        // Only the typeName8 kind carries its value in the string form.
        text = !typeName8.equals(this.name) ? this.name :
            ((StringUtils.isNullOrEmpty(value)) ?
                this.name : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{typeName8, value}));
        hash = text.hashCode();
    }

    public MediaType2(String format) {
        this(typeName8, format);
    }

    /**
     * Gets the name of the media type.
     *
     * @return The name
     */
    public final String getName() {
        return name;
    }

    /**
     * Converts to string.
     *
     * @return The string value
     */
    @Override
    public String toString() {
        return text;
    }

    /**
     * Serves as a hash function, based on the string form.
     *
     * @return A hash code for the current {@link MediaType2}
     */
    @Override
    public int hashCode() {
        return hash;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj  {@link Object} to compare with the current object.
     * @return true if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        MediaType2 format = BitMask.asInstance(obj, MediaType2.class);

        return (format != null) && matches(format);
    }

    /**
     * Checks if two media types are equivalent; two nulls are equivalent too.
     *
     * @param f1 The first media type
     * @param f2 The second media type
     * @return Two types are equivalent.
     */
    public static boolean sameKind(MediaType2 f1, MediaType2 f2) {
        if (f1 == null && f2 == null) {
            return true;
        } else if (f1 == null || f2 == null) {
            return false;
        } else {
            return f1.matches(f2);
        }
    }

    /**
     * Checks if two media types have the same string form.
     *
     * @param other The other media type
     * @return Two types are equivalent.
     */
    public boolean matches(MediaType2 other) {
        return (other != null) && StringUtils.areEqual(toString(), other.toString());
    }

}
