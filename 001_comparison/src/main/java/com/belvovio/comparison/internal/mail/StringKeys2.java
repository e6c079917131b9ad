/*
 * Groups two sets of string constants in nested classes. ByteKeys has 21 values that come from
 * StringDecoder.decode. TextKeys has 16 values that come from StringUtils.concat over arrays of
 * parts. Every one is a static final computed when its nested class initializes, so StringDecoder
 * and StringUtils must work at that moment. StringKeys2 is package-private, so these constants are
 * reachable only from this package, as StringKeys2.ByteKeys.encodedKey01 or
 * StringKeys2.TextKeys.textKey01.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class StringKeys2 {

    /**
     * Each field here is decoded once, when ByteKeys first initializes, and the same String is
     * then shared by every reader.
     */
    public static class ByteKeys {

        public static final String encodedKey01 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey02 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey03 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey04 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey05 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey06 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey07 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey08 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey09 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey10 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey11 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey12 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey13 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey14 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey15 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey16 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey17 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey18 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey19 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey20 = StringDecoder.decode(new byte[] {});
        public static final String encodedKey21 = StringDecoder.decode(new byte[] {});

    }

    /**
     * Each field is built by StringUtils.concat at class initialization; textKey11 is the only one
     * whose parts include another constant.
     */
    public static class TextKeys {

        public static final String textKey01 = StringUtils.concat(new String[] {});
        public static final String textKey02 = StringUtils.concat(new String[] {});
        public static final String textKey03 = StringUtils.concat(new String[] {});
        public static final String textKey04 = StringUtils.concat(new String[] {});
        public static final String textKey05 = StringUtils.concat(new String[] {});
        public static final String textKey06 = StringUtils.concat(new String[] {});
        public static final String textKey07 = StringUtils.concat(new String[] {});

        public static final String textKey08 = StringUtils.concat(new String[] {});
        public static final String textKey09 = StringUtils.concat(new String[] {});
        public static final String textKey10 = StringUtils.concat(new String[] {});

        /**
         * Joins TokenConstants.markerA with a decoded second part, so its value depends on
         * TokenConstants.markerA being set when TextKeys initializes.
         */
        public static final String textKey11 = StringUtils.concat(new String[] {
                TokenConstants.markerA,
                StringDecoder.decode(new byte[] {}) });

        public static final String textKey12 = StringUtils.concat(new String[] {});
        public static final String textKey13 = StringUtils.concat(new String[] {});
        public static final String textKey14 = StringUtils.concat(new String[] {});
        public static final String textKey15 = StringUtils.concat(new String[] {});
        public static final String textKey16 = StringUtils.concat(new String[] {});

    }

}
