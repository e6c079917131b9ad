/*
 * Sends a queue of expression parts to the server one part per call to sendRequest. Binary parts
 * go out as raw bytes. The first non-binary part is preceded by the tag, the command name and an
 * optional collation and encoding prefix, and later ones carry only their criteria. prepare waits
 * on innerCompletionEvent before each send. When the next part is binary, prepare first checks the
 * status of the first response. processResponse gathers numeric ids from status 1 responses into
 * positions.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.core.lib.mail.system.collections.ItemStack;
import com.belvovio.comparison.internal.core.lib.mail.system.text.IntParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.types.BitMask;

class BatchCommand extends MemberBase {
    /**
     * Shared by prepare, which peeks at the next part, and sendRequest, which pops exactly one
     * part per call.
     */
    private final ItemStack<ExpressionPart> pendingItems = new ItemStack<ExpressionPart>();
    private final EmptyList<Long> positions = new EmptyList<Long>();
    /**
     * Set once the tag and name prefix has been written, so later non-binary parts send only their
     * criteria line.
     */
    private volatile boolean headerSent;

    public BatchCommand(Connection2 task, ExpressionPart[] items) {
        super(StringDecoder.decode(new byte[]{}), task);
        // pushed in reverse so the first item is popped first
        for (int i = items.length - 1; i >= 0; i--) {
            ExpressionPart item = items[i];
            pendingItems.push(item);
        }
    }

    @Override
    public void prepare() {
        innerCompletionEvent.waitOne();
        // With more than one part left, the event is reset so the next prepare blocks again. With
        // three parts it resets; with one part it stays set.
        if (pendingItems.size() > 1) {
            innerCompletionEvent.reset();
        }
        // A binary part is sent only if the first response has status 0; any other status throws
        // with that response's message.
        if (BitMask.isInstance(pendingItems.peek(), BinaryPart.class)) {
            ServerResponse response = getResponses()[0];
            if (response.getStatus() != 0) {
                throw new MimeException(response.getMessage());
            }
        }
    }

    @Override
    public void sendRequest() {
        ExpressionPart item = pendingItems.pop();
        CommandBuilder builder = new CommandBuilder();
        BinaryPart binaryPart = BitMask.asType(item, BinaryPart.class);
        // Binary parts are written verbatim and followed by NEWLINE, with no tag or name.
        if (binaryPart != null) {
            builder.appendRaw(binaryPart.getData());
            builder.appendRaw(NEWLINE);
        }
        else {
            if (!headerSent) {
                builder.append(getTag());
                builder.appendChar((char) 32);
                builder.append(getName());
                builder.appendChar((char) 32);
                // A null extended-search setting counts as off, and an empty collation adds
                // nothing.
                if (getSession().getSettings().getExtendedSearch() != null && getSession().getSettings().getExtendedSearch()
                        && !StringUtils.isNullOrEmpty(item.getCollation())) {
                    builder.appendFormat(StringDecoder.decode(new byte[]{}), item.getCollation());
                }
                // The encoding is written as its normalized code page name, followed by a space.
                if (item.getEncoding() != null) {
                    builder.append(StringDecoder.decode(new byte[]{}));
                    builder.append(StringUtils.normalize(CodePageUtils.getCodePageName(item.getEncoding())));
                    builder.appendChar((char) 32);
                }
                headerSent = true;
            }
            builder.append(item.getCriteria().toString());
            builder.appendRaw(NEWLINE);
        }
        getTask().send(builder.toBytes());
        // Cancel-requested is set only after the last part has been sent.
        if (pendingItems.size() == 0) {
            setCancelRequested(true);
        }
    }

    public final EmptyList<Long> getPositions() {
        return positions;
    }

    @Override
    public void processResponse() {
        super.processResponse();
        for (ServerResponse response : getResponses()) {
            // Only status 1 responses carry ids; all other statuses are ignored.
            switch (response.getStatus()) {
                case 1: {
                    ResponseTokenizer tokenizer = response.createTokenizer();
                    // skip the two leading tokens, the rest are numeric ids
                    tokenizer.hasNext();
                    tokenizer.hasNext();
                    // Tokens that fail to parse are skipped. Each parsed id is widened to long, so
                    // token 42 adds 42L.
                    while (tokenizer.hasNext()) {
                        int[] parsed = {0};
                        boolean success = IntParser.tryParse(tokenizer.nextToken(), parsed);
                        int id = parsed[0];
                        if (success) {
                            positions.addItem((long) id);
                        }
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
