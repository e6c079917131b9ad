/*
 * Holds the outcome of a form submission: the request sent, the response received and the form
 * that was submitted. Content and success status are read from the response on each call.
 * loadDocument turns the response into a document through the form's browsing context. dispose
 * releases both messages and drops all three references, after which the getters and loadDocument
 * can no longer be used.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLFormElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.Content;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.publicapi.PublicApi;

@PublicApi
@ApiMarker
@DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "T:Aspose.Html.Forms.SubmissionResult")
public class SubmissionResult implements Disposable {
    /**
     * Used only by loadDocument, to reach the owner document's context. dispose sets it to null.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Forms.SubmissionResult.owner")
    private HTMLFormElement owner;
    /**
     * Kept only so that dispose can release it; no getter exposes it.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Forms.SubmissionResult.request")
    private RequestMessage request;
    /**
     * Source for getContent, isSuccess, getResponseMessage and loadDocument. It is null after
     * dispose, so getContent and isSuccess then throw NullPointerException, while
     * getResponseMessage returns null.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Forms.SubmissionResult.response")
    private ResponseMessage response;

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SubmissionResult.Content")
    public final Content getContent() {
        return response.getContent();
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SubmissionResult.IsSuccess")
    public final boolean isSuccess() {
        return response.isSuccess();
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SubmissionResult.ResponseMessage")
    public final ResponseMessage getResponseMessage() {
        return response;
    }

    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Forms.SubmissionResult.#ctor(RequestMessage,ResponseMessage,HTMLFormElement)")
    SubmissionResult(RequestMessage request, ResponseMessage response, HTMLFormElement owner) {
        this.request = request;
        this.response = response;
        this.owner = owner;
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", target = "", alias = "M:Aspose.Html.Forms.SubmissionResult.Dispose", extra = "M:Aspose.Html.Forms.SubmissionResult.Dispose", reference = "M:Aspose.Html.Forms.SubmissionResult.Dispose()")
    @Override
    public final void dispose() {
        // Each message is disposed only if it is still set, and then set to null, so a second
        // dispose call does nothing.
        if (request != null) {
            request.dispose();
            request = null;
        }
        if (response != null) {
            response.dispose();
            response = null;
        }
        owner = null;
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", target = "", alias = "M:Aspose.Html.Forms.SubmissionResult.LoadDocument", extra = "M:Aspose.Html.Forms.SubmissionResult.LoadDocument", reference = "M:Aspose.Html.Forms.SubmissionResult.LoadDocument()")
    public final Document2 loadDocument() {
        // Goes from the form to its owner document, casts that document's context to
        // BrowserContext, and asks its document loader to load the stored response. A context of
        // another type throws ClassCastException. A call after dispose throws NullPointerException
        // because owner is null.
        return ((BrowserContext) owner.getOwnerDocument().getContext()).getDocumentLoader().load(response);
    }
}
