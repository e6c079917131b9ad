package com.belvovio.comparison.internal.layout5;

class StringConstants {
    private static final String TEXT = StringDecoder.decode(new byte[]{});
}
