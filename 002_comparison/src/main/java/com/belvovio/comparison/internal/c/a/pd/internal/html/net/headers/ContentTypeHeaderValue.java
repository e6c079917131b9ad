/*
 * Presents the Content-Type entry of a NameValueCollection as a media type and a character set. It
 * stores nothing itself. Every getter reparses the one stored string obtained from the base
 * class's getValue, and every setter rebuilds that string and writes it back with setValue.
 * Changes made here therefore show up in the collection, and changes made in the collection show
 * up here. The charset comes from ContentTypeParser.parseEncoding and the media type from
 * MimeType.to_MimeType.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net.headers;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.NameValueCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.parsing.ContentTypeParser;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextEncoding;

@PublicApi
@ApiMarker
@DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "T:Aspose.Html.Net.Headers.ContentTypeHeaderValue")
public class ContentTypeHeaderValue extends NameValueHeaderValue {





    /**
     * Gets or sets the character set.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.ContentTypeHeaderValue.CharSet")
    public final String getCharSet() {
        // Returns null when parseEncoding yields no encoding; otherwise it returns the encoding's
        // charset name, not the raw parameter text.
        final TextEncoding encoding = ContentTypeParser.parseEncoding(this.getValue());
        return null == encoding ? null : encoding.getCharsetName();
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.ContentTypeHeaderValue.CharSet")
    public final void setCharSet(String value) {
        // Rebuilds the whole value from the current media type; for example, media type text/html
        // and value utf-8 give "text/html; charset=utf-8".
        this.setValue(StringConstants.format("{0}; charset={1}", new Object[]{this.getMediaType(), value}));
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.ContentTypeHeaderValue.MediaType")
    public final MimeType getMediaType() {
        // A missing header value gives null instead of being passed to the conversion.
        return null == this.getValue() ? null : MimeType.to_MimeType(this.getValue());
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.ContentTypeHeaderValue.MediaType")
    public final void setMediaType(MimeType value) {
        // The charset is read before the value is overwritten so it can be carried over. For
        // example, setting text/plain while the charset is utf-8 gives "text/plain;
        // charset=utf-8", and a null or empty charset gives just the media type.
        String charSet = this.getCharSet();
        if (!StringConstants.isNullOrEmpty(charSet))
            this.setValue(StringConstants.format("{0}; charset={1}", new Object[]{value, charSet}));
        else
            this.setValue(StringConstants.format("{0}", new Object[]{value}));
    }

    @ConstructorAttribute
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Headers.ContentTypeHeaderValue.#ctor(NameValueCollection)")
    public ContentTypeHeaderValue(NameValueCollection collection) {
        // The header name is fixed to Content-Type, so every read and write goes through that key
        // of the supplied collection.
        super("Content-Type", collection);
    }
}
