/*
 * Immutable HTTP method name, stored upper-cased, with shared GET, PUT and POST instances.
 * Equality ignores case, and because the name is upper-cased on construction, hashing the stored
 * string stays consistent with equals.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IEquatable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class HttpMethod implements IEquatable<HttpMethod> {

    private static final HttpMethod getMethod = new HttpMethod("GET");
    private static final HttpMethod putMethod = new HttpMethod("PUT");
	private static final HttpMethod postMethod = new HttpMethod("POST");
    private static final HttpMethod deleteMethod = new HttpMethod("DELETE");

	private final String method;

    //-----------------------------------------------------------------------------------------------------------------
	public HttpMethod(String method) {
		super();
		// Upper-casing here is what keeps hashCode consistent with equals; e.g. "post" is stored
		// as "POST" and equals getPost().
		this.method = StringExtensions.toUpper(method);
	}

    //-----------------------------------------------------------------------------------------------------------------
    public static HttpMethod getGet() {
        return getMethod;
    }

    public static HttpMethod getPut() {
        return putMethod;
    }

    public static HttpMethod getPost() {
        return postMethod;
    }

    public String getName() {
        return method;
    }

    //-----------------------------------------------------------------------------------------------------------------
	public boolean equals(HttpMethod other) {
        // Checks go from cheapest to costliest: null, same object, same string reference, then a
        // case-insensitive ordinal comparison.
        if (ObjectExtensions.referenceEquals(other, null))
            return false;

        if (ObjectExtensions.referenceEquals(other, this))
            return true;

        if (ObjectExtensions.referenceEquals(method, other.method))
            return true;

        // 5: ordinal comparison ignoring case
        return StringExtensions.equals(method, other.method, (short) 5);
	}

	public boolean equals(Object other) {
		// Converts the argument with Operators.as and delegates to the typed overload.
		return this.equals(Operators.as(other, HttpMethod.class));
	}

	public int hashCode() {
		return method.hashCode();
	}

	public String toString() {
		return method;
	}
}
