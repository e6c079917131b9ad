/*
 * Converts a source MailItem, which holds property tags, recipients, resources and plain, HTML or
 * compressed RTF body data, into a new MessageItem. convertMessage is the main entry point and
 * runs these steps in order: copyMessageFields (charset, headers, addresses, subject, id, dates,
 * flags, receipts), copyStringHeaders, addBodyPart, copyBodyContent and copyLinkedResources. The
 * body steps and the resource step share state through the target's HTML body and linked-resource
 * list. addInlineResources and extractRtfPictures fill the linked resources that copyBodyContent
 * then references in the HTML, and addResourceAttachment reads that HTML to choose between an
 * inline part and an attachment. The instance options embedBody, fallbackBody, includeAlternate,
 * wrapColumn and contentIdTemplate steer these choices, and subclasses supply getConverter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.imaging.PackageConverter;
import com.belvovio.comparison.internal.mail.common.imaging.PackageDimensions;
import com.belvovio.comparison.internal.mail.common.imaging.PackageReader;
import com.belvovio.comparison.internal.mail.common.io.BitReader;
import com.belvovio.comparison.internal.mail.common.logging.ErrorLogger;
import com.belvovio.comparison.internal.mail.common.regex.RegexBuilder;
import com.belvovio.comparison.internal.mail.common.regex.RegexMatch;
import com.belvovio.comparison.internal.mail.common.rendering.RenderOptions;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.mail.common.system.ByteParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.common.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.common.util.BitMask;
import com.belvovio.comparison.internal.mail.common.util.EncodingSelector;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.runtime.DateTime;
import com.belvovio.comparison.internal.enumsupport.Flag;
import com.belvovio.comparison.internal.collections.dictionary.IntMap;
import com.belvovio.comparison.internal.mail.runtime.exceptions.ArgumentException;
import com.belvovio.comparison.internal.mail.runtime.io.ByteStream;
import com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource;

import java.util.Iterator;

/**
 * Converts a {@link MailItem} into a {@link MessageItem}.
 */
abstract class MailMessageConverter {
    /**
     * A resource whose flag property equals this value is kept out of the content-id branch of
     * addResourceAttachment and always ends up as a plain attachment, even when it has a valid
     * content id.
     */
    private static final String ignoredType = StringDecoder.a(new byte[]{});
    /**
     * groupStartMarker and idMarker anchor each search in extractRtfPictures; an identifier is
     * used only when it lies after the group start found from the same search position.
     */
    private static final String groupStartMarker = StringDecoder.a(new byte[]{});
    /**
     * dataMarker is looked for first after each group start in the hex path of extractRtfPictures;
     * alternateDataMarker is tried only when it is absent.
     */
    private static final String dataMarker = StringDecoder.a(new byte[]{});
    private static final String alternateDataMarker = StringDecoder.a(new byte[]{});
    /**
     * The presence of lengthMarker anywhere in the lowercased RTF decides that extractRtfPictures
     * copies raw bytes by a stated length instead of decoding hex text.
     */
    private final static String lengthMarker = StringDecoder.a(new byte[]{});
    private static final String idMarker = StringDecoder.a(new byte[]{});
    /**
     * Every part that extractRtfPictures creates gets this content type, whichever of its two
     * paths produced the part.
     */
    private static final String inlineContentType = StringDecoder.a(new byte[]{});
    /**
     * Joined with the RTF identifier to form a part's content id in the length path; the same
     * joined value is checked against existing linked resources so that one identifier is added
     * only once.
     */
    private static final String contentIdPrefix = StringDecoder.a(new byte[]{});
    /**
     * replaceImagePlaceholders walks the converted HTML for this token and pairs its n-th
     * occurrence with the n-th resource that has an embedded item.
     */
    private static final String placeholderToken = StringDecoder.a(new byte[]{});
    /**
     * resolveFileName splits MIME tags on these characters; only the first and last pieces are
     * kept.
     */
    private static final char[] pathSeparators = {'/'};
    /**
     * Called by notifyListener when applyBody cannot pair the HTML's resource references with the
     * linked resources; null means no notification.
     */
    EventCallback listener;
    /**
     * When true, addResourceAttachment stores embedded messages as compound-file bytes from
     * buildAttachedBytes instead of converting them recursively and saving the result.
     */
    private boolean embedBody;
    /**
     * copyMessageFields passes the negation of this flag as hasRecipientTable, unless the source
     * has no headers at all, in which case the recipient table is always used.
     */
    private boolean fallbackBody;
    /**
     * Lets addBodyPart add the source's alternate body as a second ASCII alternate view.
     */
    private boolean includeAlternate;
    /**
     * Forwarded to the body pattern match in applyBody; values of zero or less are sent as -1.
     */
    private int wrapColumn;
    /**
     * Used by makeContentId; when null or empty, generated content ids use a fresh random key
     * instead.
     */
    private String contentIdTemplate;

    /**
     * Protected because the class is abstract; subclasses must implement getConverter.
     */
    protected MailMessageConverter() {
    }

    /**
     * Maps a lowercased address type or MIME kind to a case number (0, 1, 2 or other).
     * copySenderAndRecipients and isTextKind switch on the result, so the cases there depend on
     * the order of the three values given here.
     */
    private static final EncodingSelector encodingSelector = new EncodingSelector(
            StringDecoder.a(new byte[]{}),
            "",
            StringDecoder.a(new byte[]{}));

    public final boolean getEmbedBody() {
        return embedBody;
    }

    public final void setEmbedBody(boolean value) {
        embedBody = value;
    }

    public final boolean getFallbackBody() {
        return fallbackBody;
    }

    /**
     * Read on every call to copyMessageFields, so a change affects the next conversion.
     */
    public final void setFallbackBody(boolean value) {
        fallbackBody = value;
    }

    public final boolean getIncludeAlternate() {
        return includeAlternate;
    }

    public final void setIncludeAlternate(boolean value) {
        includeAlternate = value;
    }

    public final int getWrapColumn() {
        return wrapColumn;
    }

    /**
     * Zero or a negative column is passed to applyBody as -1.
     */
    public final void setWrapColumn(int value) {
        wrapColumn = value;
    }

    public final String getContentIdTemplate() {
        return contentIdTemplate;
    }

    /**
     * A template without the placeholder that makeContentId replaces yields the same content id
     * for every index.
     */
    public final void setContentIdTemplate(String value) {
        contentIdTemplate = value;
    }

    /**
     * Passing null turns notifications off; notifyListener checks for null.
     */
    public final void setListener(EventCallback value) {
        listener = value;
    }

    /**
     * Builds a fresh target for each call, so nothing carries over between conversions except the
     * instance options. msg must be non-null; Preconditions rejects null before any work is done.
     */
    MessageItem convertMessage(MailItem msg) {
        Preconditions.checkNotNull(msg, StringDecoder.a(new byte[]{}));
        CodePageUtils.checkName(StringDecoder.a(new byte[]{}));

        MessageItem customProp = new MessageItem(false);
        customProp.setLoadOptions(msg.getLoadOptions());
        // Categories are copied into a new array of the same length; a null or empty source list
        // leaves the target's categories untouched.
        if (msg.getCategories() != null && msg.getCategories().length > 0) {
            customProp.setCategories(new String[msg.getCategories().length]);
            ArrayUtils.wrap(msg.getCategories()).copyTo(ArrayUtils.wrap(customProp.getCategories()), 0);
        }

        copyMessageFields(customProp, msg);

        // Captured after copyMessageFields has copied the source headers, but before
        // copyStringHeaders and the body steps can overwrite that header, so the original value
        // can be restored at the end.
        ContentType ct = (ContentType) customProp.getHeaders().get(StringDecoder.a(new byte[]{}));

        copyStringHeaders(customProp, msg);
        addBodyPart(customProp, msg);

        // The RTF/HTML body step is skipped only when the message class equals the compared value
        // and the body type is 0; any other class, or a non-zero body type, runs it.
        if (!StringDecoder.a(new byte[]{}).equals(msg.getMessageClass())
                || msg.getBodyType() != 0) {
            copyBodyContent(customProp, msg);
        }
        // Must follow copyBodyContent, because addResourceAttachment decides between inline parts
        // and attachments by searching the HTML body that step produced.
        copyLinkedResources(customProp, msg);

        if (ct != null) {
            // The captured header is restored unchanged when its media type matches neither
            // compared value, or when the message class contains the fixed fragment; otherwise a
            // new ContentType built from a fixed value is stored. If the header was absent when
            // captured, nothing is written.
            if (!StringDecoder.a(new byte[]{}).equals(ct.getMediaType())
                    && !StringDecoder.a(new byte[]{}).equals(ct.getMediaType())
                    || StringUtils.contains(msg.getMessageClass(), StringDecoder.a(new byte[]{}))) {
                customProp.getHeaders().set(StringDecoder.a(new byte[]{}), ct);
            } else {
                customProp.getHeaders().set(StringDecoder.a(new byte[]{}),
                        new ContentType(StringDecoder.a(new byte[]{})));
            }
        }
        // The raw transport header text is parsed into a MailHeader only when it is non-empty.
        if (!StringUtils.isNullOrEmpty(msg.getTransportHeaders())) {
            customProp.setMailHeader(new MailHeader(msg.getTransportHeaders()));
        }
        return customProp;
    }

    /**
     * Each named header is copied separately through copyStringHeader; a later set for the same
     * name replaces what copyExtraHeaders already put there.
     */
    private void copyStringHeaders(MessageItem msg, MailItem elem) {
        copyStringHeader(StringDecoder.a(new byte[]{}), msg, elem);
        copyStringHeader(StringDecoder.a(new byte[]{}), msg, elem);
        copyStringHeader(StringDecoder.a(new byte[]{}), msg, elem);
        copyStringHeader(StringDecoder.a(new byte[]{}), msg, elem);
        copyStringHeader(StringDecoder.a(new byte[]{}), msg, elem);
        copyStringHeader(StringDecoder.a(new byte[]{}), msg, elem);
    }

    /**
     * The header name is resolved to a property tag on the source item. Missing, null or empty
     * values leave any existing header in place. One specific name is stored as a parsed
     * ContentType; all others are stored as the raw string.
     */
    private void copyStringHeader(String headerName, MessageItem msg, MailItem elem) {
        long tag = elem.resolvePropertyTag(headerName);
        if (elem.getProperties().contains(tag)) {
            String val = elem.getProperties().get(tag).getString();
            if (!StringUtils.isNullOrEmpty(val)) {
                Object headerValue = val;
                if (StringUtils.areEqual(headerName, StringDecoder.a(new byte[]{}))) {
                    headerValue = new ContentType(val);
                }

                msg.getHeaders().set(headerName, headerValue);
            }
        }
    }

    /**
     * Builds a message whose only attachment carries the TNEF serialisation of the source. msg
     * must be non-null, and for one message class it is changed in place before conversion.
     */
    final MessageItem buildAttachedMessage(MailItem msg) {
        Preconditions.checkNotNull(msg, StringDecoder.a(new byte[]{}));

        // For that class, each named property whose type name matches and whose Int32 value is 1
        // is rewritten to 2, stored through ArrayUtil.toBytes(2L); all other values are left
        // alone.
        if (StringDecoder.a(new byte[]{}).equals(msg.getMessageClass())) {
            Iterator iterator = msg.getNamedProperties().getValues().iterator();
            while (iterator.hasNext()) {
                Entry pv = (Entry) iterator.next();
                if (StringDecoder.a(new byte[]{}).equals(pv.getTypeName()) && pv.getInt32() == 1) {
                    msg.setProperty(new PropertyValue(pv.getTag(), ArrayUtil.toBytes(2L)));
                }
            }
        }
        MessageItem msgItem = new MessageItem(false);
        msgItem.setLoadOptions(msg.getLoadOptions());
        copyMessageFields(msgItem, msg);
        // A header on the MIME root is removed unless the source carries property 8323330, so the
        // root does not keep a header that the source does not justify.
        if (!msg.getProperties().contains(8323330L)
                && msgItem.getMimeRoot().getHeaders().containsKey(StringDecoder.a(new byte[]{}))) {
            msgItem.getMimeRoot().getHeaders().remove(StringDecoder.a(new byte[]{}));
        }
        // The TNEF writer reads the same source item that was just adjusted above, so the
        // rewritten property values end up in the attachment bytes.
        msgItem.setTnef(new TnefMessage(msg));
        byte[] bytes;
        MimeAttachment attachment = new MimeAttachment();
        ByteStream ms = new ByteStream();
        // The stream is disposed in finally; if writeTo throws, the exception propagates and no
        // attachment is added.
        try {
            msgItem.getTnef().writeTo(ms);
            bytes = ms.toArray();
        } finally {
            if (ms != null)
                ms.dispose();
        }
        attachment.setContent(bytes);
        msgItem.attachments.addItem(attachment);
        return msgItem;
    }

    /**
     * Picks the charset for subject and addresses from the message code page. Example: code page
     * 20127 (US-ASCII) with the Unicode flag set returns the 65001 (UTF-8) encoding at once.
     */
    protected final ByteEncodings resolveCharset(MailItem msg) {
        int codePage = msg.getCodePage();
        if (codePage == 20127 && msg.isUnicode()) {
            return CodePageUtils.getEncodingByCodePage(65001);
        }
        int[] codePageOut = {codePage};
        // Only when the code page is still 20127 is property 1071513603 tried; when that lookup
        // fails, b becomes true and the code page is detected from the HTML body instead. Any
        // other code page skips both lookups and is used as it is.
        boolean b = codePageOut[0] == 20127 && !msg.tryGetInt(1071513603L, codePageOut);
        codePage = codePageOut[0];
        if (b) {
            String internetCpid = msg.getBodyHtml();
            if (!StringUtils.isNullOrEmpty(internetCpid)) {
                // TextAppender is fed the whole HTML text and reports the code page it found;
                // reset releases its state afterwards. An empty HTML body leaves the code page
                // from the failed lookup in place.
                TextAppender sb = new TextAppender();
                sb.feed(internetCpid);
                codePage = sb.getCodePage();
                sb.reset();
            }
        }
        return CodePageUtils.getEncodingByCodePage(codePage);
    }

    /**
     * Sender and From are always handled first. The recipient lists are rebuilt only when the
     * recipient table is in use and non-empty; in that case any addresses already on To, Cc and
     * Bcc are discarded.
     */
    protected void copyAddresses(MessageItem msgItem, MailItem msg, ByteEncodings encoding, boolean hasRecipientTable) {
        copySenderAndRecipients(msgItem, msg, encoding, hasRecipientTable);

        if (hasRecipientTable && msg.getRecipients() != null && msg.getRecipients().size() > 0) {
            msgItem.getTo().clear();
            msgItem.getCc().clear();
            msgItem.getBcc().clear();
            for (AddressSpec ri : msg.getRecipients()) {
                // Recipient type 1 goes to To, 2 to Cc and 3 to Bcc; every other type is dropped.
                // Each entry is built with the message charset.
                switch (ri.getRecipientType()) {
                    case 1:
                        msgItem.getTo().addAddress(AddressEntry.create(ri.getDisplayName(), ri.getEmailAddress(), encoding));
                        break;
                    case 2:
                        msgItem.getCc().addAddress(AddressEntry.create(ri.getDisplayName(), ri.getEmailAddress(), encoding));
                        break;
                    case 3:
                        msgItem.getBcc().addAddress(AddressEntry.create(ri.getDisplayName(), ri.getEmailAddress(), encoding));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * From and Sender are built from the source only when the target has no From yet or the
     * recipient table is in use. The fallbacks after that block run on every call.
     */
    protected void copySenderAndRecipients(MessageItem msgItem, MailItem msg, ByteEncodings encoding, boolean hasRecipientTable) {
        String asciiName = null;
        boolean credUserAreSame = false;
        if (msgItem.getFrom() == null || hasRecipientTable) {
            // The preferred display name is the From name when it is non-empty and passes
            // isValidName, otherwise a non-empty From display name, otherwise null.
            String senderName = (!StringUtils.isNullOrEmpty(msg.getFromName()) && CodePageUtil.isValidName(msg.getFromName()))
                    ? msg.getFromName() : (!StringUtils.isNullOrEmpty(msg.getFromDisplayName())) ? msg.getFromDisplayName() : null;
            //Copying From
            if (msg.getFromName() != null || msg.getFromAddress() != null) {
                String senderType = msg.getFromAddressType();
                // A null address type is replaced here so that toLower and the selector never
                // receive null.
                if (senderType == null)
                    senderType = "";
                // Case 0 always builds From; case 1 builds it only when an address exists. Any
                // other type uses the name only when it differs from the address and either is a
                // valid name or the source has no headers; otherwise the entry gets the address
                // alone.
                switch (encodingSelector.select(StringUtils.toLower(senderType))) {
                    case 0:
                        msgItem.setFrom(AddressEntry.create(senderName, msg.getFromAddress(), encoding));
                        break;
                    case 1:
                        if (msg.getFromAddress() != null)
                            msgItem.setFrom(AddressEntry.create(senderName, msg.getFromAddress(), encoding));
                        break;
                    default:
                        msgItem.setFrom(!StringUtils.areEqual(msg.getFromName(), msg.getFromAddress()) && (
                                CodePageUtil.isValidName(msg.getFromName()) || msg.getHeaders() == null || msg.getHeaders().size() <= 0) ? AddressEntry.create(senderName, msg.getFromAddress(), encoding) : AddressEntry.create(null, msg.getFromAddress(), encoding));
                        break;
                }
            }
            //Copying Sender
            if (msg.getSenderName() != null || msg.getSenderAddress() != null) {
                String senderType = msg.getSenderAddressType();
                if (senderType == null)
                    senderType = "";
                credUserAreSame = senderType.equalsIgnoreCase("");
                // Same selection as for From, except that case 0 uses the raw sender name, case 1
                // reuses the From-derived name, and the default case does not accept a missing
                // header set as a reason to keep the name.
                switch (encodingSelector.select(StringUtils.toLower(senderType))) {
                    case 0:
                        msgItem.setSender(AddressEntry.create(msg.getSenderName(), msg.getSenderAddress(), encoding));
                        break;
                    case 1:
                        if (msg.getSenderAddress() != null)
                            msgItem.setSender(AddressEntry.create(senderName, msg.getSenderAddress(), encoding));
                        break;
                    default:
                        msgItem.setSender(!StringUtils.areEqual(msg.getSenderName(), msg.getSenderAddress())
                                && CodePageUtil.isValidName(msg.getSenderName()) ? AddressEntry.create(msg.getSenderName(), msg.getSenderAddress(), encoding) : AddressEntry.create(null, msg.getSenderAddress(), encoding));
                        break;
                }
            }

            // asciiName takes the first non-empty plain name, checked in this order: the chosen
            // display name, the From name, then the sender name.
            if (!StringUtils.isNullOrEmpty(senderName) && CodePageUtil.isPlainName(senderName))
                asciiName = senderName;
            else if (!StringUtils.isNullOrEmpty(msg.getFromName()) && CodePageUtil.isPlainName(msg.getFromName()))
                asciiName = msg.getFromName();
            else if (!StringUtils.isNullOrEmpty(msg.getSenderName()) && CodePageUtil.isPlainName(msg.getSenderName()))
                asciiName = msg.getSenderName();
        }
        // When only a Sender was produced, From becomes a copy of it built with the same charset.
        if (msgItem.getFrom() == null && msgItem.getSender() != null) {
            msgItem.setFrom(AddressEntry.create(msgItem.getSender().getDisplayName(), msgItem.getSender().getAddress(), encoding));
        }
        // An address that ends with the entry's own suffix has that suffix cut off. Otherwise, an
        // empty From address borrows the source sender address.
        if (msgItem.getFrom() != null && !StringUtils.isNullOrEmpty(msgItem.getFrom().getAddress())
                && StringUtils.endsWith(msgItem.getFrom().getAddress(), msgItem.getFrom().getAddressSuffix())) {
            msgItem.getFrom().setAddress(StringUtils.substring(msgItem.getFrom().getAddress(), 0, msgItem.getFrom().getAddress().length() - msgItem.getFrom().getAddressSuffix().length()));
        } else if (msgItem.getFrom() != null && StringUtils.isNullOrEmpty(msgItem.getFrom().getAddress()) && !StringUtils.isNullOrEmpty(msg.getSenderAddress())) {
            msgItem.getFrom().setAddress(msg.getSenderAddress());
        }

        // A display name is filled in only when From has neither a display name nor an alias. The
        // From name is preferred, and the sender name is used only when the From name is empty.
        String senderSipShort = (!StringUtils.isNullOrEmpty(msg.getFromName())) ? msg.getFromName() : msg.getSenderName();
        if (msgItem.getFrom() != null && StringUtils.isNullOrEmpty(msgItem.getFrom().getDisplayName())
                && StringUtils.isNullOrEmpty(msgItem.getFrom().getAlias()) && !StringUtils.isNullOrEmpty(senderSipShort))
            msgItem.getFrom().setDisplayName(senderSipShort);
        // Both entries get the same original name and the same address-type flag, so From and
        // Sender stay consistent.
        if (msgItem.getFrom() != null && (!StringUtils.isNullOrEmpty(asciiName))) {
            msgItem.getFrom().setOriginalName(asciiName);
            msgItem.getFrom().setAddressTypeMissing(credUserAreSame);
        }

        if (msgItem.getSender() != null && (!StringUtils.isNullOrEmpty(asciiName))) {
            msgItem.getSender().setOriginalName(asciiName);
            msgItem.getSender().setAddressTypeMissing(credUserAreSame);
        }
    }

    /**
     * Resolves the charset once and reuses it for addresses and the subject. The source headers
     * are copied first, so every header set later in this method overrides a copied one.
     */
    protected void copyMessageFields(MessageItem msgItem, MailItem msg) {
        final ByteEncodings encoding = resolveCharset(msg);
        msgItem.setEncoding(encoding);
        Assert.isTrue(msg.getProperties() != null);
        copyExtraHeaders(msgItem, msg);

        // hasRecipientTable is forced true when the source has no headers, whatever fallbackBody
        // is set to.
        boolean hasRecipientTable = !getFallbackBody();

        if (msg.getHeaders().size() == 0)
            hasRecipientTable = true;

        copyAddresses(msgItem, msg, encoding, hasRecipientTable);

        applyFormatFlags(msgItem, msg);

        // The subject is rewritten when the target's is empty or differs from the source subject,
        // or from the conversation topic when the subject is null. CR and LF are stripped only
        // from the subject: "Re:\r\n Hi" becomes "Re: Hi". The topic is copied as it is.
        String subjectAnsi = msg.getSubject();
        if (subjectAnsi == null)
            subjectAnsi = msg.getConversationTopic();
        if (StringUtils.isNullOrEmpty(msgItem.getSubject()) || !StringUtils.areEqual(msgItem.getSubject(), subjectAnsi)) {
            if (msg.getSubject() != null) {
                msgItem.setSubject(StringUtils.replace(StringUtils.replace(msg.getSubject(), "\n", StringUtils.EMPTY), "\r", StringUtils.EMPTY));
                msgItem.setSubjectEncoding(encoding);
            } else if (msg.getConversationTopic() != null) {
                msgItem.setSubject(msg.getConversationTopic());
                msgItem.setSubjectEncoding(encoding);
            }
        }

        String msgId = msg.getInternetMessageId();
        if (msgId != null) {
            // Strips one pair of angle brackets using a (start, length) substring: "<a@b>" (length
            // 5) becomes substring(1, 3), which is "a@b". A lone "<" is left alone because the
            // length must exceed 1.
            if (msgId.length() > 1 && msgId.charAt(0) == 0x3C && msgId.charAt(msgId.length() - 1) == 0x3E) {
                msgId = StringUtils.substring(msgId, 1, msgId.length() - 2);
            }
            if (msgItem.getHeaders().containsKey(CultureTag.defaultTag().toString())) {
                String existingId = msgItem.getHeaders().getValue(CultureTag.defaultTag().toString());
                if (existingId == null || existingId.length() <= msgId.length() || !StringUtils.startsWith(existingId, msgId)) {
                    msgItem.setMessageId(msgId);
                }
            } else {
                msgItem.setMessageId(msgId);
            }
        }

        // rtfFlag receives the date from property 3735616 through the one-element out array. A
        // copy is passed to setDate because rtfFlag is written again further down.
        DateTime rtfFlag = DateTime.MIN_VALUE.copy();
        DateTime[] od = {rtfFlag};
        boolean result = msg.tryGetDate(3735616L, od);
        if (result)
            od[0].assignTo(rtfFlag);
        // The date is applied when the target has no date yet or has a different one, and only if
        // the source does not report it as its default date.
        boolean b = result && (DateTime.isEqual(msgItem.getDate(), DateTime.MIN_VALUE) || !msgItem.getDate().equals(rtfFlag));
        if (b) {
            if (!msg.isDefaultDate(rtfFlag.copy()))
                msgItem.setDate(rtfFlag.copy());
        }

        // A SecureMessage stored in the source headers is carried across as it is. Only when it is
        // absent and no date was found above is a header string parsed into a date and offset.
        final SecureMessage secureMessage = BitMask.cast(msg.getHeaders().get(TmpTypes.keyOf(9)), SecureMessage.class);
        if (secureMessage != null) {
            msgItem.getHeaders().set(StringDecoder.a(new byte[]{}), secureMessage);
        } else if (DateTime.isEqual(rtfFlag, DateTime.MIN_VALUE)) {
            final String contentType = BitMask.cast(msg.getHeaders().get(StringDecoder.a(new byte[]{})), String.class);
            DateTime ebl = DateTime.MIN_VALUE.copy();
            Flag rmb = Flag.ZERO.duplicate();
            DateTime[] out1 = new DateTime[]{ebl};
            Flag[] out2 = {rmb};
            // On success, tryParse leaves the date and offset in the out arrays; both are copied
            // before a new SecureMessage is built from them, and its date also becomes the message
            // date.
            boolean gmi = TypeMatcher.tryParse(contentType, out1, out2);
            out1[0].assignTo(ebl);
            out2[0].copyInto(rmb);
            if (gmi) {
                final SecureMessage info = new SecureMessage();
                info.setDate(ebl.copy());
                info.setOffset(rmb.duplicate());
                msgItem.getHeaders().set(StringDecoder.a(new byte[]{}), info);
                msgItem.setDate(info.getDate().copy());
            }
        }
        // The out slot is reset to rtfFlag because the first tryGetDate may have replaced it. This
        // second fallback, property 805765184, applies only while the target still has no date and
        // only for one message class.
        od[0] = rtfFlag;
        boolean setMessageId = DateTime.isEqual(msgItem.getDate(), DateTime.MIN_VALUE) && msg.tryGetDate(805765184L, od);
        od[0].assignTo(rtfFlag);
        if (setMessageId && StringDecoder.a(new byte[]{}).equals(msg.getMessageClass()) && !msg.isDefaultDate(rtfFlag.copy())) {
            msgItem.setDate(rtfFlag.copy());
        }

        int importance = -1;
        int[] importanceOut = {-1};
        boolean hasImportance = msg.tryGetInt(1507331L, importanceOut);
        importance = importanceOut[0];
        if (hasImportance) {
            // Importance 0 maps to Low and 2 to High; 1 and any other value leave the priority
            // unchanged.
            switch (importance) {
                case 0: {
                    msgItem.setPriority(Priority2.Low);
                    break;
                }
                case 2: {
                    msgItem.setPriority(Priority2.High);
                    break;
                }
                default:
                    break;
            }
        }
        int sensitivity = 0;
        int[] sensitivityOut = {0};
        boolean hasSensitivity = msg.tryGetInt(3538947L, sensitivityOut);
        sensitivity = sensitivityOut[0];
        if (hasSensitivity) {
            // Sensitivity 1, 2 and 3 map to Personal, Private and CompanyConfidential; 0 or any
            // other value leaves the target unchanged.
            switch (sensitivity) {
                case 1: {
                    msgItem.setSensitivity(Sensitivity.Personal);
                    break;
                }
                case 2: {
                    msgItem.setSensitivity(Sensitivity.Private);
                    break;
                }
                case 3: {
                    msgItem.setSensitivity(Sensitivity.CompanyConfidential);
                    break;
                }
                default:
                    break;
            }
        }
        // The flag bit with value 8 marks the message as signed. Signature details, when readable,
        // add a content-type header and a formatted signing-time header.
        if ((msg.getMessageFlags() & 8L) == 8L) {
            msgItem.setSigned(true);
            final SignatureInfo siginfo = SignatureReader.read(msg);
            if (siginfo != null) {
                if (!StringUtils.isNullOrEmpty(siginfo.getContentType())) {
                    msgItem.getHeaders().add(StringDecoder.a(new byte[]{}), siginfo.getContentType());
                }
                if (DateTime.isNotEqual(siginfo.getSigningTime(), DateTime.MIN_VALUE)) {
                    msgItem.getHeaders().setValue(StringDecoder.a(new byte[]{}), MediaTypeTokenizer.format(siginfo.getSigningTime().copy(), null));
                }
            }
        } else if (msgItem.isSigned()) {
            msgItem.setSigned(false);
        }
        msgItem.setReturnReceiptRequested(msg.isReturnReceiptRequested());
        // The return-receipt address is parsed only when a receipt is requested and an address is
        // present.
        if (msg.isReturnReceiptRequested() && !StringUtils.isNullOrEmpty(msg.getReturnReceiptAddress())) {
            msgItem.setReturnReceiptTo(AddressList.parse(msg.getReturnReceiptAddress()));
        }
        // A read-receipt list already on the target is kept; the source address is used only when
        // the target's list is null or empty.
        if (msgItem.getReadReceiptTo() == null || msgItem.getReadReceiptTo().size() == 0) {
            String pidRead = msg.getReadReceiptAddress();
            if (!StringUtils.isNullOrEmpty(pidRead)) {
                msgItem.setReadReceiptTo(AddressList.parse(pidRead));
            }
        }
        msgItem.extendedProperties.addRange(msg.extendedProperties);
    }

    /**
     * Does nothing for a null or empty body. Without linked resources the HTML is stored as it is.
     */
    private void applyBody(MessageItem msg, String bodyHtml, int wrapColumn) {
        if (StringUtils.isNullOrEmpty(bodyHtml))
            return;

        if (msg.getLinkedResources().size() > 0) {
            final RegexResult rr = RegexFacade.match(new RegexBuilder(StringDecoder.a(new byte[]{}), 0x42), new MatchPattern(bodyHtml, wrapColumn));
            // The j-th pattern match is paired with the j-th linked resource by position, so the
            // counts must be equal. Example: 3 resources and 2 matches keeps the HTML unchanged
            // and notifies the listener.
            if (!rr.isFailed() && rr.getMatches().count() == msg.linkedResources.size()) {
                final ParamBuilder replaces = new ParamBuilder(bodyHtml);
                for (int j = 0; j < msg.linkedResources.size(); j++) {
                    // Only resources whose content id starts with the fixed prefix have their
                    // matched text replaced with the formatted reference; the others keep their
                    // matched text.
                    if (StringUtils.startsWith(((MailPart) msg.linkedResources.get_Item(j)).getContentId(), StringDecoder.a(new byte[]{}))) {
                        final String name = StringUtils.format(StringDecoder.a(new byte[]{}), new Object[]{((MailPart) msg.linkedResources.get_Item(j)).getContentId()});
                        replaces.replaceText(rr.getMatches().getMatch(j).getValue(), name);
                    }
                }
                msg.setHtmlBody(replaces.toString());
            } else {
                msg.setHtmlBody(bodyHtml);
                notifyListener(msg);
            }
        } else {
            msg.setHtmlBody(bodyHtml);
        }
    }

    /**
     * Takes one of three paths: HTML taken from the source, HTML read straight from property
     * 269680670 when there is no compressed RTF, or HTML generated from RTF or plain text.
     */
    protected void copyBodyContent(MessageItem message, MailItem msg) {
        byte[] compressedRtf = msg.getProperties().getCompressedRtf();
        String internetCpId = StringUtils.EMPTY;
        if (compressedRtf != null) {
            // Despite its name, internetCpId holds the text that rtfToText extracts from the
            // compressed RTF, read with the message code page; it stays StringUtils.EMPTY when
            // there is no RTF.
            internetCpId = Base64Codec.rtfToText(CodePageUtils.getEncodingByCodePage(msg.codePage).getString(compressedRtf));
        }
        // The source HTML is used when property 269680898 exists, and either the body type is 1 or
        // the RTF text is empty, and either the HTML contains all of "<", ">" and "</" (isHtmlBody
        // then returns false) or the RTF text is empty.
        boolean isHtmlConversionOfRtfBody = msg.getProperties().contains(269680898L) && (msg.getBodyType() == 1 || StringUtils.isNullOrEmpty(internetCpId)) && (!isHtmlBody(msg.getBodyHtml()) || StringUtils.isNullOrEmpty(internetCpId));

        if (isHtmlConversionOfRtfBody) {
            String bodyHtml = msg.getBodyHtml();
            addInlineResources(msg, message);
            // Inline resources are added before applyBody so that its match count can be compared
            // with the linked-resource count.
            applyBody(message, bodyHtml, getWrapColumn() <= 0 ? -1 : getWrapColumn());
            message.rawBodyFlag = hasRawBodyFlag(message, msg);
            return;
        } else if (msg.getProperties().contains(269680670L) && msg.getProperties().getCompressedRtf() == null) {
            // The code page comes from property 1071513603, else from the message. Only values
            // from 1 to 65535 are used to decode the raw property; anything else falls back to the
            // plain string getter. This path adds no inline resources.
            int[] codePageOut = {0};
            boolean b = !msg.tryGetInt(1071513603L, codePageOut);
            int actualCodePage = codePageOut[0];
            actualCodePage = b ? msg.getCodePage() : actualCodePage;
            String body = actualCodePage > 0 && actualCodePage <= 65535 ? msg.getStringWithCodePage(269680670L, actualCodePage) : msg.getStringProperty(269680670L);
            message.setHtmlBody(body);
            message.rawBodyFlag = hasRawBodyFlag(message, msg);
            return;
        }
        // addInlineResources runs first, and extractRtfPictures runs only when the source has no
        // resources; extractRtfPictures in turn does nothing once any linked resource exists.
        addInlineResources(msg, message);
        if (msg.getResources().size() == 0) {
            extractRtfPictures(compressedRtf, message);
        }
        if (compressedRtf != null) {
            try {
                String html;
                try {
                    if (msg.getProperties().contains(269680670L)) {
                        // The value of property 269680670 is treated as an encoding name here;
                        // only a name that encodingFromName resolves replaces the message
                        // encoding.
                        String recordCodePage = msg.getStringProperty(269680670L);
                        if (!StringUtils.isNullOrEmpty(recordCodePage)) {
                            ByteEncodings recordEnc = MessageItem.encodingFromName(recordCodePage);
                            if (recordEnc != null)
                                message.setEncoding(recordEnc);
                        }
                    }
                    // needsCorrect records whether any cleanup below changed the RTF text, so the
                    // bytes are re-encoded only when required.
                    boolean needsCorrect = false;
                    String rtfText = CodePageUtils.getEncodingByCodePage(msg.codePage).getString(compressedRtf);
                    if (StringUtils.containsOrdinal(rtfText, StringDecoder.a(new byte[]{}))) {
                        rtfText = StringUtils.replace(rtfText, StringDecoder.a(new byte[]{}), StringUtils.EMPTY);
                        needsCorrect = true;
                    }
                    if (StringUtils.containsOrdinal(rtfText, StringDecoder.a(new byte[]{}))) {
                        rtfText = StringUtils.replace(rtfText, StringDecoder.a(new byte[]{}), StringUtils.EMPTY);
                        needsCorrect = true;
                    }
                    if (StringUtils.containsOrdinal(rtfText, StringDecoder.a(new byte[]{}))
                            && !StringUtils.containsOrdinal(rtfText, StringDecoder.a(new byte[]{}))) {
                        // This regex removal happens only when the first fragment is present and
                        // the second is absent.
                        rtfText = new RegexBuilder(StringDecoder.a(new byte[]{})).replace(rtfText, StringUtils.EMPTY);
                        needsCorrect = true;
                    }

                    // Three token counts are compared. Example: counts of 3, 10 and 5 satisfy 3 <
                    // 5 < 10, so two tokens are stripped. A zero count, or any other ordering,
                    // leaves the text as it is.
                    int openCurlyBracketCount = StringUtils.countOf(rtfText, StringDecoder.a(new byte[]{}));
                    int clcCurlyBracketCount = StringUtils.countOf(rtfText, StringDecoder.a(new byte[]{}));
                    int openCount = StringUtils.countOf(rtfText, StringDecoder.a(new byte[]{}));
                    final boolean needsVerifyCache = openCurlyBracketCount > 0 && clcCurlyBracketCount > 0 && openCount > 0 && openCurlyBracketCount < openCount && openCount < clcCurlyBracketCount;
                    if (needsVerifyCache) {
                        rtfText = StringUtils.replace(StringUtils.replace(rtfText, StringDecoder.a(new byte[]{}), StringUtils.EMPTY), StringDecoder.a(new byte[]{}), StringUtils.EMPTY);
                        needsCorrect = true;
                    }

                    if (needsCorrect) {
                        // The cleaned text is re-encoded with the message code page; for code page
                        // 20127 the bytes additionally go through escapeNonAscii before
                        // conversion.
                        byte[] rtfBin = CodePageUtils.getEncodingByCodePage(msg.codePage).getBytes(rtfText);
                        compressedRtf = msg.codePage == 20127 ? Base64Codec.escapeNonAscii(rtfBin) : rtfBin;
                    }
                    ByteStream sr = new ByteStream(compressedRtf);
                    try {
                        // Body type 0 builds HTML from the plain body and ignores the RTF stream;
                        // every other type converts the RTF. The stream is disposed either way.
                        if (msg.getBodyType() == 0) {
                            html = Base64Codec.textToHtml(msg.getBody(), message.getBodyEncoding());
                        } else {
                            html = Base64Codec.rtfToHtml(sr, message.getBodyEncoding());
                        }
                    } finally {
                        if (sr != null) {
                            sr.dispose();
                        }
                    }
                } catch (RuntimeException ex) {
                    html = StringUtils.EMPTY;
                }
                // Embedded display names are substituted first; the content-id rewriting below
                // then operates on that result.
                String uncompressedUtf8 = replaceImagePlaceholders(msg, html);
                int rtfInd = 0;
                // Maps each resource's numeric id to its position in the resource list. rtfInd
                // counts the linked resources used up by the ids that fall through to the
                // content-id rewriting.
                IntMap<Integer, Integer> indexes = indexContentIds(msg.getResources());
                if (indexes.getKeys().size() > 0) {
                    Iterator cidIndexEnum = indexes.getKeys().iterator();
                    while (cidIndexEnum.hasNext()) {
                        int resId = (Integer) cidIndexEnum.next();
                        // Resources without an embedded item, whose body type is 2 or whose data
                        // has no detectable MIME type, are referenced by name or number instead of
                        // by a linked part; so is any id left once the linked resources run out.
                        // These continue paths do not advance rtfInd.
                        if (msg.getResources().get_Item(indexes.get_Item(resId)).getEmbeddedItem() == null && (msg.getBodyType() == 2 || StringUtils.isNullOrEmpty(CodePageUtil.detectMimeType(msg.getResources().get_Item(indexes.get_Item(resId)).getData())))
                                || message.linkedResources.size() <= rtfInd) {
                            // With no display, file or long file name, the reference becomes the
                            // fixed prefix followed by the numeric id, for example the prefix plus
                            // "7".
                            if (StringUtils.isNullOrEmpty(msg.getResources().get_Item(indexes.get_Item(resId)).getDisplayName()) && StringUtils.isNullOrEmpty(msg.getResources().get_Item(indexes.get_Item(resId)).getFileName()) && StringUtils.isNullOrEmpty(msg.getResources().get_Item(indexes.get_Item(resId)).getLongFileName())) {
                                uncompressedUtf8 = CodePageUtil.replaceAll(uncompressedUtf8, StringDecoder.a(new byte[]{}), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), IntFormatter.format(resId)}));
                                continue;
                            }
                            // The name is chosen in this order: display name, file name, long file
                            // name; the first non-null one is used.
                            String cid = msg.getResources().get_Item(indexes.get_Item(resId)).getDisplayName();
                            if (cid == null)
                                cid = msg.getResources().get_Item(indexes.get_Item(resId)).getFileName();
                            if (cid == null)
                                cid = msg.getResources().get_Item(indexes.get_Item(resId)).getLongFileName();
                            uncompressedUtf8 = CodePageUtil.replaceAll(uncompressedUtf8, StringDecoder.a(new byte[]{}), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), cid}));
                            continue;
                        }
                        // The linked part at rtfInd is matched by its content-id prefix; the
                        // second and third checks also require a given fragment in the HTML, and
                        // the third accepts an exact content-id match as well.
                        if (StringUtils.startsWith(((MailPart) message.linkedResources.get_Item(rtfInd)).getContentId(), StringDecoder.a(new byte[]{}))) {
                            uncompressedUtf8 = CodePageUtil.replaceAll(uncompressedUtf8, StringDecoder.a(new byte[]{}), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), ((MailPart) message.linkedResources.get_Item(rtfInd)).getContentId()}));
                        } else if (StringUtils.startsWith(((MailPart) message.linkedResources.get_Item(rtfInd)).getContentId(), StringDecoder.a(new byte[]{}))
                                && StringUtils.containsOrdinal(uncompressedUtf8, StringDecoder.a(new byte[]{}))) {
                            uncompressedUtf8 = CodePageUtil.replaceAll(uncompressedUtf8, StringDecoder.a(new byte[]{}), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), ((MailPart) message.linkedResources.get_Item(rtfInd)).getContentId()}));
                        } else if (StringUtils.containsOrdinal(uncompressedUtf8, StringDecoder.a(new byte[]{}))
                                && (StringUtils.startsWith(((MailPart) message.linkedResources.get_Item(rtfInd)).getContentId(), StringDecoder.a(new byte[]{}))
                                || StringUtils.areEqual(((MailPart) message.linkedResources.get_Item(rtfInd)).getContentId(), msg.getResources().get_Item(indexes.get_Item(resId)).getContentId()))) {
                            // Finds a reference in the HTML that names no known numeric id and no
                            // existing part. The caller proceeds only for positions above 0.
                            int index = findContentIndex(uncompressedUtf8, indexes, message.linkedResources);
                            if (index > 0) {
                                // The replaced text runs from just after the marker to the next
                                // double quote. Example: index 10, marker length 4 and a quote at
                                // 30 gives substring(14, 16), which ends at 30.
                                int endIndex = StringUtils.indexOfFromComparing(uncompressedUtf8, "\"", index + StringDecoder.a(new byte[]{}).length(), CodePageUtils.defaultComparison());
                                uncompressedUtf8 = CodePageUtil.replaceAll(uncompressedUtf8, StringUtils.substring(uncompressedUtf8, index + StringDecoder.a(new byte[]{}).length(), endIndex - index - StringDecoder.a(new byte[]{}).length()), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), ((MailPart) message.linkedResources.get_Item(rtfInd)).getContentId()}));
                            }
                        }
                        rtfInd++;
                    }
                } else {
                    // Without numeric ids, each linked part in turn replaces the fixed token with
                    // a reference built from its content id.
                    for (Iterator inlineEnum = message.getLinkedResources().iterator(); inlineEnum.hasNext(); ) {
                        MailPart inlineImg = (MailPart) inlineEnum.next();
                        uncompressedUtf8 = CodePageUtil.replaceAll(uncompressedUtf8, StringDecoder.a(new byte[]{}), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), inlineImg.getContentId()}));
                    }
                }
                message.setHtmlBody(uncompressedUtf8);
                message.rawBodyFlag = hasRawBodyFlag(message, msg);
            } catch (RuntimeException ex) {
                message.onBodyConversionFailed();
            }
        }
    }

    /**
     * Used to pick the converter for embedded messages by message class in addResourceAttachment.
     */
    abstract MailMessageConverter getConverter();

    /**
     * Returns StringUtils.EMPTY for a null or empty list. Otherwise each entry contributes its
     * address, or toString when the address is empty, formatted with a fixed pattern; the final
     * character is then dropped and the text is encoded.
     */
    protected static String joinAddresses(AddressList addresses) {
        if (addresses == null || addresses.size() == 0)
            return StringUtils.EMPTY;
        else {
            final ParamBuilder headerValues = new ParamBuilder(50);
            for (Iterator addressesEnum = addresses.iterator(); addressesEnum.hasNext(); ) {
                AddressEntry item = (AddressEntry) addressesEnum.next();
                headerValues.appendFormat(StringDecoder.a(new byte[]{}), !StringUtils.isNullOrEmpty(item.getAddress())
                        ? item.getAddress() : item.toString());
            }
            if (headerValues.length() > 0)
                headerValues.remove(headerValues.length() - 1, 1);
            return StringEncoder.encode(headerValues.toString());
        }
    }

    /**
     * Nothing is added when the plain body is null. A code page that cannot be resolved is logged
     * and leaves enc null, but the alternate view is still created.
     */
    protected final void addBodyPart(MessageItem msgItem, MailItem msg) {
        if (msg.getBody() != null) {
            ByteEncodings enc = null;
            try {
                if (msg.isUnicode())
                    enc = ByteEncodings.unicode();
                else enc = CodePageUtils.getEncodingByCodePage(msg.getCodePage());
            } catch (ArgumentException ex) {
                ErrorLogger.log(ex.getMessage());
            }
            msgItem.bodyText = msg.getBody();
            msgItem.getAlternateViews().addItem(AttachmentFactory.create(msg.getBody(), enc, StringDecoder.a(new byte[]{})));
            // The second view uses ASCII regardless of the message code page, and is added only
            // when includeAlternate is set and the alternate body is non-empty.
            if (getIncludeAlternate() && !StringUtils.isNullOrEmpty(msg.getAlternateBody())) {
                msgItem.getAlternateViews().addItem(AttachmentFactory.create(msg.getAlternateBody(), ByteEncodings.ascii(), StringDecoder.a(new byte[]{})));
            }
        }
    }

    /**
     * Resources are processed in list order, so the duplicate check in addResourceAttachment lets
     * the first of two matching resources win.
     */
    protected final void copyLinkedResources(MessageItem msgItem, MailItem msg) {
        if (msg.getResources().size() > 0) {
            for (int i = 0; i < msg.getResources().size(); i++) {
                addResourceAttachment(msgItem, msg, i);
            }
        }
    }

    /**
     * Clears first, so any header on the target before this call is lost; the later steps then
     * layer their own headers on top.
     */
    protected final void copyExtraHeaders(MessageItem msgItem, MailItem msg) {
        msgItem.getHeaders().clear();
        msgItem.getHeaders().addAll(msg.getHeaders());
    }

    /**
     * Never turns the SMTP display-name flag on; it only turns it off. It stays on when one
     * address type matches the fixed value and either tag pair 4260098/3866882 or tag pair
     * 202965250/203227394 is fully present.
     */
    private static void applyFormatFlags(MessageItem msgItem, MailItem msg) {
        boolean isDisplayNameIsSmtp = false;
        String senderType = msg.getFromAddressType();
        if (senderType == null)
            senderType = StringUtils.EMPTY;
        String senderAddrType = msg.getSenderAddressType();
        if (senderAddrType == null)
            senderAddrType = StringUtils.EMPTY;
        if (StringDecoder.a(new byte[]{}).equals(StringUtils.toLower(senderType))
                || StringDecoder.a(new byte[]{}).equals(StringUtils.toLower(senderAddrType))) {
            isDisplayNameIsSmtp = (msg.getProperties().contains(4260098L) && msg.getProperties().contains(3866882L))
                    || (msg.getProperties().contains(202965250L) && msg.getProperties().contains(203227394L));
        }

        if (!isDisplayNameIsSmtp) {
            if (msgItem.getFrom() != null) {
                msgItem.getFrom().setSmtpDisplayName(false);
            }
            if (msgItem.getSender() != null) {
                msgItem.getSender().setSmtpDisplayName(false);
            }
        }
    }

    /**
     * Returns the position of the first pattern match that contains none of the numeric-id
     * references and none of the existing part content ids, or -1 when the match fails or none
     * qualifies.
     */
    private static int findContentIndex(String value, IntMap<Integer, Integer> identifiers, PartCollection parts) {
        final RegexResult rrCids = RegexFacade.match(new RegexBuilder(StringDecoder.a(new byte[]{}), 0x42), new MatchPattern(value));
        if (!rrCids.isFailed())
            for (RegexMatch cid : rrCids.getMatches()) {
                if (isReferencedIndex(cid.getValue(), identifiers)
                        && isUnusedContentId(cid.getValue(), parts))
                    return StringUtils.indexOfComparing(value, cid.getValue(), (short) 5);
            }

        return -1;
    }

    /**
     * Returns true only when cid contains none of the fixed prefix-plus-number references; an
     * empty map gives true.
     */
    private static boolean isReferencedIndex(String cid, IntMap<Integer, Integer> identifiers) {
        Iterator identifiersEnum = identifiers.getKeys().iterator();
        while (identifiersEnum.hasNext()) {
            int ident = (Integer) identifiersEnum.next();
            if (StringUtils.contains(cid, StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), IntFormatter.format(ident)})))
                return false;
        }
        return true;
    }

    /**
     * Returns false as soon as cid contains any part's content id; an empty collection gives true.
     */
    private static boolean isUnusedContentId(String cid, PartCollection parts) {
        Iterator partsEnum = parts.iterator();
        while (partsEnum.hasNext()) {
            if (StringUtils.contains(cid, ((MailPart) partsEnum.next()).getContentId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ids of -1 are skipped, and for duplicate ids the first position wins. Example: ids [5, -1,
     * 5, 7] give {5: 0, 7: 3}.
     */
    private IntMap<Integer, Integer> indexContentIds(EntryList4 resources) {
        IntMap<Integer, Integer> idIndexes = new IntMap<>();
        for (int ne = 0; ne < resources.size(); ne++) {
            if (resources.get_Item(ne).getProperties().contains(923467779L)) {
                final int ident = resources.get_Item(ne).getProperties().get(923467779L).getInt32();
                if (ident != -1 && !idIndexes.containsKey(ident))
                    idIndexes.addItem(Integer.valueOf(ident), Integer.valueOf(ne));
            }
        }
        return idIndexes;
    }

    /**
     * Places resource n as an inline linked part, an attachment, a converted embedded message or a
     * linked-file attachment. Resources with no data, no embedded item and no path property are
     * dropped.
     */
    private void addResourceAttachment(MessageItem msgItem, MailItem msg, int n) {
        final Element2 res = msg.getResources().get_Item(n);
        for (Iterator partsEnum = msgItem.getLinkedResources().iterator(); partsEnum.hasNext(); ) {
            MailPart tmp = (MailPart) partsEnum.next();
            // already linked under the same content id and file name
            if (StringUtils.areEqual(tmp.getContentId(), res.getContentId())
                    && ((StringUtils.isNullOrEmpty(tmp.getFileName()) && StringUtils.isNullOrEmpty(res.getLongFileName()) && StringUtils.isNullOrEmpty(res.getFileName())) || (!StringUtils.isNullOrEmpty(tmp.getFileName()) && (StringUtils.equalsComparing(tmp.getFileName(), res.getLongFileName(), (short) 5) || StringUtils.equalsComparing(tmp.getFileName(), res.getFileName(), (short) 5))))) {
                return;
            }
        }
        final String defaultCT = StringDecoder.a(new byte[]{});

        // The file name comes from the first non-empty of long file name, file name and display
        // name, and may stay null.
        String fname = null;
        if (!StringUtils.isNullOrEmpty(res.getLongFileName()))
            fname = res.getLongFileName();
        else if (!StringUtils.isNullOrEmpty(res.getFileName()))
            fname = res.getFileName();
        else if (!StringUtils.isNullOrEmpty(res.getDisplayName()))
            fname = res.getDisplayName();

        if (res.getData() != null && res.getEmbeddedItem() == null) {
            // Despite its name, resolveFileName returns a MIME kind derived from the resource's
            // MIME tag.
            String kind = resolveFileName(res);
            // The content id and the flag are each read from a pair of tags, the first taking
            // priority. When there is no content id, the long file name is used if the HTML
            // references it in the formatted form.
            String contentId = res.getStringValue(923926558L);
            if (contentId == null)
                contentId = res.getStringValue(923926559L);
            if (contentId == null && StringUtils.contains(msgItem.getHtmlBody(), StringUtils.format(StringDecoder.a(new byte[]{}), new Object[]{res.getLongFileName()})))
                contentId = res.getLongFileName();
            String flgVal = res.getStringValue(924188702L);
            if (flgVal == null)
                flgVal = res.getStringValue(924188703L);
            flgVal = BitMask.orDefault(flgVal, StringUtils.EMPTY);
            // isTextKind is false only for selector case 2, so most kinds qualify. The resource
            // becomes an inline part when the HTML references its content id in any of the three
            // formatted forms.
            if (isTextKind(kind) && !StringUtils.isNullOrEmpty(contentId)
                    && msgItem.getHtmlBody() != null
                    && (
                    StringMatcher.contains(msgItem.getHtmlBody(), StringUtils.format(StringDecoder.a(new byte[]{}), (new Object[]
                            {StringUtils.trimEnd(StringUtils.trimStart(contentId, new char[]{}), new char[]{})}))
                    )
                            || StringMatcher.contains(msgItem.getHtmlBody(), StringUtils.format(StringDecoder.a(new byte[]{}), (new Object[]
                            {StringUtils.trimEnd(StringUtils.trimStart(contentId, new char[]{}), new char[]{})}))
                    )
                            || StringUtils.contains(msgItem.getHtmlBody(), StringUtils.format(StringDecoder.a(new byte[]{}), (new Object[]
                            {StringUtils.replace(contentId, "@", StringDecoder.a(new byte[]{}))}))
                    )
            )) {
                ContentType ast = new ContentType(kind);
                if (!StringUtils.isNullOrEmpty(fname))
                    ast.setName(fname);
                MailPart inline = new MailPart(new ByteStream(res.getData()), ast);
                inline.setContentId(contentId);
                inline.setHidden(res.isHidden());
                msgItem.getLinkedResources().addItem(inline);
            } else if (contentId != null && !CodePageUtil.isInvalidContentId(contentId) && !ignoredType.equals(flgVal)) {
                // Among resources with a valid content id, one with no flag and a MIME tag with
                // the fixed prefix, or one with a file name the HTML does not reference, becomes
                // an attachment; the rest become linked parts.
                if (StringUtils.areEqual(flgVal, StringUtils.EMPTY)
                        && !StringUtils.isNullOrEmpty(res.getMimeTag())
                        && StringUtils.startsWith(res.getMimeTag(), StringDecoder.a(new byte[]{}))) {
                    MimeAttachment att = new MimeAttachment(new ByteStream(res.getData()), fname, kind);
                    att.setHidden(res.isHidden());
                    msgItem.getAttachments().addItem(att);
                } else if (!StringUtils.isNullOrEmpty(fname) && !StringUtils.contains(msgItem.getHtmlBody(), StringUtils.format(StringDecoder.a(new byte[]{}), (new Object[]{StringUtils.trimEnd(StringUtils.trimStart(contentId, new char[]{}), new char[]{})})))) {
                    MimeAttachment att = new MimeAttachment(new ByteStream(res.getData()), fname, kind);
                    msgItem.getAttachments().addItem(att);
                } else {
                    MailPart rsc = new MailPart(new ByteStream(res.getData()), kind);
                    rsc.setContentId(contentId);
                    rsc.setHidden(res.isHidden());
                    if (!StringUtils.isNullOrEmpty(fname)) {
                        rsc.getContentHeaders().headers.set(StringDecoder.a(new byte[]{}), StringUtils.format(StringDecoder.a(new byte[]{}), new Object[]{fname}));
                    }
                    msgItem.getLinkedResources().addItem(rsc);
                    // Quoted occurrences of the content id in the HTML are given the fixed prefix,
                    // so the body points at the linked part just added.
                    msgItem.setHtmlBody(StringUtils.replace(msgItem.getHtmlBody(), StringUtils.concat(new String[]{"\"", rsc.getContentId(), "\""}), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), rsc.getContentId(), "\""})));
                }
            } else {
                MimeAttachment att = new MimeAttachment(new ByteStream(res.getData()), fname, kind);
                att.setHidden(res.isHidden());
                String disposition = att.getContentDisposition().getDispositionType();
                // When there is no content id and the kind matches the fixed value, the
                // disposition is replaced unless it already equals the compared value.
                if (contentId == null && StringDecoder.a(new byte[]{}).equals(kind) && (!StringDecoder.a(new byte[]{}).equals(disposition))) {
                    att.getContentHeaders().setContentDisposition(new ContentDisposition(StringDecoder.a(new byte[]{})));
                }

                msgItem.getAttachments().addItem(att);
            }
        } else if (res.getEmbeddedItem() != null) {
            // A non-message embedded item, whose attachment type is absent or not 5, is handled as
            // an object; type 5 or a message item goes to the embedded-message branch below.
            if (!res.getEmbeddedItem().isMessage() && (!res.getProperties().contains(923074563L) || res.getProperties().get(923074563L).getInt32() != 5)) {
                if (res.getProperties().contains(923074563L) && res.getProperties().get(923074563L).getInt32() != 6) {
                    // The name taken from property 2 overrides the earlier file name. When it
                    // comes back empty, the display name and then the embedded item's own display
                    // name are used, the latter winning when both exist.
                    if (res.getEmbeddedItem().getPropertyStore().contains(2L))
                        fname = extractOleBodyText(res.getEmbeddedItem().getPropertyStore().get(2L).getData());
                    if (StringUtils.areEqual(fname, StringUtils.EMPTY)) {
                        if (!StringUtils.isNullOrEmpty(res.getDisplayName()))
                            fname = res.getDisplayName();
                        if (res.getEmbeddedItem().getDisplayName() != null)
                            fname = res.getEmbeddedItem().getDisplayName();
                    }
                    if (res.getEmbeddedItem().getPropertyStore().contains(2L)) {
                        MimeAttachment att = new MimeAttachment(new ByteStream(res.getEmbeddedItem().getPropertyStore().get(3L).getData()), fname, defaultCT);
                        att.setHidden(res.isHidden());
                        msgItem.getAttachments().addItem(att);
                    }
                } else if (res.getEmbeddedItem().getPropertyStore().contains(2L)
                        && StringDecoder.a(new byte[]{}).equals(res.getEmbeddedItem().getPropertyStore().get(2L).getName())) {
                    MimeAttachment att = new MimeAttachment(new ByteStream(res.getEmbeddedItem().getPropertyStore().get(2L).getData()), res.getDisplayName(), defaultCT);
                    att.setHidden(res.isHidden());
                    msgItem.getAttachments().addItem(att);
                }
            } else {
                //Embedded Messages
                String subject = !StringUtils.isNullOrEmpty(res.getDisplayName()) ? res.getDisplayName() : (!StringUtils.isNullOrEmpty(res.getLongFileName())) ? res.getLongFileName() : res.getFileName();
                // With embedBody, the embedded item is stored as compound-file bytes and the name
                // gets a fixed suffix unless it already ends with it.
                boolean useBytes = getEmbedBody();
                if (useBytes) {
                    byte[] cfb = buildAttachedBytes(res, msg);
                    MimeAttachment att = new MimeAttachment(new ByteStream(), subject, defaultCT);
                    att.getContentStream().write(cfb, 0, cfb.length);
                    if (!StringUtils.endsWith(att.getName(), StringDecoder.a(new byte[]{}))) {
                        att.setName(StringUtils.concat(new String[]{att.getName(), StringDecoder.a(new byte[]{})}));
                    }
                    att.setHidden(res.isHidden());
                    msgItem.getAttachments().addItem(att);
                } else {
                    // Otherwise the inner item is converted by the converter chosen for its class,
                    // sharing the outer named-property store, then saved; the position is reset to
                    // 0 so the attachment reads from the start.
                    MailItem inner = MailItem.fromItem(res.getEmbeddedItem(), msg.getLoadOptions());
                    inner.setNamedPropertyStore(msg.getNamedPropertyStore());
                    if (StringUtils.isNullOrEmpty(subject))
                        subject = inner.getSubject();
                    String messageCT = StringDecoder.a(new byte[]{});
                    MessageItem mia = TmpConverters.getInstance().getConverter(inner.getMessageClass()).convertMessage(inner);
                    mia.setLoadOptions(inner.getLoadOptions());
                    ByteStream msData = new ByteStream();
                    LoadOptions2 saveOptions = new LoadOptions2(MessageFormat.defaultFormat());
                    saveOptions.setPreserveFormatting(true);
                    mia.save(msData, saveOptions);
                    msData.setPosition(0L);
                    MimeAttachment att = new MimeAttachment(msData, subject, messageCT);
                    att.setTransferEncoding(3);
                    att.setHidden(res.isHidden());
                    msgItem.getAttachments().addItem(att);
                }
            }
        } else if (res.getProperties().contains(923598878L) || res.getProperties().contains(923598879L)) {
            // Path-based resources become a hidden KeywordStyle attachment. A failure to open the
            // path is rethrown unless reportFrom accepts it, in which case a fixed fallback source
            // is used.
            KeywordStyle ole = new KeywordStyle();
            String olePath = res.getStringValue(923598878L);
            if (olePath == null) olePath = res.getStringValue(923598879L);
            if (!StringUtils.isNullOrEmpty(olePath)) {
                try {
                    ole.setPayload(new StreamReader(olePath));
                } catch (RuntimeException ex) {
                    final FormattedException exs = new FormattedException(ex);
                    exs.setHint(StringDecoder.a(new byte[]{}));
                    if (!exs.reportFrom(StringDecoder.a(new byte[]{})))
                        throw exs;
                    ole.setPayload(new StreamReader(StringDecoder.a(new byte[]{})));
                }
            }
            final String oleTitle = res.getStringValue(msg.resolvePropertyTag(StringDecoder.a(new byte[]{})));
            if (!StringUtils.isNullOrEmpty(oleTitle))
                ole.setTitle(oleTitle);
            // The numeric named property, when present, is truncated to int to become the
            // attachment's flags.
            final Long oleVisible = res.getLongValue(msg.resolvePropertyTag(StringDecoder.a(new byte[]{})));
            if (oleVisible != null)
                ole.setFlags((int) oleVisible.longValue());
            ole.setName(fname);
            ole.setHidden(true);
            msgItem.getAttachments().addItem(ole);
        }
    }

    /**
     * Loads the embedded item's compound file, adds the named-property stream when no entry of
     * that name exists, and may rebuild one entry before saving to bytes.
     */
    private byte[] buildAttachedBytes(Element2 res, MailItem msg) {
        final String filename = StringDecoder.a(new byte[]{});
        final String meta = StringDecoder.a(new byte[]{});
        final ByteKey guid = new ByteKey(StringDecoder.a(new byte[]{}));
        ByteStream cfbms = new ByteStream();
        try {
            CompoundFileWriter writer = new CompoundFileWriter(guid.toBytes());
            writer.load(new ByteStream(res.getEmbeddedItem().getData()));
            if (!writer.getEntries().containsKey(filename))
                writer.getEntries().addItem(filename, msg.getNamedPropertyStore().toStream());
            if (writer.getEntries().containsKey(meta)) {
                RandomAccessSource entryRasis = (RandomAccessSource) writer.getEntries().getStream(meta);
                // Reads the first 32 bytes of the entry. When all of bytes 24 to 31 are zero, the
                // entry is left as it is.
                final byte[] metaHeader = new byte[32];
                entryRasis.read(metaHeader, 0, metaHeader.length);
                boolean add8bytes = true;
                for (int i = 24; i < metaHeader.length; i++) {
                    if ((0xFF & metaHeader[i]) != 0) {
                        add8bytes = false;
                        break;
                    }
                }
                // insert 8 zero bytes after the first 24 header bytes
                if (!add8bytes) {
                    // The new stream is 8 bytes longer. Example: a 40-byte entry becomes 24 header
                    // bytes, 8 zeros and the 16 bytes that started at offset 24, 48 bytes in
                    // total.
                    ByteStream str = new ByteStream(new byte[(int) (entryRasis.getLength() + 8L)]);
                    str.write(metaHeader, 0, metaHeader.length - 8);
                    byte[] beforePayload = new byte[8];
                    str.write(beforePayload, 0, beforePayload.length);
                    // Moves back 8 bytes from the current position, from 32 to 24, so the
                    // remainder is copied from offset 24.
                    entryRasis.seek(-8L, 1);
                    byte[] rest = new byte[(int) (entryRasis.getLength() - 24L)];
                    entryRasis.read(rest, 0, rest.length);
                    str.write(rest, 0, rest.length);
                    writer.getEntries().remove(meta);
                    writer.getEntries().add(meta, str);
                }
            }
            writer.saveTo(cfbms);
            return cfbms.toArray();
        } finally {
            if (cfbms != null)
                cfbms.dispose();
        }
    }

    /**
     * Returns false only for selector case 2; every other kind, including unknown ones, gives
     * true.
     */
    private boolean isTextKind(String resKind) {
        boolean res = false;
        switch (encodingSelector.select(StringUtils.toLower(resKind))) {
            case 2:
                res = false;
                break;
            default:
                res = true;
                break;
        }
        return res;
    }

    /**
     * Two specific MIME tags are swapped for fixed values; any other tag is used as it is. A value
     * with a slash keeps only its first and last pieces, so "a/b/c" gives "a/c"; a value without
     * one, or an empty value, gives a fixed default.
     */
    private static String resolveFileName(Element2 res) {
        String fileName;
        {
            String kind = StringDecoder.a(new byte[]{}).equals(res.getMimeTag()) ? StringDecoder.a(new byte[]{}) : StringDecoder.a(new byte[]{}).equals(res.getMimeTag()) ? StringDecoder.a(new byte[]{}) : res.getMimeTag();
            if (!StringUtils.isNullOrEmpty(kind)) {
                final String[] parts = StringUtils.split(kind, pathSeparators);
                if (parts.length > 1)
                    fileName = StringUtils.concatObjects(new Object[]{parts[0], '/', parts[parts.length - 1]});
                else
                    fileName = StringDecoder.a(new byte[]{});
            } else
                fileName = StringDecoder.a(new byte[]{});
        }
        return fileName;
    }

    /**
     * The first named property with the matching key and a non-empty value decides the result:
     * false when the value starts with the first token, true when it lacks the second. Otherwise
     * the result is whether the HTML body is non-empty.
     */
    private static boolean hasRawBodyFlag(MessageItem message, MailItem attach) {
        if (attach.getNamedProperties() != null) {
            Iterator propertiesEnum = attach.getNamedProperties().getValues().iterator();
            while (propertiesEnum.hasNext()) {
                Entry pv = (Entry) propertiesEnum.next();
                if (StringDecoder.a(new byte[]{}).equals(pv.getKeyName())) {
                    String val = pv.getString();
                    if (!StringUtils.isNullOrEmpty(val) && (StringUtils.indexOfComparing(val, StringDecoder.a(new byte[]{}), (short) 4) == 0)) {
                        return false;
                    }
                    if (!StringUtils.isNullOrEmpty(val) && (StringUtils.indexOfComparing(val, StringDecoder.a(new byte[]{}), (short) 4) < 0)) {
                        return true;
                    }
                }
            }
        }

        if (!StringUtils.isNullOrEmpty(message.getHtmlBody()))
            return true;

        return false;
    }

    /**
     * Skips 28 bytes, reads a length-prefixed text in code page 1252 (Windows Western), then a
     * second 32-bit field. The masks keep the unsigned values returned by readUInt32 as
     * non-negative longs.
     */
    private static String extractOleBodyText(byte[] rtfBytes) {
        String result = StringUtils.EMPTY;
        try {
            ByteStream reader = new ByteStream(rtfBytes);
            try {
                BitReader br = new BitReader(reader);
                try {
                    br.getBaseStream().seek(28L, 0);
                    long sizeDot = br.readUInt32();
                    String rtfpdText = StringUtils.EMPTY;
                    String encoding = StringUtils.EMPTY;
                    if ((sizeDot & 0xffffffffL) != 0L) {
                        rtfpdText = CodePageUtils.getEncodingByCodePage(1252).getString(br.readBytes((int) (sizeDot & 0xffffffffL)));
                    }

                    long sizeConvert = br.readUInt32();
                    if ((sizeConvert & 0xffffffffL) != 0L) {
                        // Only the two highest 32-bit values are followed by a format id; ids 2
                        // and 8 share one suffix, while 3 and 14 each have their own. Other values
                        // leave the suffix empty.
                        if ((sizeConvert & 0xffffffffL) == 4294967294L || (sizeConvert & 0xffffffffL) == 4294967295L) {
                            // format of the embedded content
                            switch ((int) br.readUInt32()) {
                                case 2:
                                case 8:
                                    encoding = StringDecoder.a(new byte[]{});
                                    break;
                                case 3:
                                    encoding = StringDecoder.a(new byte[]{});
                                    break;
                                case 14:
                                    encoding = StringDecoder.a(new byte[]{});
                                    break;
                                default:
                                    break;
                            }
                        }

                        // A result is produced only when both the text and the suffix are
                        // non-empty: the text with trailing NUL characters removed, followed by
                        // the suffix. Any read failure returns StringUtils.EMPTY.
                        if (!StringUtils.areEqual(rtfpdText, StringUtils.EMPTY) && !StringUtils.areEqual(encoding, StringUtils.EMPTY))
                            result = StringUtils.concat(new String[]{StringUtils.trimEnd(rtfpdText, new char[]{'\0'}), encoding});
                    }
                } finally {
                    if (br != null)
                        br.dispose();
                }
            } finally {
                if (reader != null)
                    reader.dispose();
            }
            return result;
        } catch (RuntimeException ex) {
            return StringUtils.EMPTY;
        }
    }

    /**
     * Without a template, the id is the prefix plus a fresh random key, so ids are unique per
     * call. With a template, every occurrence of the fixed placeholder is replaced by the decimal
     * index; an index of 3 inserts "3".
     */
    private String makeContentId(String prefix, int ind) {
        if (StringUtils.isNullOrEmpty(getContentIdTemplate())) {
            return prefix + ByteKey.newKey().format("");
        }
        return prefix + getContentIdTemplate().replace(
                StringDecoder.a(new byte[]{}), ind + "");
    }

    private void addInlineResources(MailItem msg, MessageItem msgItem) {
        for (Element2 res : msg.getResources()) {
            //skip embedded messages
            if (msg.getBodyType() == 2 && res.getEmbeddedItem() == null)
                continue;
            // type is 0 when the attachment-type property is absent. Only type 6 and resources
            // referenced directly by content id in the HTML can produce a part.
            MailPart inline = null;
            boolean direct = StringUtils.containsOrdinal(msg.getBodyHtml(), StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), res.getContentId()}));
            int type = 0;
            if (res.getProperties().contains(923074563L)) {
                type = res.getProperties().get(923074563L).getInt32();
            }
            if (6 == type) {
                if (res.getEmbeddedItem() != null && !res.getEmbeddedItem().isMessage()) {
                    // ric starts at 0 for each resource and is incremented once before use, so the
                    // index passed to makeContentId is 1 in every case.
                    int ric = 0;
                    // When property 3 is missing or has no detectable MIME type, the first
                    // property with tag 7 or tag 8 and non-empty data is used; the loop stops
                    // there, so each resource yields at most one part.
                    if (!res.getEmbeddedItem().getPropertyStore().contains(3L) || StringUtils.isNullOrEmpty(CodePageUtil.detectMimeType(res.getEmbeddedItem().getPropertyStore().get(3L).getData()))) {
                        for (Iterator valuesEnum = res.getEmbeddedItem().getPropertyStore().getValues().iterator(); valuesEnum.hasNext(); ) {
                            PropertyValue pv = (PropertyValue) valuesEnum.next();
                            if (pv.getTag() == 7L && pv.getData() != null && pv.getData().length > 0) {
                                // render the metafile into an image part
                                byte[] msByte = null;
                                int rw = 0, rh = 0;
                                String rt = StringUtils.EMPTY;
                                int[] rwout = {rw};
                                int[] rhout = {rh};
                                String[] rtout = {rt};
                                msByte = CodePageUtil.extractMetafile(new ByteStream(pv.getData()), rwout, rhout, rtout);
                                rw = rwout[0];
                                rh = rhout[0];
                                rt = rtout[0];
                                if (msByte != null) {
                                    ByteStream ms = new ByteStream();
                                    final ByteStream msRead = new ByteStream(msByte);
                                    try {
                                        final PackageReader reader = PackageReader.load(msRead);
                                        try {
                                            // The metafile dimensions are divided by 22 before
                                            // rendering; for example, 2200 by 1100 renders at 100
                                            // by 50. An ArgumentException from rendering is
                                            // ignored and leaves ms with whatever was written.
                                            PackageConverter converter = new PackageConverter(reader, new PackageDimensions(rw / 22, rh / 22));
                                            converter.render(ms, RenderOptions.getDefault());
                                        } catch (ArgumentException awd) {
                                        } finally {
                                            reader.dispose();
                                        }
                                    } catch (Throwable ex) {
                                        // Other failures are wrapped and rethrown unless
                                        // reportFrom accepts them; when it does, the part is still
                                        // created from ms.
                                        final FormattedException nex = new FormattedException(ex);
                                        nex.setHint(StringDecoder.a(new byte[]{}));
                                        if (!nex.reportFrom(StringDecoder.a(new byte[]{}) + StringDecoder.a(new byte[]{}) + rt + ")"))
                                            throw nex;
                                    } finally {
                                        msRead.dispose();
                                    }
                                    inline = new MailPart(ms, new ContentType(StringDecoder.a(new byte[]{})));
                                    ric++;
                                    inline.setContentId(makeContentId(StringDecoder.a(new byte[]{}), ric));
                                }
                                break;
                            } else if (pv.getTag() == 8L && pv.getData() != null && pv.getData().length > 0) {
                                // The tag 8 path loads the package directly into an empty part
                                // whose type is set by loadPackage.
                                inline = new MailPart(new ByteStream(), new ContentType());
                                ric++;
                                inline.setContentId(makeContentId(StringDecoder.a(new byte[]{}), ric));
                                CodePageUtil.loadPackage(new ByteStream(pv.getData()), inline);
                                break;
                            }
                        }
                    } else {
                        // For one detected kind, the part is built from the whole embedded item's
                        // data; otherwise it is built from property 3 alone. The name comes from
                        // the long file name, else the file name.
                        String kind = CodePageUtil.detectMimeType(res.getEmbeddedItem().getPropertyStore().get(3L).getData());
                        if (StringDecoder.a(new byte[]{}).equals(kind)) {
                            inline = new MailPart(new ByteStream(res.getEmbeddedItem().getData()));
                        } else {
                            inline = new MailPart(new ByteStream(res.getEmbeddedItem().getPropertyStore().get(3L).getData()));
                        }
                        ric++;
                        inline.setContentId(makeContentId(StringDecoder.a(new byte[]{}), ric));
                        inline.setContentType(new ContentType(kind));
                        String fileName = res.getLongFileName();
                        if (fileName == null) fileName = res.getFileName();
                        inline.getContentType().setName(fileName);
                    }
                }
            } else if (direct && res.getData() != null && res.getData().length > 0) {
                // The MIME tag is preferred over detection; a missing or excluded kind adds no
                // part even though the HTML references the content id.
                String kind = !StringUtils.isNullOrEmpty(res.getMimeTag()) ? res.getMimeTag() : CodePageUtil.detectMimeType(res.getData());
                if (!StringUtils.isNullOrEmpty(kind) && !StringUtils.areEqual(kind, StringDecoder.a(new byte[]{}))) {
                    inline = new MailPart(new ByteStream(res.getData()));
                    inline.setContentId(res.getContentId());
                    ContentType mct = new ContentType(kind);
                    String fileName = res.getLongFileName();
                    if (fileName == null) fileName = res.getFileName();
                    mct.setName(fileName);
                    inline.setContentType(mct);
                    inline.setHidden(res.isHidden());
                }
            }
            if (inline != null)
                msgItem.getLinkedResources().addItem(inline);
        }
    }

    /**
     * Runs only for non-empty RTF while the target has no linked parts. The lowercased copy is
     * searched, and the bytes are taken from the original text and array at the same offsets.
     */
    private void extractRtfPictures(byte[] rtf, MessageItem msgItem) {
        if (rtf != null && rtf.length != 0 && msgItem.getLinkedResources().size() <= 0) {
            String text = ByteEncodings.ascii().getString(rtf);
            String lowerText = text.toLowerCase();
            if (StringUtils.firstIndexOf(lowerText, lengthMarker) != -1) {
                int idStart = 0;
                int searchFrom = 0;
                while (idStart != -1) {
                    int groupStart = StringUtils.indexOf(lowerText, groupStartMarker, searchFrom);
                    idStart = StringUtils.indexOf(lowerText, idMarker, searchFrom);
                    if (groupStart == -1 || idStart == -1) {
                        return;
                    }
                    // The id is the text from the id marker up to the next closing brace, with its
                    // first 11 characters dropped.
                    String id = StringUtils.substringFrom(StringUtils.substring(text,
                            idStart, StringUtils.indexOf(lowerText, "}", idStart) - idStart), 11);
                    int lengthStart = StringUtils.indexOf(lowerText, lengthMarker, idStart);
                    int dataStart = StringUtils.indexOf(lowerText, " ", lengthStart);
                    // The search position moves past the data start before any skip, so each pass
                    // advances even when the picture is rejected.
                    searchFrom = dataStart + 1;
                    if (msgItem.linkedResources.containsContentId(StringUtils.concat(new String[]{contentIdPrefix, id})) || idStart <= groupStart) {
                        continue;
                    }
                    int length = IntFormatter.parse(StringUtils.substringFrom(StringUtils.substring(text,
                            lengthStart, dataStart - lengthStart), 4));
                    // The length must fit in the bytes after the separating space. Example: with
                    // data at offset 100 in a 500-byte array, at most 399 bytes are accepted.
                    if (length < 0 || length > rtf.length - (dataStart + 1)) {
                        continue;
                    }
                    byte[] data = new byte[length];
                    ArrayCopier.copy(ArrayUtils.wrap(rtf), dataStart + 1, ArrayUtils.wrap(data), 0, length);
                    MailPart part = new MailPart(new ByteStream(data));
                    part.setContentType(new ContentType(inlineContentType));
                    part.setContentId(StringUtils.concat(new String[]{contentIdPrefix, id}));
                    msgItem.linkedResources.addItem(part);
                }
                return;
            }
            // Hex path: each data marker found after a group start yields one part, decoded from
            // the text between the following space and closing brace, with a random content id.
            if (StringUtils.firstIndexOf(lowerText, groupStartMarker) != -1) {
                int dataPos = 0;
                while (dataPos != -1) {
                    int groupStart = StringUtils.indexOf(lowerText, groupStartMarker, dataPos);
                    if (groupStart == -1) {
                        return;
                    }
                    // Scanning resumes from the data marker, so the next group search starts after
                    // this one; a group without either data marker ends the loop.
                    dataPos = StringUtils.indexOf(lowerText, dataMarker, groupStart);
                    if (dataPos == -1) {
                        dataPos = StringUtils.indexOf(lowerText, alternateDataMarker, groupStart);
                    }
                    if (dataPos != -1) {
                        int hexStart = StringUtils.indexOf(lowerText, " ", dataPos) + 1;
                        int hexEnd = StringUtils.indexOf(lowerText, "}", dataPos);
                        if (hexStart != -1 && hexEnd != -1 && hexEnd > hexStart) {
                            byte[] data = hexToBytes(StringUtils.substring(text, hexStart, hexEnd - hexStart));
                            MailPart part = new MailPart(new ByteStream(data));
                            part.setContentId(StringUtils.concat(new String[]{StringDecoder.a(new byte[]{}), ByteKey.newKey().format("")}));
                            part.setContentType(new ContentType(inlineContentType));
                            msgItem.linkedResources.addItem(part);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each pair of characters is parsed as one base-16 byte, so "0aff" gives two bytes, 0x0A and
     * 0xFF; the array holds half the string's length.
     */
    private static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bs = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bs[i / 2] = ByteParser.parse(StringUtils.substring(hex, i, 2), 16);
        }
        return bs;
    }

    /**
     * Resources with embedded items are collected in list order. When a non-empty plain body does
     * not match the fixed pattern, the HTML is returned unchanged.
     */
    private String replaceImagePlaceholders(MailItem msg, String html) {
        EntryList4 embedded = new EntryList4(msg);
        if (msg.getResources().size() > 0) {
            for (Element2 res : msg.getResources()) {
                if (res.getEmbeddedItem() != null) {
                    embedded.add(res);
                }
            }
        }
        if (embedded.size() > 0) {
            try {
                String body = msg.getBody();
                if (!StringUtils.isNullOrEmpty(body)) {
                    RegexResult rr = RegexFacade.match(new RegexBuilder(StringDecoder.a(new byte[]{})), new MatchPattern(body));
                    if (rr.isFailed() || rr.getMatches().count() == 0) {
                        return html;
                    }
                }
                ParamBuilder sb = new ParamBuilder(html.length() + 50);
                int start = 0;
                int index = 0;
                // The n-th placeholder takes the encoded display name of the n-th embedded
                // resource, or is kept when that name is null. Example: 2 resources and 3
                // placeholders replaces the first two and keeps the third.
                for (int pos = StringUtils.indexOfFrom(html, placeholderToken, start); pos >= 0 && index < embedded.size(); pos = StringUtils.indexOfFrom(html, placeholderToken, start)) {
                    sb.append(StringUtils.substring(html, start, pos - start));
                    if (embedded.get_Item(index) != null && embedded.get_Item(index).getEmbeddedItem().getDisplayName() != null) {
                        sb.append(StringEncoder.encode(StringUtils.format(StringDecoder.a(new byte[]{}), new Object[]{embedded.get_Item(index).getEmbeddedItem().getDisplayName()})));
                    } else {
                        sb.append(placeholderToken);
                    }
                    index++;
                    start = pos + placeholderToken.length();
                }
                // The text after the last handled placeholder is appended unchanged; any failure
                // during the walk returns the original HTML.
                sb.append(StringUtils.substringFrom(html, start));
                return sb.toString();
            } catch (RuntimeException ex) {
                return html;
            }
        }
        return html;
    }

    /**
     * Despite its name, returns true when the inspected text lacks any of "<", ">" and "</":
     * "hello" gives true, while "<p>a</p>" gives false. When the pattern matches, only its first
     * group is inspected; otherwise the whole body is.
     */
    private boolean isHtmlBody(String body) {
        RegexResult rr = RegexFacade.match(new RegexBuilder(StringDecoder.a(new byte[]{}), 0x42), new MatchPattern(body));
        if (!rr.isFailed() && rr.getMatches().count() > 0) {
            String inner = rr.getMatches().getMatch(0).getGroups().getGroup(1).getText();
            return !StringUtils.contains(inner, "<")
                    || !StringUtils.contains(inner, ">")
                    || !StringUtils.contains(inner, "</");
        }
        return !StringUtils.contains(body, "<")
                || !StringUtils.contains(body, ">")
                || !StringUtils.contains(body, "</");
    }

    /**
     * Passes the partly converted message and null; nothing happens without a listener.
     */
    final void notifyListener(MessageItem msg) {
        if (listener != null) {
            listener.invoke(msg, null);
        }
    }
}
