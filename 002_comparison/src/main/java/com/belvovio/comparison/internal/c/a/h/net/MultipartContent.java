/*
 * Builds a multipart HTTP body from nested contents separated by a boundary string. The
 * constructor validates the subtype and boundary and writes header slot 12 as multipart/subtype
 * with a quoted boundary parameter. On serialization each nested part contributes its own headers
 * and then its bytes, framed by the unquoted boundary. Disposing this content disposes and removes
 * every nested part.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Guid;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.net.headers.NameValueHeaderValue;

import java.util.Iterator;

public class MultipartContent extends Content implements IGenericEnumerable<Content> {

    private final List<Content> _nestedContent;
	private final String _boundary;

    //-----------------------------------------------------------------------------------------------------------------
    public MultipartContent() {
        // Defaults to subtype "mixed" and a boundary made from a new Guid string.
        this("mixed", getDefaultBoundary());
    }

	public MultipartContent(String subType) {
		this(subType, getDefaultBoundary());
    }

    public MultipartContent(String subType, String boundary) {
        if (StringExtensions.isNullOrEmpty(subType)) {
            throw new ArgumentException("The argument cannot be null or empty string.", "subtype");
        }

        validateBoundary(boundary);
        _boundary = boundary;
        // The body uses the raw boundary while the header gets a quoted copy; e.g. abc is kept as
        // abc and advertised as "abc".
        String brokeredBoundary = boundary;

        // 4: ordinal comparison
        if (!StringExtensions.startsWith(brokeredBoundary, "\"", (short) 4)) {
            brokeredBoundary = StringExtensions.concat(new String[]{"\"", brokeredBoundary, "\""});
        }

        this.getHeaders().setByHttpRequestHeader(12, StringExtensions.concat(new String[]{"multipart/", subType}));
        // The second call reads back the value set just before and appends ';' and the boundary
        // parameter, so these two calls must stay in this order.
        this.getHeaders().setByHttpRequestHeader(12, StringExtensions.concat(new String[]{this.getHeaders().getByHttpRequestHeader(12), ";"}) + new NameValueHeaderValue("boundary", brokeredBoundary));
        this._nestedContent = new List<>();
    }

    /**
     * Rules: non-empty, at most 70 characters, no trailing space, and only ASCII letters, digits
     * and the marks ' ( ) + _ , - . / : = ? and space; e.g. "a b" passes, while "ab " and "a;b"
     * throw.
     */
    private static void validateBoundary(String boundary) {
        if (StringExtensions.isNullOrEmpty(boundary)) {
            throw new ArgumentException("The argument cannot be null or empty string.", "boundary");
        } else {
            if (boundary.length() > 70) {
                throw new ArgumentOutOfRangeException("boundary", boundary, "Http content field too long");
            }

            if (StringExtensions.endsWith(boundary, " ", (short) 4)) {
                throw new ArgumentException(StringExtensions.format("Invalid value for {0}.", boundary), "boundary");
            }

            String allowedMarks = "\'()+_,-./:=? ";

            for (int i = 0; i < boundary.length(); ++i) {
                char candidate = boundary.charAt(i);
                if (('0' > candidate || candidate > '9') && ('a' > candidate || candidate > 'z') && ('A' > candidate || candidate > 'Z') && StringExtensions .indexOf("\'()+_,-./:=? ", candidate) < 0) {
                    throw new ArgumentException(StringExtensions.format(CultureInfo.getInvariantCulture(),
                            "Invalid value for {0}", boundary), "boundary");
                }
            }

        }
    }

	private static String getDefaultBoundary() {
        return Guid.newGuid().toString();
    }

	private static void encodeStringToStream(Stream stream, String input) {
		// Uses DEFAULT_HTTP_ENCODING rather than UTF-8, so boundary and header text is encoded
		// with that code page.
		byte[] buffer = Content.DEFAULT_HTTP_ENCODING.getBytes(input);
        stream.write(buffer, 0, buffer.length);
    }

	//-----------------------------------------------------------------------------------------------------------------
	protected void dispose(boolean disposing) {
		// Nested parts are disposed and the list cleared only when disposing is true; super marks
		// this object disposed in either case.
		if (disposing) {
			Iterator iterator = _nestedContent.iterator();
			try {
				while (iterator.hasNext()) {
					((Content) iterator.next()).dispose();
				}
			} finally {
				if (Operators.is(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}

			_nestedContent.clear();
		}

		super.dispose(disposing);
	}

	//-----------------------------------------------------------------------------------------------------------------
	public IGenericEnumerator<Content> iterator() {
		return _nestedContent.iterator();
	}

	//-----------------------------------------------------------------------------------------------------------------
    protected void serializeToStream(Stream stream) {
        // Example with boundary b and two parts: "--b" CRLF, part 0 headers, blank line, body 0,
        // CRLF "--b" CRLF, part 1 headers, blank line, body 1, then CRLF "--b--" CRLF. With no
        // parts, only the opening line and the closing delimiter are written.
        encodeStringToStream(stream, StringExtensions.concat(new String[]{"--", _boundary, "\r\n"}));

        for(int i = 0; i < _nestedContent.size(); ++i) {
            msStringBuilder header = new msStringBuilder();
            Content content = _nestedContent.get_Item(i);
            encodeStringToStream(stream, this.serializeHeadersToString(header, i, content));
            // Each part is read through its own buffer, so it is serialized once and throws if it
            // was already disposed.
            byte[] arr = content.readAsByteArray();
            stream.write(arr, 0, arr.length);
        }

        encodeStringToStream(stream, StringExtensions.concat(new String[]{"\r\n", "--", _boundary, "--", "\r\n"}));
    }

	private String serializeHeadersToString(msStringBuilder scratch, int contentIndex, Content content) {
		// The delimiter goes before each part after the first, so the first part follows the
		// opening boundary line directly.
		if (contentIndex != 0) {
            scratch.append(StringExtensions.concat(new String[]{"\r\n", "--"}));
            scratch.append(_boundary);
            scratch.append("\r\n");
        }

        for(String headerName : (Iterable<String>) content.getHeaders()) {
            scratch.append(headerName);
            scratch.append(": ");
            scratch.append(content.getHeaders().get_Item(headerName));
            scratch.append("\r\n");
        }

        scratch.append("\r\n");
        return scratch.toString();
    }
}
