/*
 * Represents an HTTP request method as a value object that wraps one name string. The DELETE, GET,
 * POST and PUT instances are each built once in the static initializer and returned by the static
 * getters, while the constructor and to_HttpMethod make new instances. All equality checks funnel
 * into equals(HttpMethod), which tries reference identity and then StringConstants.areEqual with
 * mode 5. equals(Object) and the two operator methods wrap it with a cast and null handling.
 * getName, toString and hashCode all read the same stored name.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.OperatorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConversionOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.interop.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IEquatable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectHelper;

@PublicApi
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "T:Aspose.Html.Net.HttpMethod")
public class HttpMethod implements IEquatable<HttpMethod> {
    /**
     * Shared DELETE instance; like the other three static instances it is assigned only in the
     * static initializer and returned by its getter.
     */
    @FieldAttribute
    @Cached
    @HelperMarker
    @DocReferenceAttribute(signature = "F:Aspose.Html.Net.HttpMethod.deleteMethod")
    private static final HttpMethod deleteMethod;
    @FieldAttribute
    @Cached
    @HelperMarker
    @DocReferenceAttribute(signature = "F:Aspose.Html.Net.HttpMethod.getMethod")
    private static final HttpMethod getMethod;
    /**
     * Name after StringConstants.normalize; assigned once in the constructor and read by getName,
     * toString, hashCode and equals.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(signature = "F:Aspose.Html.Net.HttpMethod.method")
    private final String method;
    @FieldAttribute
    @Cached
    @HelperMarker
    @DocReferenceAttribute(signature = "F:Aspose.Html.Net.HttpMethod.postMethod")
    private static final HttpMethod postMethod;
    @FieldAttribute
    @Cached
    @HelperMarker
    @DocReferenceAttribute(signature = "F:Aspose.Html.Net.HttpMethod.putMethod")
    private static final HttpMethod putMethod;

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.HttpMethod.Delete")
    public static HttpMethod getDelete() {
        // Returns the same object on every call, so two getDelete() results compare equal through
        // the reference check alone.
        return HttpMethod.deleteMethod;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.HttpMethod.Get")
    public static HttpMethod getGet() {
        return HttpMethod.getMethod;
    }

    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "P:Aspose.Html.Net.HttpMethod.Name")
    public final String getName() {
        return this.method;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.HttpMethod.Post")
    public static HttpMethod getPost() {
        return HttpMethod.postMethod;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.HttpMethod.Put")
    public static HttpMethod getPut() {
        return HttpMethod.putMethod;
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.HttpMethod.#ctor(#1)", shortName = "M:Aspose.Html.Net.HttpMethod.#ctor", truncatedSignature = "", signature = "M:Aspose.Html.Net.HttpMethod.#ctor(string)")
    public HttpMethod(final String method) {
        this.method = StringConstants.normalize(method);
    }

    @OperatorAttribute(token = "EqualsEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(signature = "M:Aspose.Html.Net.HttpMethod.EqualsEqualsToken(HttpMethod,HttpMethod)")
    public static boolean op_Equality(final HttpMethod left, final HttpMethod right) {
        // Reference identity covers both arguments being null, so op_Equality(null, null) returns
        // true.
        if (ObjectHelper.referenceEquals(left, right)) {
            return true;
        }
        // Exactly one null argument gives false, for example op_Equality(getGet(), null); only
        // when both are non-null does it call equals.
        return !ObjectHelper.referenceEquals((Object)null, (Object)left) && !ObjectHelper.referenceEquals((Object)null, (Object)right) && left.equals(right);
    }

    @OperatorAttribute(token = "ExclamationEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(signature = "M:Aspose.Html.Net.HttpMethod.ExclamationEqualsToken(HttpMethod,HttpMethod)")
    public static boolean op_Inequality(final HttpMethod left, final HttpMethod right) {
        // Defined as the negation of op_Equality, so the two never disagree, including on null
        // arguments.
        return !op_Equality(left, right);
    }

    @ConversionOperator
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(signature = "M:Aspose.Html.Net.HttpMethod.HttpMethod(string)")
    public static HttpMethod to_HttpMethod(final String name) {
        // Makes a fresh instance on each call, so to_HttpMethod("GET") is not the object returned
        // by getGet(); comparing the two goes past the reference check to the string comparison.
        return new HttpMethod(name);
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.HttpMethod.Equals(#1)", shortName = "M:Aspose.Html.Net.HttpMethod.Equals", truncatedSignature = "M:Aspose.Html.Net.HttpMethod.Equals(HttpMethod)", signature = "M:Aspose.Html.Net.HttpMethod.Equals(HttpMethod)")
    public final boolean equals(final HttpMethod other) {
        // Checks run in order: a null other gives false, the same object gives true, the same name
        // string reference gives true, and otherwise StringConstants.areEqual decides with mode 5.
        return !ObjectHelper.referenceEquals(other, (Object)null) && ((ObjectHelper.referenceEquals(other, this) || (ObjectHelper.referenceEquals((Object)this.method, (Object)other.method) || StringConstants.areEqual(this.method, other.method, (short)5))));
    }

    @Override
    @PublicApi
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.HttpMethod.Equals(#1)", shortName = "M:Aspose.Html.Net.HttpMethod.Equals", truncatedSignature = "", signature = "M:Aspose.Html.Net.HttpMethod.Equals(object)")
    public boolean equals(final Object obj) {
        // The cast result goes to equals(HttpMethod); if ElementCast.safeCast yields null for a
        // non-HttpMethod argument, that method's null check returns false.
        return this.equals(ElementCast.safeCast(obj, HttpMethod.class));
    }

    @Override
    @PublicApi
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", genericSignature = "", shortName = "M:Aspose.Html.Net.HttpMethod.GetHashCode", truncatedSignature = "M:Aspose.Html.Net.HttpMethod.GetHashCode", signature = "M:Aspose.Html.Net.HttpMethod.GetHashCode()")
    public int hashCode() {
        // Uses the stored name's own hashCode, while equality goes through
        // StringConstants.areEqual with mode 5. Any change to that comparison mode must keep equal
        // objects producing equal hash codes.
        return this.method.hashCode();
    }

    @Override
    @PublicApi
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", genericSignature = "", shortName = "M:Aspose.Html.Net.HttpMethod.ToString", truncatedSignature = "M:Aspose.Html.Net.HttpMethod.ToString", signature = "M:Aspose.Html.Net.HttpMethod.ToString()")
    public String toString() {
        // Returns the stored name itself, the same value as getName.
        return this.method;
    }

    static {
        // Runs once at class initialization and fills the four final static fields; the getters
        // return these instances from then on.
        deleteMethod = new HttpMethod("DELETE");
        getMethod = new HttpMethod("GET");
        postMethod = new HttpMethod("POST");
        putMethod = new HttpMethod("PUT");
    }

    /**
     * Static wrapper around getName; a null argument throws NullPointerException at the call on
     * it.
     */
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(signature = "T:Aspose.Html.Net.HttpMethod.HttpMethodHelper")
    public static class HttpMethodHelper
    {
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(signature = "M:Aspose.Html.Net.HttpMethod.HttpMethodHelper.GetName(HttpMethod)")
        public static String getName(final HttpMethod method) {
            return method.getName();
        }
    }
}
