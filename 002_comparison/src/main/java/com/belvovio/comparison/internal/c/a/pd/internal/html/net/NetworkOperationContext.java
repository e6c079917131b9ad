/*
 * Holds one request message and one response message as a plain mutable pair behind the
 * INetworkOperationContext getters and setters. Nothing is validated or copied: each setter stores
 * the reference it is given, null included, and each getter returns the stored reference as it is.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;

@DocReferenceAttribute(id = "T:Aspose.Html.Net.NetworkOperationContext")
@ConstructorAttribute
public class NetworkOperationContext implements INetworkOperationContext {
    /**
     * Gets or sets the request.
     */


    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(id = "P:Aspose.Html.Net.NetworkOperationContext.Request")
    public final RequestMessage getRequest() {
        // Returns null until setRequest has been called, because the field has no initializer.
        return request;
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(id = "P:Aspose.Html.Net.NetworkOperationContext.Request")
    public final void setRequest(RequestMessage value) {
        request = value;
    }

    /**
     * Gets or sets the response.
     */


    private RequestMessage request;
    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(id = "P:Aspose.Html.Net.NetworkOperationContext.Response")
    public final ResponseMessage getResponse() {
        // Returns null until setResponse has been called, because the field has no initializer.
        return response;
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(id = "P:Aspose.Html.Net.NetworkOperationContext.Response")
    public final void setResponse(ResponseMessage value) {
        response = value;
    }

    private ResponseMessage response;
}
