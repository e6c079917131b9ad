/*
 * Holds the outcome of a network request: an integer status code, lazily created headers, an
 * optional body Content, cookies and the request that produced it. The status code is set at
 * construction and drives isSuccess, which accepts only 200 through 299. Network.send builds
 * these, for example with status 501 when no handler answers. It also fills in a missing request
 * and reads the body for error text before returning the message. Disposing releases the body
 * Content, so anything needed from the body must be read before dispose is called.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.CookieCollection;

/**
 * Represents a HTTP response message including the status code and data.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.export.Exported

@ApiMarker
@DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "T:Aspose.Html.Net.ResponseMessage")
public class ResponseMessage implements Disposable {

    /**
     * The Headers of a response.
     */
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.ResponseMessage.headers")
    private ResponseHeaders headers;

    /**
     * Body of the response; dispose(boolean) disposes it, so the message owns whatever content it
     * holds.
     */
    private Content content;
    /**
     * Plain storage with no default; stays null unless setCookies is called.
     */
    private CookieCollection cookies;
    /**
     * Null until set; Network.send attaches the sending request here when a handler left it empty.
     */
    private RequestMessage request;
    /**
     * Any int is accepted; only isSuccess interprets it.
     */
    private int statusCode;

/**
 The Content of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.Content")
    public final Content getContent() {
        // May return null; Network.send checks for that before reading error text.
        return content;
    }

/**
 The Content of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.Content")
    public final void setContent(Content value)
    {
        // Replacing the content does not dispose the previous value; only the content held at
        // dispose time is released.
        content = value;
    }

/**
// The Cookies of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.Cookies")
    public final CookieCollection getCookies() {
        // Unlike getHeaders, nothing is created on demand, so this can return null.
        return cookies;
    }

/**
// The Cookies of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.Cookies")
    public final void setCookies(CookieCollection value)
    {
        cookies = value;
    }

/**
 The Headers of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.Headers")
    public final ResponseHeaders getHeaders() {
        // Headers are created on first access, so this never returns null and callers can read
        // headers without a null check.
        if (headers == null) {
            headers = new ResponseHeaders();
        }
        return headers;
    }

/**
// A value, indicating whether the request was successful or not.
// @return true or false.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.IsSuccess")
    public final boolean isSuccess() {
        // The lower bound is inclusive and the upper exclusive: 200 and 299 succeed, while 199,
        // 300 and 501 do not.
        return getStatusCode() >= 200 && getStatusCode() < 300;
    }

/**
// The Request of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.Request")
    public final RequestMessage getRequest() {
        // Returns null until setRequest is called.
        return request;
    }

/**
// The Request of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.Request")
    public final void setRequest(RequestMessage value)
    {
        // Replaces the request reference without disposing the old one.
        request = value;
    }

/**
// The StatusCode of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.StatusCode")
    public final int getStatusCode() {
        // Returns the raw value stored by the constructor or setStatusCode.
        return statusCode;
    }

/**
// The StatusCode of a response.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "P:Aspose.Html.Net.ResponseMessage.StatusCode")
    public final void setStatusCode(int value)
    {
        // Stored unchecked; values outside 200 to 299, including ones no HTTP status uses, simply
        // make isSuccess false.
        statusCode = value;
    }

/**
 Initializes a new instance of the ResponseMessage class with the specified status code.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.ResponseMessage.#ctor(#1)", noParams = "M:Aspose.Html.Net.ResponseMessage.#ctor", truncatedParams = "M:Aspose.Html.Net.ResponseMessage.#ctor(HttpStatusCode)", id = "M:Aspose.Html.Net.ResponseMessage.#ctor(HttpStatusCode)")
    public ResponseMessage(int status)  {
        // Goes through the setter, so the constructor stores the status the same way later updates
        // do.
        setStatusCode(status);
    }

/**
 Releases all resources used by the current instance of the ResponseMessage class.
 
*/
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloads = "", noParams = "M:Aspose.Html.Net.ResponseMessage.Dispose", truncatedParams = "M:Aspose.Html.Net.ResponseMessage.Dispose", id = "M:Aspose.Html.Net.ResponseMessage.Dispose()")
    public final void dispose() {
        // The content is released first through the overridable hook, then finalization is
        // suppressed, since nothing is left for a finalizer to do.
        dispose(true);
        GC.suppressFinalize(this);
    }

/**
 Releases unmanaged and - optionally - managed resources
 
 @param disposing true to release both managed and unmanaged resources; false to release only unmanaged resources.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @Protected
    @Overridable
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.ResponseMessage.Dispose(#1)", noParams = "M:Aspose.Html.Net.ResponseMessage.Dispose", truncatedParams = "", id = "M:Aspose.Html.Net.ResponseMessage.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // With disposing false nothing is released; the content is disposed only on the explicit
        // path and only if present.
        if (disposing && (getContent() != null)) {
            getContent().dispose();
        }
    }
}
