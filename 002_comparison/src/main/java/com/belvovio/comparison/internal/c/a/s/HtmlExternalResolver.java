/*
 * Resolves URIs and opens their content as streams. resolveUri combines a base and a relative URI
 * and returns null on any runtime error. getEntity delegates to resolveEntity. There, data: URIs
 * with a comma are decoded directly, as base64 or percent-encoded text. Other URIs go to an
 * XmlUrlResolver, which gives null when the result is not a DataStream or the resolver throws
 * UnsupportedOperationException.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.io.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.io.MemoryStream2;
import com.belvovio.comparison.internal.c.a.s.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml.XmlUrlResolver;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import static com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks.typeToken;
import static com.belvovio.comparison.internal.c.a.s.ms.System.Convert.base64Decode;
import static com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.substring;
import static com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.substringFrom;
import static com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.toLowerCase;

@Deprecated
public class HtmlExternalResolver implements IHtmlExternalResolver {

    private final XmlUrlResolver xmlResolver;

    public HtmlExternalResolver() {
        xmlResolver = new XmlUrlResolver();
    }

    @Override
    public String resolveUri(String baseUri, String relativeUri) {
        try {
            if (baseUri != null) {
                Uri curUri = new Uri(baseUri);
                return new Uri(curUri, relativeUri).toString();
            }
            return new Uri(relativeUri).toString();
        } catch (RuntimeException ex) {
        }
        return null;
    }

    @Override
    public InputStream getEntity(String absoluteUri) {
        DataStream stream = resolveEntity(absoluteUri);
        // A null from resolveEntity becomes a null stream instead of an exception.
        return stream == null ? null : stream.toInputStream();
    }

    DataStream resolveEntity(String uri) {
        // inline "data:" URIs are decoded directly, everything else goes to the XML resolver
        if ((uri.length() > "data:".length()) && ("data:".equals(toLowerCase(substring(uri, 0, "data:".length()))))) {
            int pos = "data:".length();
            boolean base64 = false;
            // Skips the media type, up to the first ',' or ';'.
            while ((pos < uri.length()) && (uri.charAt(pos) != ',') && (uri.charAt(pos) != ';')) {
                pos++;
            }

            // Each ';' parameter is trimmed of leading and trailing characters at or below space,
            // then compared with base64 ignoring case. For example,
            // data:text/plain;charset=utf-8;BASE64,SGk= yields the parameters charset=utf-8 and
            // BASE64, sets base64, and leaves the payload SGk=.
            while ((pos < uri.length()) && (uri.charAt(pos) == ';')) {
                pos++;

                while ((pos < uri.length()) && (uri.charAt(pos) <= ' ')) {
                    pos++;
                }
                int start = pos;
                while ((pos < uri.length()) && (uri.charAt(pos) != ',') && (uri.charAt(pos) != ';')) {
                    pos++;
                }
                int end = pos;
                while ((start < end) && (uri.charAt(end - 1) <= ' ')) {
                    end--;
                }

                // substring here takes a start and a length, not an end index.
                if ("base64".equals(toLowerCase(substring(uri, start, end - start)))) {
                    base64 = true;
                }
            }
            // A data: URI with no comma is not decoded here and falls through to the XML resolver
            // as a whole.
            if ((pos < uri.length()) && (uri.charAt(pos) == ',')) {
                pos++;

                if (base64) {
                    byte[] buffer = base64Decode(substringFrom(uri, pos));
                    return new MemoryStream2(buffer);
                }
                try {
                    // The non-base64 payload is percent-decoded as UTF-8, which also turns '+'
                    // into a space, so a%20b becomes a b. getBytes then encodes it with the
                    // platform default charset.
                    byte[] buffer = URLDecoder.decode(substringFrom(uri, pos), "UTF-8").getBytes();
                    return new MemoryStream2(buffer);
                } catch (UnsupportedEncodingException ex) {
                    throw new RuntimeException(ex);
                }

            }

        }
        try {
            // Only a DataStream result is returned; any other object type yields null.
            Object objResolve = xmlResolver.resolve(new Uri(uri), "", typeToken(DataStream.class));
            return (objResolve instanceof DataStream) ? (DataStream) objResolve : null;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
