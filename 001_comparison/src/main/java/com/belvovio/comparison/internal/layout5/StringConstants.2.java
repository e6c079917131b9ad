package com.belvovio.comparison.internal.layout5;

// String constants decoded when the class is initialized
final class StringConstants {

    static final String TEXT_1 = StringDecoder.a(
        new byte[] {}
    );

    private static final String TEXT_2 = StringDecoder.a(
        new byte[] {}
    );

    static final String TEXT_3 = StringDecoder.a(
        new byte[] {}
    );

    static final String TEXT_4 = StringDecoder.a(
        new byte[] {}
    );

    private static final String TEXT_5 = StringDecoder.a(
        new byte[] {}
    );

    static final String TEXT_6 = StringDecoder.a(
        new byte[] {}
    );

    private static final String TEXT_7 = StringDecoder.a(
        new byte[] {}
    );
}
