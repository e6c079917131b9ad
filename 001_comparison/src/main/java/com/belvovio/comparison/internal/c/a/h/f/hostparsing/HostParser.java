package com.belvovio.comparison.internal.c.a.h.f.hostparsing;

import com.belvovio.comparison.internal.core.common.web.TextEncoding;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.common.web.url.system.io.buffers.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.common.web.url.chars.CharClassifier;
import com.belvovio.comparison.internal.core.common.web.url.host.Host;
import com.belvovio.comparison.internal.core.common.web.url.host.NamedHost;
import com.belvovio.comparison.internal.core.common.web.url.idna.IdnaUtsParser;
import com.belvovio.comparison.internal.core.common.web.url.parsing.PercentEncoder;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StateList;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StringBuilderBase;

/**
 * The host parser.
 */
public class HostParser extends StringBuilderBase {

    /**
     * Parses the host contained in the specified string.
     *
     * @param input      The host string.
     * @param is_special Whether the host is special.
     * @return The host.
     */
    public StateList<Host> parseHost(String input, boolean is_special)
    {
        // A null or empty input skips the bracket check; for a non-special host it reaches the
        // opaque parser, and for a special host it goes through decoding and IDNA.
        if (!StringUtils.isNullOrEmpty(input) && input.charAt(0) == '[') {
            // A leading '[' commits the input to IPv6 parsing. Without a closing ']' at the very
            // end it fails here, and an empty StateList is the failure result.
            if (input.charAt(input.length() - 1) != ']') {
                reportError("Unexpected symbol during host parsing.");
                return new StateList<>();
            }
            // Bracketed input always goes to the IPv6 parser, whatever is_special says.
            return new Ipv6Parser().parseIpv6(StringUtils.substring(input, 1, input.length() - 2));
        }

        // Non-special hosts skip percent-decoding and IDNA entirely; their text is kept as an
        // opaque host.
        if (!is_special) {
            return new OpaqueHostParser().parseOpaqueHost(input);
        }

        // Otherwise, the host is a domain
        // Let domain be the result of UTF-8 percent-decoding host.
        final PercentEncoder percentEncoder = new PercentEncoder();

        // Percent-decoding works on the encoded bytes rather than on chars. This lets a multi-byte
        // escape sequence become one character when the bytes are read back below.
        byte[] decodedBytes = ByteStreamWrapper.toByteArray(percentEncoder.decode(new ElementList<>(
                ArrayHelper.toCollection(ArrayHelper.boxBytes(TextEncoding.getInstance().getBytes(input))))).toArray(new Byte[0]));

        String decodedString = TextEncoding.getInstance().getString(decodedBytes);

        // Let domain be the result of running domain to ASCII with domain and false.
        IdnaUtsParser idnaUtsParser = new IdnaUtsParser(getErrorHandler());
        // Everything after this point works on the ASCII form that IDNA produced, not on the raw
        // decoded text.
        StateList<String> domainToAsciiResult = idnaUtsParser.toAscii(decodedString);
        if (domainToAsciiResult.isFailure()) {
            // return if the conversion fails
            reportError("Error during domain conversion.");
            return new StateList<>();
        }

        // If domain contains a forbidden host code point, validation error, return failure.
        for (int i = 0; i < domainToAsciiResult.getResult().length(); i++) {
            // A single forbidden code point anywhere in the ASCII domain fails the whole host.
            if (CharClassifier.isForbiddenHostCodePoint(domainToAsciiResult.getResult().charAt(i))) {
                reportError("Unexpected symbol during host parsing.");
                return new StateList<>();
            }
        }

        // Let ipv4result be the result of IPv4 parsing domain.
        StateList<Host> ipv4result = new Ipv4Parser(getErrorHandler()).parseIpv4(domainToAsciiResult.getResult());

        // If IPv4 parsing did not yield an IPv4 address, the host is the domain.
        if (!ipv4result.isFailure() && ipv4result.getResult().getType() != 1) {
            // The IPv4 parser returns a successful NamedHost when the text is not an IPv4
            // candidate (empty part, non-numeric part, more than four parts); only then is the
            // domain used. A result of type 1 and a failure are both passed through unchanged.
            return new StateList<>(new NamedHost(domainToAsciiResult.getResult(), 0));
        }

        // Return ipv4result.
        return ipv4result;
    }
}
