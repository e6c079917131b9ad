/*
 * Builds a command text from the encoded mailbox name and a parenthesised list of items, then
 * parses the server's reply into a ParseState. A status 1 response fills a new ParseState from
 * keyword and number pairs, unless its code is 16, in which case it throws. A status 2 response
 * with code 2, or with code 4 and one specific text, clears the result and stops the parse. Any
 * other code 4 status 2 reply throws. The result is reset at the start of each processResponse and
 * is read through getResult.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.core.lib.mail.system.strings.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.types.EncodingSelector;

class ListCommand extends MemberBase {
    private final String mailboxName;
    /**
     * Null until a status 1 response is parsed. It is also cleared at the start of each parse and
     * when a matching status 2 reply ends the parse.
     */
    private volatile ParseState result;
    /**
     * The position that indexOf returns picks the case in processResponse, so this order must
     * match cases 0 to 5.
     */
    private static final EncodingSelector keywords = new EncodingSelector(
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    public ListCommand(Connection2 task, String name) {
        super(StringDecoder.decode(new byte[]{}), task);
        mailboxName = name;
    }

    @Override
    public String getCommandText() {
        EmptyList<String> flags = new EmptyList<String>();
        // Starts from an empty array, so the extended-status item is the only one that can be
        // added.
        flags.addRange(ArrayUtils.asIterable(new String[]{}));
        // A null extended-status setting counts as off.
        if (getSession().getSettings().getExtendedStatus() != null
                && getSession().getSettings().getExtendedStatus()) {
            flags.addItem(StringDecoder.decode(new byte[]{}));
        }
        ParamBuilder builder = new ParamBuilder();
        builder.appendFormat(StringDecoder.decode(new byte[]{}),
                MailboxNameCodec.encodeMailboxName(mailboxName));
        int itemIndex = 0;
        // Items are separated by spaces. With the one extended item the list holds just that item;
        // with none, only the closing parenthesis follows.
        for (String flag : flags) {
            builder.append(itemIndex++ > 0 ? " " : "").append(flag);
        }
        builder.append(")");
        return builder.toString();
    }

    public final ParseState getResult() {
        return result;
    }

    @Override
    public void processResponse() {
        validateResponses(16);
        result = null;
        for (ServerResponse response : getResponses()) {
            switch (response.getStatus()) {
                case 1: {
                    // A status 1 response with code 16 throws instead of being parsed.
                    if (response.getCode() == 16) {
                        throw new MimeException(response.getCode(), response.getMessage());
                    }
                    ResponseTokenizer parameters = response.createTokenizer();
                    // Three hasNext calls advance past the leading tokens before readGroup reads
                    // the parenthesised group.
                    parameters.hasNext();
                    parameters.hasNext();
                    parameters.hasNext();
                    // A new state is created for every status 1 response, so when there are
                    // several, the last one wins. An empty group leaves the new state unfilled.
                    result = new ParseState(mailboxName);
                    if (parameters.readGroup() && !parameters.isEmptyToken()) {
                        ResponseTokenizer tokenizer = new ResponseTokenizer(parameters.nextToken());
                        // pairs of keyword and numeric value
                        while (tokenizer.hasNext()) {
                            // A keyword that matches no case is skipped on its own, so its value
                            // token is then read as the next keyword.
                            switch (keywords.indexOf(tokenizer.nextToken())) {
                                case 0: {
                                    int[] parsed = {0};
                                    // A value is stored only if a token remains and it parses. A
                                    // keyword at the very end of the group sets nothing.
                                    boolean found = tokenizer.hasNext()
                                            && PatternMatcher.tryParseInt(tokenizer.nextToken(), parsed);
                                    if (found) {
                                        result.setCount(parsed[0]);
                                    }
                                    break;
                                }
                                case 1: {
                                    int[] parsed = {0};
                                    boolean found = tokenizer.hasNext()
                                            && PatternMatcher.tryParseInt(tokenizer.nextToken(), parsed);
                                    if (found) {
                                        result.setIndex(parsed[0]);
                                    }
                                    break;
                                }
                                case 2: {
                                    // Cases 2 and 3 parse longs; the other cases parse ints.
                                    long[] parsed = {0L};
                                    boolean found = tokenizer.hasNext()
                                            && PatternMatcher.tryParseLong(tokenizer.nextToken(), parsed);
                                    if (found) {
                                        result.setPosition(parsed[0]);
                                    }
                                    break;
                                }
                                case 3: {
                                    long[] parsed = {0L};
                                    boolean found = tokenizer.hasNext()
                                            && PatternMatcher.tryParseLong(tokenizer.nextToken(), parsed);
                                    if (found) {
                                        result.setOffset(parsed[0]);
                                    }
                                    break;
                                }
                                case 4: {
                                    int[] parsed = {0};
                                    boolean found = tokenizer.hasNext()
                                            && PatternMatcher.tryParseInt(tokenizer.nextToken(), parsed);
                                    if (found) {
                                        result.setMaxLength(parsed[0]);
                                    }
                                    break;
                                }
                                case 5: {
                                    int[] parsed = {0};
                                    boolean found = tokenizer.hasNext()
                                            && PatternMatcher.tryParseInt(tokenizer.nextToken(), parsed);
                                    if (found) {
                                        result.setLength(parsed[0]);
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    // Code 2, or code 4 whose text equals the decoded string, clears the result
                    // and returns without looking at later responses. Code 4 with any other text
                    // throws. Other codes fall through, and scanning continues.
                    if (response.getCode() != 2 && !(response.getCode() == 4
                            && StringUtils.areEqual(response.getText(),
                                    StringDecoder.decode(new byte[]{})))) {
                        if (response.getCode() == 4) {
                            throw new MimeException(response.getCode(), response.getMessage());
                        }
                    } else {
                        result = null;
                        return;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
