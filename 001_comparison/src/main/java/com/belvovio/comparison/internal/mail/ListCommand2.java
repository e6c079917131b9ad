/*
 * Builds a mailbox listing command, sends it through the task, and turns the matching replies into
 * ParseState entries. sendRequest writes the command name, getName(), optional groups from
 * flagBits and extraFlagBits, and the mailbox/reference pair from getArguments. processResponse
 * rebuilds the shared results list from status-1 responses whose first token equals getName(),
 * decoding each name with MailboxNameCodec. Afterwards it may push the first entry's delimiter, or
 * a set of depth-keyed entries, back into the session.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.lib.mail.system.lang.EncodingSelector;
import com.belvovio.comparison.internal.common.lib.mail.system.regex.RegexBuilder;
import com.belvovio.comparison.internal.common.lib.mail.system.regex.RegexMatch;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.lib.mail.system.text.ByteEncodings;

class ListCommand2 extends MemberBase {
    private final String mailbox;
    private final String reference;
    /**
     * Rebuilt on every processResponse call and exposed live through getResults.
     */
    private final SynchronizedList results;
    /**
     * Bits 4, 2 and 1 each add one entry to the parenthesised group written after the name.
     */
    private int flagBits;
    /**
     * Bits 2 and 1 each add one entry to the group written after the arguments.
     */
    private int extraFlagBits;
    /**
     * Chooses the wildcard appended to a bare reference: '*' when true, '%' when false.
     */
    private boolean subscribedOnly;
    /**
     * Holds seventeen tokens. The index that select returns for a token is the case number handled
     * in processResponse, so reordering entries changes which ParseState setter runs.
     */
    private static final EncodingSelector flagTable = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    public ListCommand2(Connection2 source, String mailbox, String reference, boolean subscribedOnly) {
        // Flags of 0 leave both optional groups out of the request.
        this(source, mailbox, reference, subscribedOnly, 0, 0);
    }

    public ListCommand2(Connection2 source, String mailbox, String reference, boolean subscribedOnly, int flags, int flags2) {
        super(StringDecoder.decode(new byte[]{}), source);
        this.results = new SynchronizedList();
        this.mailbox = mailbox;
        this.reference = reference;
        this.flagBits = flags;
        this.extraFlagBits = flags2;
        this.subscribedOnly = subscribedOnly;
    }

    public final int getFlagBits() {
        return this.flagBits;
    }

    public final int getExtraFlagBits() {
        return this.extraFlagBits;
    }

    public final SynchronizedList getResults() {
        return this.results;
    }

    @Override
    public void sendRequest() {
        try {
            CommandBuilder command = new CommandBuilder();
            command.append(this.getCommandName());
            command.appendChar(' ');
            command.append(this.getName());
            // getFlagSupport is a Boolean, and null counts as no support, so the group is written
            // only when it is exactly true.
            if (this.getFlagBits() != 0 && this.getSession().getFlagSupport() != null && this.getSession().getFlagSupport()) {
                command.appendChar(' ');
                command.appendChar('(');
                // count tracks entries already written, so a space separates entries but never
                // precedes the first. For example, flagBits 5 (4|1) writes the bit-4 entry, a
                // space, then the bit-1 entry. Bits other than 4, 2 and 1 add nothing between the
                // parentheses.
                int count = 0;
                if ((this.getFlagBits() & 4) == 4) {
                    ++count;
                    command.append(StringDecoder.decode(new byte[]{}));
                }
                if ((this.getFlagBits() & 2) == 2) {
                    if (count > 0) {
                        command.appendChar(' ');
                    }
                    ++count;
                    command.append(StringDecoder.decode(new byte[]{}));
                }
                if ((this.getFlagBits() & 1) == 1) {
                    if (count > 0) {
                        command.appendChar(' ');
                    }
                    command.append(StringDecoder.decode(new byte[]{}));
                }
                command.appendChar(')');
            }
            command.appendChar(' ');
            command.append(this.getArguments());
            if (this.getExtraFlagBits() != 0 && this.getSession().getFlagSupport() != null && this.getSession().getFlagSupport()) {
                // Writes a fixed opening text, then the bit-2 and bit-1 entries with the same
                // spacing rule, then the closing ')'.
                command.append(StringDecoder.decode(new byte[]{}));
                int count = 0;
                if ((this.getExtraFlagBits() & 2) == 2) {
                    ++count;
                    command.append(StringDecoder.decode(new byte[]{}));
                }
                if ((this.getExtraFlagBits() & 1) == 1) {
                    if (count > 0) {
                        command.appendChar(' ');
                    }
                    command.append(StringDecoder.decode(new byte[]{}));
                }
                command.appendChar(')');
            }
            command.appendLine(NEWLINE);
            this.getTask().sendCommand(command.build());
        } catch (RuntimeException e) {
            throw new MimeException("An error has arisen while command is sent.", e);
        } finally {
            // Runs whether or not sending succeeded.
            this.setCancelRequested(true);
        }
    }

    @Override
    public String getArguments() {
        String encodedMailbox = MailboxNameCodec.encodeMailboxName(this.mailbox);
        Object encodedReference = null;
        // ref stands in "" for null so the endsWith checks never see null.
        String ref = this.reference != null ? this.reference : "";
        // A non-empty reference that does not already end in a wildcard gets one appended, with
        // the session delimiter inserted unless the reference already ends with it. For example,
        // reference "INBOX" with delimiter "/" and subscribedOnly false gives "INBOX/%", and
        // "INBOX/" gives the same. A null or empty reference, or one ending in '%' or '*', is
        // encoded as is.
        if (!StringUtils.isNullOrEmpty(this.reference) && !StringUtils.endsWith(ref, "%")
                && !StringUtils.endsWith(ref, "*")) {
            if (StringUtils.endsWith(this.reference, this.getSession().getDelimiter())) {
                encodedReference = this.subscribedOnly
                        ? MailboxNameCodec.encodeMailboxName(StringUtils.concat(new String[]{this.reference, "*"}))
                        : MailboxNameCodec.encodeMailboxName(StringUtils.concat(new String[]{this.reference, "%"}));
            } else {
                encodedReference = this.subscribedOnly
                        ? MailboxNameCodec.encodeMailboxName(StringUtils.concat(new String[]{this.reference, this.getSession().getDelimiter(), "*"}))
                        : MailboxNameCodec.encodeMailboxName(StringUtils.concat(new String[]{this.reference, this.getSession().getDelimiter(), "%"}));
            }
        } else {
            encodedReference = MailboxNameCodec.encodeMailboxName(this.reference);
        }
        // The encoded mailbox is format argument 0 and the encoded reference is argument 1.
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{encodedMailbox, encodedReference});
    }

    @Override
    public void processResponse() {
        super.processResponse();
        // Clearing first keeps a second call from duplicating entries.
        this.results.clear();
        ServerResponse resp = null;
        for (int i = 0; i < this.getResponses().length; ++i) {
            resp = this.getResponses()[i];
            switch (resp.getStatus()) {
                case 2: {
                    // A status-2 response with code 4 aborts parsing with its code and message.
                    // Other status-2 responses and all other statuses are skipped.
                    if (this.getResponses()[i].getCode() == 4) {
                        throw new MimeException(this.getResponses()[i].getCode(), this.getResponses()[i].getMessage());
                    }
                    continue;
                }
                case 1: {
                    ResponseTokenizer tok = resp.createTokenizer();
                    tok.hasNext();
                    if (!tok.hasNext()) {
                        continue;
                    }
                    String tokenName = tok.nextToken();
                    // Responses whose first token does not compare equal to getName() add no
                    // entry.
                    if (StringUtils.compare(tokenName, this.getName(), true) != 0) {
                        continue;
                    }
                    // Each matching response yields one ParseState. Properties not named in its
                    // flag group keep whatever the constructor set.
                    ParseState flags = new ParseState("");
                    if (tok.readGroup() && !tok.isEmptyToken()) {
                        ResponseTokenizer tokz = new ResponseTokenizer(tok.nextToken());
                        while (tokz.hasNext()) {
                            if (!tokz.isEmptyToken()) {
                                // Tokens whose index matches no case are ignored. Cases 4 to 11
                                // set depths 1 to 8, which the slot scan below reads.
                                switch (ListCommand2.flagTable.select(tokz.nextToken())) {
                                    case 0:
                                        flags.setIgnored(true);
                                        break;
                                    case 1:
                                        flags.setEnabled(false);
                                        break;
                                    case 2:
                                        flags.setInline(true);
                                        break;
                                    case 3:
                                        flags.setInline(false);
                                        break;
                                    case 4:
                                        flags.setDepth(1);
                                        break;
                                    case 5:
                                        flags.setDepth(2);
                                        break;
                                    case 6:
                                        flags.setDepth(3);
                                        break;
                                    case 7:
                                        flags.setDepth(4);
                                        break;
                                    case 8:
                                        flags.setDepth(5);
                                        break;
                                    case 9:
                                        flags.setDepth(6);
                                        break;
                                    case 10:
                                        flags.setDepth(7);
                                        break;
                                    case 11:
                                        flags.setDepth(8);
                                        break;
                                    case 12:
                                        flags.setQuoted(false);
                                        break;
                                    case 13:
                                        flags.setQuoted(true);
                                        break;
                                    case 14:
                                        flags.setFolded(true);
                                        break;
                                    case 15:
                                        flags.setEncoded(true);
                                        break;
                                    case 16:
                                        flags.setWrapped(true);
                                }
                            }
                        }
                    }
                    tok.hasNext();
                    String delimiter = this.getSession().getDelimiter();
                    // The session's delimiter is preferred. Only when it is null is the delimiter
                    // read from the next response token. It is stored through setCharset.
                    if (delimiter == null) {
                        delimiter = tok.nextToken();
                    }
                    flags.setCharset(delimiter);
                    tok.hasNext();
                    String expr = StringDecoder.decode(new byte[]{});
                    RegexMatch m = new RegexBuilder(expr, 0).build(tok.nextToken());
                    // When the regex matches the next token, the name is the first payload item
                    // decoded as UTF-8, or empty when there is no payload. Otherwise the following
                    // token is the name. Either way it goes through decodeMailboxName.
                    byte[] name = resp.getPayload().size() > 0 ? (byte[]) resp.getPayload().get_Item(0) : new byte[0];
                    flags.setName(MailboxNameCodec.decodeMailboxName(m.isMatch() ? ByteEncodings.getUtf8().getString(name) : tok.nextToken()));
                    this.results.add(flags);
                    continue;
                }
                default:
                    continue;
            }
        }
        String tempReference;
        String tempMailbox = tempMailbox = this.mailbox != null ? this.mailbox : "";
        tempReference = this.reference != null ? this.reference : "";
        // With both mailbox and reference blank after trimming, the session takes the first
        // entry's stored delimiter via useCharset. An empty result leaves the session unchanged.
        if ("".equals(StringUtils.trim(tempMailbox))
                && "".equals(StringUtils.trim(tempReference))
                && this.results.size() > 0) {
            this.getSession().useCharset(this.results.get_Item(0).getCharset());
        }
        // Only a blank mailbox with a reference of exactly "*" or "%" triggers the slot scan. The
        // reference is not trimmed for this check.
        if ("".equals(StringUtils.trim(tempMailbox))
                && ("*".equals(this.reference)
                || "%".equals(this.reference))) {
            ParseState slot1 = null;
            ParseState slot2 = null;
            ParseState slot3 = null;
            ParseState slot4 = null;
            ParseState slot5 = null;
            ParseState slot6 = null;
            ParseState slot7 = null;
            ParseState slot8 = null;
            ParseState self = null;
            // Each entry with depth 1 to 8 fills the matching slot, and a later entry with the
            // same depth replaces an earlier one. An entry with any other depth becomes self only
            // when regionMatches accepts its name against ParseState.DEFAULT_TOKEN, and the last
            // such entry wins.
            for (ParseState item : this.results) {
                switch (item.getDepth()) {
                    case 1:
                        slot1 = item;
                        break;
                    case 2:
                        slot2 = item;
                        break;
                    case 3:
                        slot3 = item;
                        break;
                    case 4:
                        slot4 = item;
                        break;
                    case 5:
                        slot5 = item;
                        break;
                    case 6:
                        slot6 = item;
                        break;
                    case 7:
                        slot7 = item;
                        break;
                    case 8:
                        slot8 = item;
                        break;
                    default:
                        if (!StringUtils.regionMatches(ParseState.DEFAULT_TOKEN, item.getName(), (short) 3)) {
                            break;
                        }
                        self = item;
                }
            }
            // Slots with no matching entry are passed as null.
            this.getSession().applySlots(new SlotHolder(slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, self));
        }
    }
}
