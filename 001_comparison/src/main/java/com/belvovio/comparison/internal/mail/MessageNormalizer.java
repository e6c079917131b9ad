/*
 * Adds record-derived text to a mail message's subject, header text and body. extractHeaders reads
 * the message source as a RecordContext and fills up to three out-values, each left null when
 * there is nothing to add. normalizeHeaders applies them to a MailMessage, and normalizeProperties
 * to a BaseState. A null out-value means that part of the message is left unchanged.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.core.DefaultValues;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.lang.BitMask;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;

class MessageNormalizer
{
    /**
     * Format shared by both record branches of extractHeaders to build the header text, always
     * with two arguments.
     */
    private static final String headerFormat = StringDecoder.decode(new byte[]{});

    /**
     * Text searched for in the body; a body already containing it is not re-encoded.
     * applyRecipientHeaders also compares the secondary recipient against it.
     */
    private static final String bodyMarker = StringDecoder.decode(new byte[]{});

    static void normalizeHeaders(MailMessage msg)
    {
        // A message already marked with NormalizedFlag is skipped entirely.
        if (BitMask.isInstance(msg, NormalizedFlag.class))
            return;

        String str = null;
        String str2 = null;
        String str3 = null;
        // Single-element arrays stand in for out parameters; extractHeaders resets and refills
        // index 0, so the null seeds are never read.
        String[] refStr = new String[] { str };
        String[] refStr2 = new String[] { str2 };
        String[] refStr3 = new String[] { str3 };
        extractHeaders(msg.getSource(), msg.body, refStr, refStr2, refStr3);
        str = refStr[0];
        str2 = refStr2[0];
        str3 = refStr3[0];

        // Appends only to a non-empty subject not already ending in the suffix, so a repeat call
        // is harmless: "Hello" plus suffix " X" gives "Hello X", and a second pass sees the ending
        // and leaves it.
        if (str != null && !StringUtils.endsWith(msg.getSubject(), str) && !StringUtils.isNullOrEmpty(msg.getSubject()))
            msg.setSubject(StringUtils.concat(new String[] { msg.getSubject(), str }));
        

        // Header text is re-encoded only when the message carries one and it differs from the
        // extracted value.
        if (str2 != null &&
            msg.hasHeaderText &&
            msg.headerText != null &&
            !StringUtils.equals(msg.headerText, str2))
        {
            HeaderEncoder h = new HeaderEncoder();
            // The encoder works from the current header bytes, and its output replaces the header
            // text.
            h.setInput(msg.getHeaderBytes());
            h.setMode(1);
            msg.setHeaderText(h.encode(str2));
        }

        if (str3 != null &&
            msg.body != null &&
            StringUtils.indexOf(msg.body, bodyMarker, (short) 5) == -1)
        {
            // The body encoder takes the current body as input and encodes the extracted body text
            // against it.
            PrefixedNameEncoder w = new PrefixedNameEncoder();
            w.setInput(msg.body);
            w.setMode(1);
            msg.setBody(w.encode(str3));
        }
    }

    static void normalizeProperties(BaseState msg)
    {
        // Same extraction as normalizeHeaders, but with no already-normalized check, so a
        // BaseState is processed on every call.
        String str = null;
        String str2 = null;
        String str3 = null;
        String[] strVal1 = new String[] { str };
        String[] strVal2 = new String[] { str2 };
        String[] strVal3 = new String[] { str3 };
        extractHeaders(msg.getSource(), msg.getBodyText(), strVal1, strVal2, strVal3);
        str = strVal1[0];
        str2 = strVal2[0];
        str3 = strVal3[0];

        // The subject getter is null-checked before endsWith, guarding the StringUtils calls
        // against a missing subject.
        if (str != null &&
            msg.getSubjectValue() != null &&
            !StringUtils.endsWith(msg.getSubjectValue(), str) &&
            !StringUtils.isNullOrEmpty(msg.getSubjectValue()))
        {
            msg.setSubjectValue(StringUtils.concat(new String[] { msg.getSubjectValue(), str }));
        }

        if (str2 != null)
        {
            applyRecipientHeaders(msg, str2);
        }

        if (str3 != null &&
            msg.getBody() != null &&
            StringUtils.indexOf(msg.getBody(), bodyMarker, (short) 5) == -1)
        {
            addEncodedBody(msg, str3);
        }
    }

    private static void addEncodedBody(BaseState msg, String extracted)
    {
        PrefixedNameEncoder w = new PrefixedNameEncoder();
        w.setInput(msg.getBody());
        w.setMode(1);
        String str = w.encode(extracted);

        boolean flag = msg.isUnicode();
        // Bytes come from the Unicode encoding when the state is Unicode, otherwise from the
        // state's code page.
        byte[] buffer = flag ?
            ByteEncodings.getUnicode().getBytes(str) :
            CodePageUtils.getEncodingByCodePage(msg.getCodePage()).getBytes(str);
        // Property id rises by one for Unicode: 268435486 becomes 268435487 when flag is true.
        msg.addProperty(new PropertyValue(
            268435486L + (flag ? 1 : 0), buffer));
    }

    private static void applyRecipientHeaders(BaseState msg, String extracted)
    {
        // Mode 1 encodes against the primary recipient; any other mode encodes against the
        // secondary recipient. Both paths act only when the primary recipient differs from the
        // extracted text.
        if (msg.getEncodingMode() == 1 &&
            !StringUtils.equals(msg.getPrimaryRecipient(), extracted))
        {
            AddressEncoder w = EncoderFactory.create(1);
            w.setInput(msg.getPrimaryRecipient());
            w.setMode(1);

            msg.setContent(Base64Codec.encodeText(w.encode(extracted)),
                false);
            // Cleared only after the new content is set, and only on the mode-1 path.
            msg.clearProperty(269680898L);
        }
        else if (!StringUtils.equals(msg.getPrimaryRecipient(), extracted))
        {
            AddressEncoder w = EncoderFactory.create(2);
            w.setInput(msg.getSecondaryRecipient());
            w.setMode(1);

            String eml = Base64Codec.encodeWithFlags(extracted, msg.getEncodingFlags());

            // Content is replaced only when the secondary recipient is empty or differs from
            // bodyMarker.
            if (StringUtils.isNullOrEmpty(msg.getSecondaryRecipient()) ||
                !StringUtils.equals(msg.getSecondaryRecipient(), bodyMarker))
                msg.setContent(w.encode(eml), false);
        }
    }

    // Fills the single-element arrays with the subject, header and body texts derived from the record.
    static void extractHeaders(Object mail, String body,
        String[] subject, String[] header, String[] main)
    {
        // Outputs are reset first, so a record type other than 0 or 1, or a nonzero ByteFlags
        // mode, returns all three as null.
        subject[0] = null;
        header[0] = null;
        main[0] = null;

        byte[][] b = new byte[][] { null };
        // The source must be a RecordContext or the cast throws ClassCastException; b[0] receives
        // the record bytes.
        int iType = RecordContext.tryRead((RecordContext)mail, b);

        if (iType == 1)
        {
            String str = StringUtils.trim(
                StringUtils.replace(ByteStrings.fromBytes(b[0]),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{})));
            // Falls back to the empty string so the format calls below always get a non-null
            // argument.
            if (str == null)
                str = StringUtils.EMPTY;

            subject[0] = StringUtils.format(
                StringDecoder.decode(new byte[]{}),
                new Object[] { str });

            header[0] = StringUtils.format(headerFormat,
                new Object[] { str,
                    StringUtils.EMPTY});

            // Body text is produced only when a body exists and differs from the extracted text.
            if (body != null && !StringUtils.equals(body, str))
                main[0] = StringUtils.format(
                    StringDecoder.decode(new byte[]{}),
                    new Object[] { str,
                        DefaultValues.getDefault() });
        }
        else if (iType == 0)
        {
            // Type-0 records produce output only when ByteFlags mode is 0.
            if (ByteFlags.getMode() == 0)
            {
                subject[0] = ByteStrings.getExtra();

                String strFlags = StringUtils.format(
                    StringDecoder.decode(new byte[]{}),
                    new Object[] { ByteStrings.getName(),
                        ByteStrings.getLabel() });

                header[0] = StringUtils.format(headerFormat,
                    new Object[] { ByteStrings.getPayloadText() ,
                        strFlags});

                // The body is compared with the trimmed payload text, so surrounding whitespace
                // alone does not trigger a new body.
                if (body != null && !StringUtils.equals(body, StringUtils.trim(ByteStrings.getPayloadText())))
                {
                    strFlags = StringUtils.format(
                        StringDecoder.decode(new byte[]{}),
                        new Object[] { ByteStrings.getName(),
                            ByteStrings.getLabel() });

                    main[0] = StringUtils.format(
                        StringDecoder.decode(new byte[]{}),
                        new Object[] { StringUtils.trim(ByteStrings.getPayloadText()) ,
                            DefaultValues.getDefault() ,
                            strFlags});
                }
            }
        }
    }
}
