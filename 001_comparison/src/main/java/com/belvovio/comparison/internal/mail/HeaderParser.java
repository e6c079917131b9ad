/*
 * Sends one command naming a mailbox and turns the server's replies into a fresh ParseState stored
 * on the session. execute builds the line from the verb, the command name and the encoded mailbox
 * name, plus a parenthesised flag group when the session's debug setting is on, and sends it.
 * processResponse then walks getResponses() and reads only status-1 replies as keyword/value token
 * runs. In code-1 replies a value follows its keyword; in other replies it comes before. The
 * finished state replaces the session's parse state, and isTopLevel's result goes to the session
 * as well.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.components.email.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.components.email.mail.platform.runtime.EncodingSelector;

/**
 * Command that sends an encoded mailbox name and collects the returned attributes into a ParseState.
 */
class HeaderParser extends MemberBase {
    /**
     * A new object is built on each processResponse call, so values parsed from an earlier call
     * never leak into this one.
     */
    private volatile ParseState target;
    private final String sourceName;
    /**
     * classify maps a token to an index. Results 0-6 are handled only in code-1 replies and 7-9
     * only in other replies. Any index the current switch doesn't list is skipped.
     */
    private static final EncodingSelector keywordTable = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

    /**
     * Creates the command.
     *
     * @param connection owning connection
     * @param sourceName mailbox name
     */
    public HeaderParser(Connection2 connection, String sourceName) {
        // Delegates with a fixed default command name.
        this(StringDecoder.decode(new byte[] {}), connection, sourceName);
    }

    /**
     * Creates the command with the given name.
     *
     * @param name        command name
     * @param connection  owning connection
     * @param sourceName mailbox name
     */
    protected HeaderParser(String name, Connection2 connection, String sourceName) {
        super(name, connection);
        this.sourceName = sourceName;
    }

    /**
     * Value passed to the session after the responses are processed.
     *
     * @return false for this command
     */
    public boolean isTopLevel() {
        // The method is public and not final, so a subclass built through the protected
        // constructor can override it to change the value processResponse hands to setTopLevel.
        return false;
    }

    @Override
    public void execute() {
        ParamBuilder paramBuilder = new ParamBuilder();
        CommandBuilder command = new CommandBuilder();
        command.append(getVerb());
        command.appendChar(' ');
        command.append(getName());
        command.appendChar(' ');
        // The mailbox name goes through MailboxNameCodec before it is added, so the raw name never
        // goes on the wire.
        command.addParam(StringDecoder.decode(new byte[] {}), MailboxNameCodec.encodeMailboxName(sourceName));
        // isDebugMode returns a Boolean. The null check comes first so unboxing can't throw, and
        // null counts as off.
        if (getSession().getSettings().isDebugMode() != null && getSession().getSettings().isDebugMode()) {
            paramBuilder.addFlag(StringDecoder.decode(new byte[] {}));
        }
        // The parentheses are added only when at least one flag was set. With no flags the line
        // ends right after the mailbox parameter.
        if (paramBuilder.size() > 0) {
            command.append(" (").append(paramBuilder.toString()).append(")");
        }
        command.appendLine(NEWLINE);
        getTask().send(command.build());
        setCancelRequested(true);
    }

    /**
     * Parses the responses and stores the resulting parse state on the session.
     */
    @Override
    public void processResponse() {
        super.processResponse();
        // The state starts with only the mailbox name. If no reply has status 1, that is all the
        // session receives.
        target = new ParseState(sourceName);
        for (int i = 0; i < getResponses().length; i++) {
            ServerResponse response = getResponses()[i];
            switch(response.getStatus()) {
                case 1:
                    ResponseTokenizer tokenizer = response.createTokenizer();
                    // hasNext moves the tokenizer forward and nextToken returns the token it is
                    // on. This call's result is ignored, so it only steps past the leading token.
                    tokenizer.hasNext();
                    if (response.getCode() == 1) {
                        // Code-1 replies skip one more leading token before the keyword loop
                        // starts.
                        tokenizer.hasNext();
                        while (tokenizer.hasNext()) {
                            switch(keywordTable.classify(tokenizer.nextToken())) {
                                case 0:
                                    int[] holder = new int[] { 0 };
                                    // The value must be the next token and must parse as an int.
                                    // Otherwise the field is left as it was, and the token that
                                    // failed is still consumed. Example: a case-0 keyword followed
                                    // by 42 sets max length 42.
                                    if (tokenizer.hasNext() && PatternMatcher.matchesInts(tokenizer.nextToken(), holder))
                                        target.setMaxLength(holder[0]);
                                    break;
                                case 1:
                                    // A group is read as one token, and a second tokenizer splits
                                    // it. Each non-empty item is added to the bodies in order.
                                    if (tokenizer.readGroup() && !tokenizer.isEmptyToken()) {
                                        ResponseTokenizer bodyTokenizer = new ResponseTokenizer(tokenizer.nextToken());
                                        while (bodyTokenizer.hasNext()) {
                                            if (!bodyTokenizer.isEmptyToken())
                                                target.getBodies().addItem(bodyTokenizer.nextToken());
                                        }
                                    }
                                    break;
                                case 2:
                                    // Cases 2, 3 and 4 follow the same pattern with long values,
                                    // for position, offset and length.
                                    long[] longHolder = new long[] { 0 };
                                    if (tokenizer.hasNext() && PatternMatcher.matchesLongs(tokenizer.nextToken(), longHolder))
                                        target.setPosition(longHolder[0]);
                                    break;
                                case 3:
                                    long[] longHolder_1 = new long[] { 0 };
                                    if (tokenizer.hasNext() && PatternMatcher.matchesLongs(tokenizer.nextToken(), longHolder_1))
                                        target.setOffset(longHolder_1[0]);
                                    break;
                                case 4:
                                    long[] longHolder_2 = new long[] { 0 };
                                    if (tokenizer.hasNext() && PatternMatcher.matchesLongs(tokenizer.nextToken(), longHolder_2))
                                        target.setLength(longHolder_2[0]);
                                    break;
                                case 5:
                                    // Cases 5 and 6 are bare flags that take no value token.
                                    target.setComplete(true);
                                    break;
                                case 6:
                                    target.setStrict(true);
                                    break;
                            }
                        }
                    } else {
                        // the value precedes its keyword
                        String current = StringUtils.EMPTY;
                        // current starts empty, so a keyword with no token before it fails to
                        // parse and sets nothing. Example: tokens 12 then a case-7 keyword make
                        // current 12 when the keyword is classified, which sets index 12.
                        while (tokenizer.hasNext()) {
                            switch(keywordTable.classify(tokenizer.nextToken())) {
                                case 7:
                                    int[] intHolder = new int[] { 0 };
                                    if (PatternMatcher.matchesInts(current, intHolder))
                                        target.setIndex(intHolder[0]);
                                    break;
                                case 8:
                                    int[] intHolder_1 = new int[] { 0 };
                                    if (PatternMatcher.matchesInts(current, intHolder_1))
                                        target.setCount(intHolder_1[0]);
                                    break;
                                case 9:
                                    // Works like case 1 but fills the header list.
                                    if (tokenizer.readGroup() && !tokenizer.isEmptyToken()) {
                                        ResponseTokenizer headerTokenizer = new ResponseTokenizer(tokenizer.nextToken());
                                        while (headerTokenizer.hasNext()) {
                                            if (!headerTokenizer.isEmptyToken())
                                                target.getHeaders().addItem(headerTokenizer.nextToken());
                                        }
                                    }
                                    break;
                            }
                            // With no hasNext in between, this returns the token just classified.
                            // It becomes the candidate value for the next keyword.
                            current = tokenizer.nextToken();
                        }
                    }
                    break;
            }
        }
        // The session's previous parse state is replaced even when nothing was parsed.
        getSession().setParseState(target);
        getSession().setTopLevel(isTopLevel());
    }
}
