/*
 * Holds decoded string constants, computed once at class initialization; joinedToken is firstToken
 * and secondToken with a third decoded piece between them.
 */
package com.belvovio.comparison.internal.fields;

class StringTokens {

    static final String firstToken = StringDecoder.decode(new byte[] {});
    static final String secondToken = StringDecoder.decode(new byte[] {});
    static final String joinedToken = firstToken + StringDecoder.decode(new byte[] {}) + secondToken;
    static final String thirdToken = StringDecoder.decode(new byte[] {});
    static final String fourthToken = StringDecoder.decode(new byte[] {});
    static final String fifthToken = StringDecoder.decode(new byte[] {});

}
