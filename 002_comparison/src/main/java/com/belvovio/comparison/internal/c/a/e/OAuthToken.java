/*
 * A token string with a numeric type and an expiry date. The two constructors share one validation
 * path, and equality compares the token text and the type.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.ObjectCasts;
import com.belvovio.comparison.internal.c.a.e.system.DateTime;

public class OAuthToken {
    private final int tokenType;
    private final String token;
    private final DateTime expirationDate = new DateTime();

    /**
     * Defaults the type to 0 and hands a clone of the date to the main constructor.
     */
    OAuthToken(String token, DateTime expirationDate) {
        this(token, 0, expirationDate.Clone());
    }

    OAuthToken(String token, int tokenType, DateTime expirationDate) {
        // Rejects a null or empty token before any field is assigned, so no half-built instance
        // escapes.
        if (StringHelper.isNullOrEmpty(token)) {
            throw new AsposeArgumentException(StringDecoder.decode(new byte[] {  }));
        }

        this.tokenType = tokenType;
        this.token = token;
        expirationDate.CloneTo(this.expirationDate);
    }

    public final int getTokenType() {
        return tokenType;
    }

    public final String getToken() {
        return token;
    }

    /**
     * Returns the held DateTime field directly, without cloning.
     */
    DateTime getExpirationDate() {
        return expirationDate;
    }

    @Override
    public boolean equals(Object obj) {
        // A null cast result makes the objects unequal. Otherwise they are equal only when both
        // the token text and the type match, and the expiry date is not compared.
        OAuthToken o = ObjectCasts.safeCast(obj, OAuthToken.class);
        return o != null ? StringHelper.areEqual(getToken(), o.getToken()) && getTokenType() == o.getTokenType() : false;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.format(StringDecoder.decode(new byte[] {  }), new Object[] {ObjectCasts.box(tokenType), token, ObjectCasts.box(expirationDate)});
    }
}
