package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.encodings.TextEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.validation.Arguments;

/**
 Represents HTTP content from a string.

 The StringContent can be used to represent HTTP content when the string is used as the source of the content.

*/
@com.belvovio.comparison.internal.c.a.pd.internal.export.Exported

@ApiMarker
@DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "T:Aspose.Html.Net.StringContent")
public class StringContent extends ByteArrayContent {


    @ConstantAttribute
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.StringContent.defaultMediaType")
    private static
    final String defaultMediaType = "text/plain";

/**
 Initializes a new instance of the StringContent() class with the specified content.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.StringContent.#ctor(#1)", noParams = "M:Aspose.Html.Net.StringContent.#ctor", truncatedParams = "", id = "M:Aspose.Html.Net.StringContent.#ctor(string)")
    public StringContent(String content) {
        // A null encoding falls back to DefaultStringEncoding for both the bytes and the charset
        // named in the header.
        this(content, (Encoding) null, null);
    }


/**
 Initializes a new instance of the StringContent class with the specified content and encodings.
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.StringContent.#ctor(#2)", noParams = "M:Aspose.Html.Net.StringContent.#ctor", truncatedParams = "", id = "M:Aspose.Html.Net.StringContent.#ctor(string,Encoding)")
    public StringContent(String content, Encoding encoding) {
        // The encoding must not be null here, because getTextEncoding is called on it before any
        // content check.
        this(content, encoding.getTextEncoding());
    }

    public StringContent(String content, TextEncoding encoding) {
        this(content, encoding, null);
    }

/**
 Initializes a new instance of the StringContent class with the specified content, and encoding content name.
 
 @param content 
 @param encoding 
 @param mediaType 
*/
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.StringContent.#ctor(#3)", noParams = "M:Aspose.Html.Net.StringContent.#ctor", truncatedParams = "", id = "M:Aspose.Html.Net.StringContent.#ctor(string,Encoding,string)")
    public StringContent(String content, Encoding encoding,
                        String mediaType) {
        this(content, Encoding.toTextEncoding(encoding), mediaType);
    }

    public StringContent(String content,
                        TextEncoding encoding,
                        String mediaType) {
        // The bytes come from a static helper because nothing may run before super, so a null
        // content fails before any header is written.
        super(getContentByteArray(content, encoding));

        String s = mediaType;
        if (s == null)
            s = defaultMediaType;
        // Header slot 12 receives "<mediaType>; charset=<charset web name>". For example, a null
        // media type with a UTF-8 encoding gives "text/plain; charset=utf-8".
        getHeaders().setByHttpRequestHeader(12,
                StringConstants.format("{0}; charset={1}", new Object[]{s,
                        encoding == null ? DefaultStringEncoding.getWebName() : encoding.getWebName()}));
    }

    @FieldAttribute
    @HelperMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.StringContent.GetContentByteArray(string,Encoding)")
    private static byte[] getContentByteArray(String content, TextEncoding encoding) {
        /* Argument check */
        Arguments.requireNonNull((Object) content, "content");
        // This is the same fallback the constructor uses for the header, so the encoded bytes and
        // the declared charset always agree.
        if (encoding == null) {
            encoding = DefaultStringEncoding;
        }

        return encoding.getBytes(content);
    }
}
