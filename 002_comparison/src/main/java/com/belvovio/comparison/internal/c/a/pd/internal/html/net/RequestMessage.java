/*
 * Holds the settings of one outgoing request: the target Url, HttpMethod, Content, headers, cookie
 * container, credentials, pre-authentication flag and timeout. Both constructors end in the Url
 * constructor, which stores the address and a default timeout taken from Defaults.timeout().
 * Headers are created on the first call to getHeaders. The timeout passes through TimeSpan.copy()
 * when it is read and when it is written. dispose() disposes the current content and then calls
 * GC.suppressFinalize.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Tier;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Defaults;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.CookieContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.ICredentials;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TimeSpan;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.GC;

@PublicApi
@Tier(level = 3)
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "T:Aspose.Html.Net.RequestMessage")
public class RequestMessage implements Disposable
{
    /**
     * Gets the Content property.
     * @return Value.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Content")
    /**
     * Request Content
     */
    public final Content getContent() {
        // Null until setContent is called; dispose(boolean) checks for that before disposing.
        return this.content;
    }

    /**
     * Sets the Content property.
     * @param value Value.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Content")

    public final void setContent(final Content value) {
        // Plain assignment: a replaced content object is not disposed here, and dispose() later
        // reaches only the content set at that time.
        this.content = value;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.CookieContainer")
    public final CookieContainer getCookieContainer() {
        // Null unless setCookieContainer has been called, because no constructor assigns it.
        return this.cookieContainer;
    }
    /**
     * Sets the CookieContainer property.
     * @param value Value.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.CookieContainer")

    public final void setCookieContainer(final CookieContainer value) {
        this.cookieContainer = value;
    }
    /**
     * Gets the Credentials property.
     * @return Value.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Credentials")
    public final ICredentials getCredentials() {
        // Null unless setCredentials has been called; no constructor assigns it.
        return this.credentials;
    }
    /**
     * Sets the Credentials property.
     * @param value Value.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Credentials")
    public final void setCredentials(final ICredentials value) {
        this.credentials = value;
    }
    /**
     * Gets the Headers property.
     * @return Value.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Headers")
    public final RequestHeaders getHeaders() {
        // Creates the collection on first access, and later calls return that same object. There
        // is no setter, so once created it is never replaced.
        if (this.headers == null) {
            this.headers = new RequestHeaders();
        }
        return this.headers;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Method")
    /**
     * Gets the Method property.
     * @return Value.
     */
    public final HttpMethod getMethod() {
        // Null until setMethod is called, because neither constructor assigns a method.
        return this.method;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Method")
    /**
     * Sets the Method property.
     * @param value Value.
     */
    public final void setMethod(final HttpMethod value) {
        this.method = value;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.PreAuthenticate")
    /**
     * Gets the PreAuthenticate property.
     * @return Value.
     */
    public final boolean getPreAuthenticate() {
        // False by default, since the field has no initializer and no constructor sets it.
        return this.preAuthenticate;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.PreAuthenticate")
    /**
     * Sets the PreAuthenticate property.
     * @param value Value.
     */
    public final void setPreAuthenticate(final boolean value) {
        this.preAuthenticate = value;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.RequestUri")
    /**
     * Gets the RequestUri property.
     * @return Value.
     */
    public final Url getRequestUri() {
        // Set by the constructor, but setRequestUri can later replace it with any value, including
        // null.
        return this.requestUri;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.RequestUri")
    /**
     * Sets the RequestUri property.
     * @param value Value.
     */
    public final void setRequestUri(final Url value) {
        this.requestUri = value;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Timeout")
    /**
     * Gets the Timeout property.
     * @return Value.
     */
    public final TimeSpan getTimeout() {
        // Returns the result of copy() rather than the stored field itself.
        return this.timeout.copy();
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "P:Aspose.Html.Net.RequestMessage.Timeout")
    /**
     * Sets the Timeout property.
     * @param value Value.
     */
    public final void setTimeout(final TimeSpan value) {
        // A null value throws NullPointerException at the copy() call, and the stored timeout
        // stays as it was.
        this.timeout = value.copy();
    }
    /**
     * Creates a request message for the given request end point.
     * @param uri the request end point
     */
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.RequestMessage.#ctor(#1)", shortName = "M:Aspose.Html.Net.RequestMessage.#ctor", truncatedSignature = "M:Aspose.Html.Net.RequestMessage.#ctor(Url)", signature = "M:Aspose.Html.Net.RequestMessage.#ctor(Url)")
    public RequestMessage(final Url uri) {
        // Goes through the public setters, so the timeout set on the next line gets the same
        // copy() handling as a caller's setTimeout.
        this.setRequestUri(uri);
        // Replaces the empty TimeSpan from the field initializer with Defaults.timeout();
        // setTimeout applies copy() once more on top of this one.
        this.setTimeout(TimeSpan.of(Defaults.timeout()).copy());
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.RequestMessage.#ctor(#1)", shortName = "M:Aspose.Html.Net.RequestMessage.#ctor", truncatedSignature = "", signature = "M:Aspose.Html.Net.RequestMessage.#ctor(string)")
    /**
     * Creates a request message for the given request end point.
     * @param address the request end point
     */
    public RequestMessage(final String address) {
        // Any parsing or rejection of the address happens in the Url constructor, before the
        // chained constructor runs.
        this(new Url(address));
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", genericSignature = "", shortName = "M:Aspose.Html.Net.RequestMessage.Dispose", truncatedSignature = "M:Aspose.Html.Net.RequestMessage.Dispose", signature = "M:Aspose.Html.Net.RequestMessage.Dispose()")
    /**
     * Dispose of the resources.
     */
    public final void dispose() {
        // Disposes the content first, then suppresses finalization of this object.
        this.dispose(true);
        GC.suppressFinalize(this);
    }

    @PublicApi
    @Protected
    @Overridable
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.RequestMessage.Dispose(#1)", shortName = "M:Aspose.Html.Net.RequestMessage.Dispose", truncatedSignature = "", signature = "M:Aspose.Html.Net.RequestMessage.Dispose(bool)")
    /**
     * Dispose of the resources.
     * @param disposing whether the content is disposed as well
     */
    protected void dispose(final boolean disposing) {
        // Content is disposed only when disposing is true and content is set; dispose(false) does
        // nothing here.
        if (disposing && this.getContent() != null) {
            this.getContent().dispose();
        }
    }


    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Net.RequestMessage.headers")
    private RequestHeaders headers;
    private Content content;
    private CookieContainer cookieContainer;
    private ICredentials credentials;
    private HttpMethod method;
    private boolean preAuthenticate;
    private Url requestUri;
    /**
     * The field initializer runs before the constructor body, so timeout is never null even before
     * the constructor calls setTimeout.
     */
    private TimeSpan timeout = new TimeSpan();
}
