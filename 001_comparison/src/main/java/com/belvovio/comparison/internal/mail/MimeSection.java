/*
 * Runs a two-step command whose current step is kept on a stack of states. In state 1 it requests
 * content for code with an optional value and decodes the returned bytes; in state 2 it requests a
 * structure and parses it into a tree of MimePart objects. getState pops the stack, so
 * buildCommand, processResponse and isFinished each consume one pushed state. A state therefore
 * has to be pushed for every such call, and an empty stack reads as finished. Decoded bytes land
 * in content, the parsed tree in part, and a name token in itemName.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.core.mail.platform.io.ByteStream;
import com.belvovio.comparison.internal.shaded.core.mail.runtime.collections.GenericStack;
import com.belvovio.comparison.internal.shaded.core.mail.runtime.strings.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.core.mail.runtime.text.EncodingSelector;

class MimeSection extends ContactRequestBase {
    public MimeSection(Connection2 connection) {
        super(connection);
        // The initial 0 is rejected by buildCommand and ignored by processResponse, so state 1 or
        // 2 must be pushed on top before a command is built.
        pushState(0);
    }

    @Override
    public boolean isFinished() {
        // Because getState pops, this check removes the top state. The command counts as finished
        // on timeout, cancellation, a recorded error or an empty stack.
        return hasTimedOut() || isCanceled() || getError() != null || getState() == Integer.MAX_VALUE;
    }

    @Override
    public String buildCommand() {
        // In state 1 a null or empty value selects the one-argument format with only code; a
        // non-empty value selects the two-argument format.
        switch (getState()) {
            case 1:
                return (StringUtils.isNullOrEmpty(value))
                        ? StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{code})
                        : StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{code, value});
            case 2:
                return StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{code});
            default:
                // Reached by the constructor's state 0 and by any state other than 1 and 2.
                throw new UnexpectedValueException("Unexpected value is discovered: {0}", getState());
        }
    }

    protected final void pushState(int newState) {
        // The stack is locked on itself, so push, pop and peek from different threads do not
        // interleave.
        synchronized (stateStack) {
            stateStack.push(newState);
        }
    }

    // An empty state stack reads as Integer.MAX_VALUE, which marks the command as finished.
    protected final int getState() {
        synchronized (stateStack) {
            return (stateStack.size() == 0) ? Integer.MAX_VALUE : stateStack.pop().intValue();
        }
    }

    @Override
    public void processResponse() {
        try {
            // States other than 1 and 2, including the initial 0, do nothing here.
            switch (getState()) {
                case 1:
                    decodeContent();
                    break;

                case 2:
                    parseHeaders();
                    break;
            }
        }
        catch (RuntimeException exception) {
            // Every runtime failure, including a MimeException thrown by parseHeaders, is wrapped
            // in a new MimeException with the original as its cause.
            throw new MimeException("An error has arisen while command is sent.", exception);
        }
    }

    private void decodeContent() {
        ServerResponse response = getResponses()[0];
        byte[] data = (response.getPayload().size() > 0) ? (byte[]) response.getPayload().get_Item(0) : new byte[0];
        if (data.length == 0) {
            content = new ByteStream(new byte[0]);
            return;
        }
        // The state field, not the stack, chooses the transfer decoding: 1 is Base64, 0 is
        // quoted-printable, and any other value, including the default -1, keeps the bytes as
        // received.
        if (state != 1 && state != 0) {
            content = new ByteStream(data);
            return;
        }
        ByteStream source = new ByteStream(data);
        ByteStream decoded = new ByteStream();
        ((state == 1) ? new Base64Decoder() : new QuotedPrintableDecoder()).decode(source, decoded);
        // Rewinds so that readers of content start at the first decoded byte rather than at the
        // position left by writing.
        decoded.seek(0L, 0);
        this.content = decoded;
    }

    /**
     * Reads the top state without removing it, unlike getState.
     */
    protected final int peekState() {
        synchronized (stateStack) {
            return (stateStack.size() == 0) ? Integer.MAX_VALUE : stateStack.peek().intValue();
        }
    }

    final void parseHeaders() {
        // part is cleared first, so a reply without a structure group leaves null rather than an
        // earlier result.
        part = null;
        for (int i = 0; i < getResponses().length; i++) {
            switch (getResponses()[i].getStatus()) {
                case 1:
                    ResponseTokenizer tokenizer = getResponses()[i].createTokenizer();
                    while (tokenizer.hasNext()) {
                        String key = tokenizer.nextToken();
                        // A missing token becomes an empty key so that the uppercase lookup always
                        // receives a string.
                        if (key == null)
                            key = "";
                        // Keys are matched case-insensitively by uppercasing them. Index 0 means
                        // the next token is the item name. Index 1 means the following group holds
                        // the structure, which is parsed from the top with an empty section
                        // number.
                        switch (headerKeys.indexOf(StringUtils.toUpperInvariant(key))) {
                            case 0:
                                tokenizer.hasNext();
                                itemName = tokenizer.nextToken();
                                break;

                            case 1:
                                if (tokenizer.readGroup())
                                    part = parsePart(tokenizer.nextToken(), "");
                                break;
                        }
                    }
                    break;

                case 2:
                    // Only code 4 on a status 2 reply is treated as an error here.
                    if (getResponses()[i].getCode() == 4)
                        throw new MimeException(getResponses()[i].getCode(), getResponses()[i].getText());
                    break;
            }
        }
    }

    /**
     * Reads one structure string into a MimePart, recursing into nested groups. It returns early
     * wherever the tokens run out, leaving later fields unset.
     */
    private MimePart parsePart(String structure, String sectionNumber) {
        ResponseTokenizer tokenizer = new ResponseTokenizer(structure);
        String mediaType;
        MimePart result;
        // A leading group marks a multipart, and each consecutive group becomes a child. Children
        // are numbered i at the top level, so two groups become "1" and "2"; below that, the
        // number is formatted from the parent number and i.
        if (tokenizer.readGroup()) {
            result = new MimeMultipart();
            int i = 1;
            do {
                String childNumber = (StringUtils.isNullOrEmpty(sectionNumber)) ? IntFormatter.format(i) : StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{sectionNumber, i});
                ((MimeMultipart) result).getParts().addItem(parsePart(tokenizer.nextToken(), childNumber));
                i++;
            } while (tokenizer.readGroup());

            // A multipart gets a fixed media type; its subtype is still read from the next token
            // below.
            mediaType = EncodedStrings.decode(new byte[]{});
        } else {
            result = new MimePart();
            // Fields are read by calling hasNext to step forward, then nextToken or isEmptyToken
            // to read the current token.
            tokenizer.hasNext();
            mediaType = StringUtils.unquote(tokenizer.nextToken());
        }
        result.setSectionNumber(sectionNumber);
        tokenizer.hasNext();
        ParamBuilder contentType = new ParamBuilder();
        // The content type combines the media type with the unquoted subtype; any parameters are
        // appended after it.
        contentType.appendFormat(EncodedStrings.decode(new byte[]{}), new Object[]{mediaType, StringUtils.unquote(tokenizer.nextToken())});
        // A parameter group is appended when present. Otherwise, for media types other than the
        // fixed one, one token is stepped over.
        if (tokenizer.readGroup()) {
            appendHeader(contentType, tokenizer.nextToken());
        } else if (!StringUtils.equalsWith(EncodedStrings.decode(new byte[]{}), mediaType, CodePageUtils.getMaxCharLength())) {
            tokenizer.hasNext();
        }
        result.setContentType(new ContentType(contentType.toString()));
        // For media types other than the fixed one, a set sequence follows: content id,
        // description, transfer encoding, size, line count and, when present, an extension count.
        // Empty tokens leave the first three unset.
        if (!StringUtils.equalsWith(EncodedStrings.decode(new byte[]{}), mediaType, CodePageUtils.getMaxCharLength())) {
            tokenizer.hasNext();
            if (!tokenizer.isEmptyToken())
                result.setContentId(tokenizer.nextToken());
            tokenizer.hasNext();
            if (!tokenizer.isEmptyToken())
                result.setDescription(tokenizer.nextToken());
            tokenizer.hasNext();
            if (!tokenizer.isEmptyToken())
                result.setTransferEncoding(tokenizer.nextToken());
            tokenizer.hasNext();
            // size and lineCount start at 0, and the part receives whatever tryParse leaves in
            // them.
            long[] size = {0L};
            LongParser.tryParse(tokenizer.nextToken(), size);
            result.setSize(size[0]);
            tokenizer.hasNext();
            int[] lineCount = {0};
            IntFormatter.tryParse(tokenizer.nextToken(), lineCount);
            result.setLineCount(lineCount[0]);
            // A structure that ends after the line count returns without an extension count or
            // disposition.
            if (!tokenizer.hasNext())
                return result;
            int[] extensionCount = {0};
            IntFormatter.tryParse(tokenizer.nextToken(), extensionCount);
            result.setExtensionCount(extensionCount[0]);
        }
        // A group here is the disposition: its first token is the type, and an optional inner
        // group holds its parameters.
        if (tokenizer.readGroup()) {
            ResponseTokenizer dispositionTokenizer = new ResponseTokenizer(tokenizer.nextToken());
            dispositionTokenizer.hasNext();
            ParamBuilder disposition = new ParamBuilder(dispositionTokenizer.nextToken());
            if (dispositionTokenizer.readGroup())
                appendHeader(disposition, dispositionTokenizer.nextToken());
            result.setContentDisposition(new ContentDisposition(disposition.toString()));
        } else {
            if (!tokenizer.hasNext())
                return result;
        }
        // Any remaining extension data is consumed and ignored.
        if (tokenizer.readGroup() || tokenizer.hasNext()) {
            if (tokenizer.readGroup() || tokenizer.hasNext()) {
                return result;
            }
            return result;
        }
        return result;
    }

    /**
     * Reads parameters as alternating name and value tokens, unquoting names and appending values
     * as given. A trailing name without a value gets only the name format. A null builder throws
     * NullArgumentException.
     */
    private void appendHeader(ParamBuilder builder, String parameters) {
        if (builder == null)
            throw new NullArgumentException(EncodedStrings.decode(new byte[]{}));
        ResponseTokenizer tokenizer = new ResponseTokenizer(parameters);
        while (tokenizer.hasNext()) {
            builder.appendFormat(EncodedStrings.decode(new byte[]{}), StringUtils.unquote(tokenizer.nextToken()));
            if (tokenizer.hasNext())
                builder.appendFormat(EncodedStrings.decode(new byte[]{}), tokenizer.nextToken());
        }
    }

    /**
     * With the default -1, decodeContent returns the payload undecoded until the field is set to 0
     * or 1.
     */
    protected volatile int state = -1;
    /**
     * code and value fill the state 1 command; state 2 uses code alone.
     */
    protected volatile int code;
    protected volatile String value;
    /**
     * Holds the result of decodeContent, which is an empty stream when the reply had no payload.
     */
    protected volatile ByteStream content;
    /**
     * Root of the tree parsed by parseHeaders, or null when no structure group was found.
     */
    protected volatile MimePart part;
    protected volatile String itemName;
    /**
     * The top entry is the current step; all access synchronizes on this stack.
     */
    private final GenericStack<Integer> stateStack = new GenericStack<Integer>();
    /**
     * The two keys parseHeaders recognises: position 0 introduces the item name and position 1 the
     * structure group.
     */
    private static final EncodingSelector headerKeys = new EncodingSelector(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));
}
