/*
 * Builds a request message whose body comes from a caller-supplied stream or string instead of a
 * fetched address. Each constructor passes a fixed pseudo-URI, about:stream or about:string, to
 * RequestMessage. It then wraps the input in StreamContent or StringContent and writes the content
 * type into that content's headers under header key 15. The one-argument constructors fill in the
 * content type from the module name of this class's type. On dispose, only string content is
 * released.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@DocReferenceAttribute(id = "T:Aspose.Html.Net.VirtualRequestMessage")
@ConstructorAttribute
public class VirtualRequestMessage extends RequestMessage {


    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(Stream)")
    public VirtualRequestMessage(Stream requestStream) {
        // The default content type is the name returned by
        // ElementCast.typeOf(...).getModule().getName() for this class, not a value derived from
        // the stream.
        this(requestStream, ElementCast.typeOf(VirtualRequestMessage.class)
                .getModule()
                .getName());
    }

    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(Stream,string)")
    public VirtualRequestMessage(Stream requestStream, String contentType) {
        super(ABOUT_STREAM);
        // setContent must run before the header write that follows, because that write reaches the
        // headers through getContent().
        setContent(new StreamContent(requestStream));
        getContent().getHeaders().setByHttpRequestHeader(15, contentType);
    }

    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(string)")
    public VirtualRequestMessage(String requestText) {
        this(requestText, ElementCast.typeOf(VirtualRequestMessage.class)
                .getModule()
                .getName());
    }

    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(string,string)")
    public VirtualRequestMessage(String requestText, String contentType) {
        // ABOUT_STRING marks the request as string-backed, matching the StringContent created
        // below.
        super(ABOUT_STRING);
        setContent(new StringContent(requestText));
        getContent().getHeaders().setByHttpRequestHeader(15, contentType);
    }

    /**
     * Disposes the content when disposing is true and the content is a string content.
     *
     * @param disposing if true, the string content is disposed.
     */
    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.VirtualRequestMessage.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // StreamContent is never disposed here; a StringContent is disposed only when disposing is
        // true.
        if (disposing && ElementCast.isInstance(getContent(), StringContent.class)) {
            getContent().dispose();
        }
    }







    /**
     * These are the pseudo-URIs passed to the RequestMessage constructor, one for each kind of
     * content.
     */
    @ConstantAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.VirtualRequestMessage.STREAM")
    public static final String ABOUT_STREAM = "about:stream";
    @ConstantAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.VirtualRequestMessage.STRING")
    public static final String ABOUT_STRING = "about:string";
}
