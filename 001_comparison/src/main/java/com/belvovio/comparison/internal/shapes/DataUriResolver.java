/*
 * Turns URLs into streams. resolveUrl joins a base and a relative URL, and openStream reads the
 * resource that parseDataUri returns. Data URIs are decoded inline, as base64 or percent-encoded
 * text, into a byte stream. Any other URL goes to the shared UriLoader, and a failure there gives
 * null rather than an exception.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shapes.system.array.net.UriLoader;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Resolves data URI scheme
 */
@Deprecated
public class DataUriResolver implements LegacyShape {
    private final UriLoader uriParser;

    {
        uriParser = new UriLoader();
    }

    /**
     * Resolves relative URL to the base.
     *
     * @param baseUrl     Base url for resolving.
     * @param relativeUrl The relative URL of the resource.
     * @return Absolute URL of the resource.
     */
    @Override
    public String resolveUrl(String baseUrl, String relativeUrl) {
        try {
            // Any RuntimeException while parsing either URL gives null, so callers must check for
            // null.
            return baseUrl != null
                    ? new com.belvovio.comparison.internal.shapes.system.array.Uri(new com.belvovio.comparison.internal.shapes.system.array.Uri(baseUrl), relativeUrl).toString()
                    : new com.belvovio.comparison.internal.shapes.system.array.Uri(relativeUrl).toString();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Opens stream for the requested URL.
     *
     * @param url The absolute URL.
     * @return The stream.
     */
    @Override
    public InputStream openStream(String url) {
        ImageResource resource = this.parseDataUri(url);
        return resource != null ? resource.toInputStream() : null;
    }

    /**
     * Parses a data URI.
     *
     * @param url The URL of the data.
     * @return A resource.
     */
    ImageResource parseDataUri(String url) {
        // Needs at least one character after the scheme, and the prefix match ignores case, so
        // "DATA:" passes; anything else falls through to the loader below.
        if (url.length() > "data:".length() && "data:".equals(StringUtil.toLowerCase(StringUtil.substring(url, 0, "data:".length())))) {
            int i = "data:".length();
            // Skips the media type up to the first ',' or ';', so "data:text/plain;base64,SGk="
            // stops at the ';'.
            while ((i < url.length()) && ((url.charAt(i) != ',') && (url.charAt(i) != ';'))) {
                i++;
            }
            boolean isBase64 = false;
            // Each ';' starts a parameter; whitespace and control characters around it are trimmed
            // before the comparison below.
            while ((i < url.length()) && (url.charAt(i) == ';')) {
                i++;
                while ((i < url.length()) && (url.charAt(i) <= ' ')) {
                    i++;
                }
                int fieldStart = i;
                while ((i < url.length()) && ((url.charAt(i) != ',') && (url.charAt(i) != ';'))) {
                    i++;
                }
                int fieldEnd = i;
                while ((fieldStart < fieldEnd) && (url.charAt(fieldEnd - 1) <= ' ')) {
                    fieldEnd--;
                }
                // Only a parameter equal to "base64", in any case, sets the flag; others such as
                // charset are ignored.
                if ("base64".equals(StringUtil.toLowerCase(StringUtil.substring(url, fieldStart, fieldEnd - fieldStart)))) {
                    isBase64 = true;
                }
            }
            // Without a ',' there is no data section, so control falls to the loader below.
            if ((i < url.length()) && (url.charAt(i) == ',')) {
                i++;

                if (isBase64) {
                    return new ByteStream(com.belvovio.comparison.internal.shapes.system.array.Base64Codec.decode(StringUtil.substringFrom(url, i)));
                }

                try {
                    // Percent-decodes the text as UTF-8, where '+' also becomes a space, then
                    // encodes it with the platform default charset, because getBytes takes no
                    // argument.
                    return new ByteStream(URLDecoder.decode(StringUtil.substringFrom(url, i), "UTF-8").getBytes());
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        // Loads non-data URLs as ImageResource; a result of another type, or an
        // UnsupportedOperationException, gives null.
        try {
            Object resource = uriParser.load(new com.belvovio.comparison.internal.shapes.system.array.Uri(url), "", TypeChecks.typeOf(ImageResource.class));

            return resource instanceof ImageResource ? (ImageResource) resource : null;
        } catch (UnsupportedOperationException ignored) {
            return null;
        }
    }
}
