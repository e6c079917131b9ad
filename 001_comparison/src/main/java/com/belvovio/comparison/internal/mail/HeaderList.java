/*
 * Builds one command that names a list of message ids or names, and turns the server's replies
 * into fetched messages. Each constructor stores the requested values and picks the command format
 * from whether the client settings report localhost. buildCommand joins the values with commas and
 * places the result in that format. processResponse then walks every response, taking a number and
 * an optional name from its tokens and wrapping the first payload block in a FetchedMessage. These
 * messages accumulate in items for getItems to return, and certain status and code combinations
 * raise MimeException instead.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.shaded.core.mail.platform.collections.generic.Enumerable;
import com.belvovio.comparison.internal.shaded.core.mail.platform.io.ByteStream;
import com.belvovio.comparison.internal.shaded.core.mail.platform.io.RandomAccessSource;
import com.belvovio.comparison.internal.shaded.core.mail.runtime.strings.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class HeaderList extends MemberBase {
    /**
     * The int and String overloads differ only in how values is filled; the flag and kind
     * parameters are not read by any of the four constructors.
     */
    public HeaderList(Connection2 connection, boolean flag, int... ids) {
        super(EncodedStrings.decode(new byte[]{}), connection);
        values = new EmptyList(ArrayUtils.asEnumerable(ArrayUtils.boxInts(ids)));
        format = (((ResourceCache2) getConnection().getClient().getSettings()).isLocalHost()) ? EncodedStrings.decode(new byte[]{}) : EncodedStrings.decode(new byte[]{});
    }

    public HeaderList(Connection2 connection, int kind, String... names) {
        super(EncodedStrings.decode(new byte[]{}), connection);
        values = new EmptyList(ArrayUtils.asStringEnumerable(names));
        format = (((ResourceCache2) getConnection().getClient().getSettings()).isLocalHost()) ? EncodedStrings.decode(new byte[]{}) : EncodedStrings.decode(new byte[]{});
    }

    public HeaderList(Connection2 connection, Enumerable<Integer> ids, boolean flag) {
        super(EncodedStrings.decode(new byte[]{}), connection);
        values = new EmptyList(ids);
        format = (((ResourceCache2) getConnection().getClient().getSettings()).isLocalHost()) ? EncodedStrings.decode(new byte[]{}) : EncodedStrings.decode(new byte[]{});
    }

    public HeaderList(Connection2 connection, Enumerable<String> names, int kind) {
        super(EncodedStrings.decode(new byte[]{}), connection);
        values = new EmptyList(names);
        format = (((ResourceCache2) getConnection().getClient().getSettings()).isLocalHost()) ? EncodedStrings.decode(new byte[]{}) : EncodedStrings.decode(new byte[]{});
    }

    /**
     * Returns a new array of everything collected so far. items is never cleared, so repeated
     * processResponse calls on the same instance keep appending.
     */
    public final RandomAccessSource[] getItems() {
        return this.items.toArray(new RandomAccessSource[0]);
    }

    @Override
    public String buildCommand() {
        // A comma goes before every item except the first. Ids 4 and 9 yield the first item, a
        // comma, then the second item, each written by appendValue.
        ParamBuilder builder = new ParamBuilder();

        for (Object item : values) {
            if (builder.length() > 0)
                builder.append(",");
            builder.appendValue(item);
        }

        // The whole joined list is the single argument passed to the chosen format.
        return StringUtils.format(format, new Object[]{builder});
    }

    @Override
    public void processResponse() {
        for (int i = 0; i < getResponses().length; i++) {
            ServerResponse response = getResponses()[i];
            int number = 0;
            String name = null;
            ResponseTokenizer tokenizer = response.createTokenizer();
            String[] tokens = new String[4];
            // Only a response with at least three tokens sets a number and a name; otherwise
            // number stays 0 and name null. The second token is parsed as an integer, and number
            // takes whatever matchesInts leaves in parsed, which starts at 0.
            if (tokenizer.readTokens(3, tokens) == 3) {
                int[] parsed = {0};
                PatternMatcher.matchesInts(tokens[1], parsed);
                number = parsed[0];
                // Skip ahead to the marker token; the token after it is the name.
                while (tokenizer.hasNext()) {
                    // Each token is lowercased before the comparison, so the marker matches in any
                    // case. If the marker is the last token, name stays null.
                    if (EncodedStrings.decode(new byte[]{}).equals(StringUtils.toLowerInvariant(tokenizer.nextToken()))) {
                        if (tokenizer.hasNext())
                            name = tokenizer.nextToken();
                        break;
                    }
                }
            }
            // Only the first payload block is used; with no payload an empty array results, which
            // status 1 then skips.
            byte[] result = (response.getPayload().size() > 0) ? (byte[]) response.getPayload().get_Item(0) : new byte[0];
            switch (response.getStatus()) {
                default:
                    break;
                case 1:
                    // The text is trimmed of asterisks, spaces, tabs and line breaks and checked
                    // for a fixed prefix. A status 1 reply that starts with that prefix fails the
                    // command even though it has the untagged status.
                    if (StringUtils.startsWith(StringUtils.trim(response.getText(), '*', ' ', '\t', '\r', '\n'), EncodedStrings.decode(new byte[]{}), (short) 3)) {
                        throw new MimeException(response.getCode(), response.getText());
                    }
                    if (result.length > 0)
                        items.addItem(new FetchedMessage(new ByteStream(result), number, name));
                    break;

                // Status 2 fails only for codes 2 and 4; other codes, and statuses other than 1
                // and 2, are passed over.
                case 2:
                    if (response.getCode() == 4 || response.getCode() == 2)
                        throw new MimeException(response.getCode(), response.getText());
                    break;
            }
        }
    }

    private final EmptyList<RandomAccessSource> items = new EmptyList<RandomAccessSource>();
    /**
     * Set once by the constructor and only read by buildCommand.
     */
    private final EmptyList values;
    /**
     * Chosen once per instance from the localhost setting, so changing that setting later does not
     * affect an existing command.
     */
    private final String format;
}
