/*
 * HTTP request that accepts only status 200 or 201: the body is decoded with a named charset,
 * wrapped in a PropertyEntry and handed to parseEntity, which does nothing here and is meant to be
 * overridden. Any other status throws ConnectionException, with a message built by describeError.
 * describeError parses the body as markup and joins two child values from each selected element.
 * If that parsing fails with a RuntimeException, it falls back to decoding the raw bytes.
 */
package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.vendor.email.mail.support.data.PropertyEntry;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.vendor.email.mail.support.text.ByteEncodings;
import com.belvovio.comparison.internal.vendor.email.mail.support.text.ParamBuilder;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.vendor.email.mail.support.xml.HtmlQuery;
import com.belvovio.comparison.internal.vendor.email.mail.support.xml.HtmlReader;
import com.belvovio.comparison.internal.vendor.email.mail.system.io.ByteStream;

import java.nio.charset.Charset;

/**
 * Request that parses the response body.
 */
class ParsedRequest extends HttpRequestBase {

   /**
    * Gets body type.
    *
    * @return Body type value
    */
    @Override
    public String bodyType() {
        return
        StringDecoder.decode(
        new byte [] {}
        );
    }

    /**
     * Handles response.
     *
     * @param contentType Content type.
     * @param body Body.
     * @param builder Param builder.
     */
    @Override
    protected void handleResponse(
        String contentType,
        byte[] body,
        ParamBuilder builder) {
        // Statuses of 400 and above were already thrown by send(), so the default branch handles
        // the other codes below 400, such as 204 or a redirect.
        switch (this.status.getStatusCode()) {
            case 200:
            case 201:
                // Charset.forName throws if the decoded charset name is not supported.
                parseEntity(new PropertyEntry(new String(body, Charset
                    .forName(StringDecoder.decode(
                    new byte [] {}
                    )))), builder);
                break;
            default:
                // The message is built before the throw, so a body that fails to parse still
                // yields text through the fallback.
                final String message = describeError(body);
                throw new ConnectionException(
                    status.getStatusCode(),
                    message);
        }
    }

    /**
     * Parse response entity.
     *
     * @param entry Entry.
     * @param builder Param builder.
     */
    protected void parseEntity(
        final PropertyEntry entry,
        ParamBuilder builder) {
    }

    /**
     * Describe error for problems.
     *
     * @param body Bytes data.
     * @return Error description.
     */
    protected String describeError(final byte[] body) {
        // A null or empty body gives an empty message without parsing.
        if (null == body || body.length == 0) {
            return StringUtils.EMPTY;
        }

        try {
            HtmlReader document = new HtmlReader();
            document.load(new ByteStream(body));

            // The query is bound once and reused for the select and for both child lookups.
            final HtmlQuery query = new HtmlQuery(document.getRoot());
            query.bind("", TokenConstants.markerA);

            Iterable<Condition> conditions = document.select(StringDecoder.decode(
                new byte [] {}
            ), query);

            ParamBuilder errorMessage =
            new ParamBuilder();

            // Each selected element adds one formatted entry, so three matches give three entries
            // in document order; no matches give an empty message.
            for(Condition branch : conditions) {
                Condition firstChild = branch.find(StringDecoder.decode(
                    new byte [] {}
                ), query);
                Condition secondChild =
                branch.find(StringDecoder
                    .decode(
                    new byte [] {}
                ), query);

                // A missing child element contributes an empty string rather than failing.
                String developerErrorMessage = null == firstChild
                    ? StringUtils.EMPTY : firstChild.getValue();
                String errorDescription = null == secondChild
                    ? StringUtils.EMPTY : secondChild.getValue();

                errorMessage.appendFormat(StringDecoder.decode(
                    new byte [] {}
                ),
                new Object[]{developerErrorMessage,
                errorDescription});
            }

            return errorMessage.toString();
        } catch (RuntimeException e) {
            // Any RuntimeException during parsing returns the whole body decoded with the fallback
            // encoding.
            return ByteEncodings.getFallback().decode(body);
        }
    }
}
