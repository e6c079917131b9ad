/*
 * Builds a multipart HTTP body from a list of child contents separated by a boundary string. The
 * constructor checks the boundary, then sets header entry 12 to multipart/<subtype> plus a
 * boundary parameter that carries the quoted boundary. writeContent emits the opening delimiter,
 * then for each part its header block and the bytes from that part's readBytes, and finally the
 * closing delimiter, with all delimiter and header text encoded through latin1Charset. Disposing
 * this content disposes and removes every part.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Disposable;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Guid;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.collections.BaseEnumerator;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.collections.generic.Enumerator;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.UnsupportedTypeException;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.globalization.Culture;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.net.request.header.HttpHeader;

import java.util.Iterator;

public class MultipartContent extends HttpContent implements ItemCollection<HttpContent> {
    private final ElementList<HttpContent> parts;
    private final String boundary;

    public MultipartContent() {
        // Defaults are the subtype mixed and a new Guid string as boundary, generated separately
        // for each instance.
        this("mixed", getDefaultBoundary());
    }

    public MultipartContent(String subtype) {
        this(subtype, getDefaultBoundary());
    }

    public MultipartContent(String subtype, String boundary) {
        if (StringUtils.isNullOrEmpty(subtype)) {
            // The subtype is checked before the boundary, so an empty subtype is reported even
            // when the boundary is also bad.
            throw new UnsupportedTypeException("The argument cannot be null or empty string.", subtype);
        } else {
            validateBoundary(boundary);
            this.boundary = boundary;
            String quotedBoundary = boundary;
            // Adds surrounding quotes unless the boundary already starts with one; e.g. abc
            // becomes "abc".
            if (!StringUtils.startsWith(boundary, "\"", (short)4)) {
                quotedBoundary = StringUtils.concat("\"", boundary, "\"");
            }

            this.getHeaders().setByHttpRequestHeader(12, StringUtils.concat("multipart/", subtype));
            // Appends a semicolon and the HttpHeader built from "boundary" and the quoted value to
            // the value just set, so the entry reads multipart/<subtype>; followed by that
            // parameter.
            this.getHeaders()
                    .setByHttpRequestHeader(12, StringUtils.concat(this.getHeaders().getByHttpRequestHeader(12), ";")
                            + new HttpHeader("boundary", quotedBoundary));
            this.parts = new ElementList<>();
        }
    }

    /**
     * Rules are applied in order: not null or empty, at most 70 characters, no trailing space, and
     * every character a letter, a digit or one of allowedChars. E.g. a 71-character boundary fails
     * the length check, and a-b_c passes.
     */
    private static void validateBoundary(String boundary) {
        if (StringUtils.isNullOrEmpty(boundary)) {
            throw new UnsupportedTypeException("The argument cannot be null or empty string.", "boundary");
        } else if (boundary.length() > 70) {
            throw new ArgumentOutOfRangeException2("boundary", boundary, "Http content field too long");
        } else if (StringUtils.endsWith(boundary, " ", (short)4)) {
            throw new UnsupportedTypeException(StringUtils.format("Invalid value for {0}.", new Object[]{boundary}),
                    "boundary");
        } else {
            // Besides letters and digits only these characters are allowed in a boundary.
            String allowedChars = "'()+_,-./:=? ";
            int i = 0;

            for (int iLen = boundary.length(); i < iLen; ++i) {
                char c = boundary.charAt(i);
                // ASCII letters and digits skip the allowed-character lookup; any other character,
                // including non-ASCII letters, must appear in allowedChars.
                if (('0' > c || c > '9') && ('a' > c || c > 'z') && ('A' > c || c > 'Z')) {
                    if (StringUtils.indexOf(allowedChars, c) < 0) {
                        throw new UnsupportedTypeException(StringUtils.formatWithProvider(Culture.getCurrent(),
                                "Invalid value for {0}", boundary), "boundary");
                    }
                }
            }

        }
    }

    private static String getDefaultBoundary() {
        return Guid.newGuid().toString();
    }

    private static void writeText(BinaryWriter stream, String text) {
        // Uses latin1Charset rather than defaultCharset, so delimiter and header text does not
        // depend on the platform default.
        byte[] buffer = latin1Charset.getBytes(text);
        stream.write(buffer, 0, buffer.length);
    }

    protected void dispose(boolean disposing) {
        if (disposing) {
            // Each part is disposed before the list is cleared, so this content owns its parts.
            Iterator iterator = this.parts.getListEnumerator();

            try {
                while (iterator.hasNext()) {
                    HttpContent part = (HttpContent) iterator.next();
                    part.dispose();
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }

            this.parts.clear();
        }

        super.dispose(disposing);
    }

    public Enumerator<HttpContent> getEnumerator() {
        return this.parts.getListEnumerator();
    }

    protected void writeContent(BinaryWriter writer) {
        // For boundary b and two parts with no headers and bodies x and y, the output is --b CRLF,
        // CRLF, x, CRLF --b CRLF, CRLF, y, CRLF --b-- CRLF; with no parts it is just --b CRLF
        // followed by CRLF --b-- CRLF.
        writeText(writer, StringUtils.concat("--", this.boundary, "\r\n"));

        for(int i = 0; i < this.parts.size(); ++i) {
            CssStringBuilder stream = new CssStringBuilder();
            HttpContent content = (HttpContent)this.parts.get_Item(i);
            writeText(writer, this.writePartHeaders(stream, i, content));
            // readBytes fills the part's own buffer on first use; a part that was already disposed
            // throws here.
            byte[] buffer = content.readBytes();
            writer.write(buffer, 0, buffer.length);
        }

        writeText(writer, StringUtils.concat(new String[]{"\r\n", "--", this.boundary, "--", "\r\n"}));
    }

    private String writePartHeaders(CssStringBuilder stream, int index, HttpContent part) {
        // The first part follows the opening delimiter directly; each later part is preceded by
        // CRLF and --boundary CRLF, which also ends the previous part's body.
        if (index != 0) {
            stream.append(StringUtils.concat("\r\n", "--"));
            stream.append(this.boundary);
            stream.append("\r\n");
        }

        // Each header becomes name, colon and space, value, CRLF, in the collection's iteration
        // order; the blank line added after them separates the headers from the body.
        Iterator headerNames = part.getHeaders().iterator();

        while(headerNames.hasNext()) {
            String header = (String)headerNames.next();
            stream.append(header);
            stream.append(": ");
            stream.append(part.getHeaders().get_Item(header));
            stream.append("\r\n");
        }

        stream.append("\r\n");
        return stream.toString();
    }

    public BaseEnumerator getBaseEnumerator() {
        return this.getEnumerator();
    }

    public Iterator iterator() {
        return this.getEnumerator();
    }
}
