/*
 * Holds an embedded attachment entry made of a payload, an optional file name, a count flag and a
 * kind, and builds entries from text. parseList splits each source value on ';', takes the first
 * token as the escaped payload and hands the rest to applyOptions, which reads key=value pairs
 * through the shared keywordTable. The one eleven-entry table supplies count keywords at indexes 0
 * and 1, kind values at 2 to 7 and option keys at 8 to 10. describe builds a text from the same
 * fields, and toMapiPart wraps the instance in a BlipFillElement.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.mail.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.runtime.util.EncodingSelector;

public class KeywordStyle extends MimeAttachment
{
    // region Fields
    private StreamReader payload;

    /**
     * Kind from 0 to 6 as produced by parseKind; describe leaves out 0, and kindLabel turns 1 to 6
     * into their labels.
     */
    private int kind;
    /**
     * Set only to 0 or 1, by applyKeyword or a count option, and written by describe through the
     * QuantizationOptions names.
     */
    private int count;

    public KeywordStyle()
    {
        // The payload constructor calls this() first, so it and parseList both yield embedded
        // attachments.
        embedded = true;
    }

    static final String DEFAULT_VALUE = StringDecoder.decode(new byte[] {});

    /**
     * Keyword lookup table used when applying and parsing options
     */
    private static final EncodingSelector keywordTable = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    // endregion

    // region Constructors
    /**
     * Creates an instance of the class marked as embedded
     * @param payload The payload of the attachment
     */
    KeywordStyle(StreamReader payload)
    {
        this();
        this.setPayload(payload);
    }
    // endregion

    // region Properties
    StreamReader getPayload()
    {
        return this.payload;
    }

    void setPayload(StreamReader value)
    {
        this.payload = value;
    }

    public final int getKind()
    {
        return this.kind;
    }

    public final void setKind(int value)
    {
        this.kind = value;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final void setCount(int value)
    {
        this.count = value;
    }
    // endregion

    // region Methods
    @Override
    BlipFillElement toMapiPart(int storageToContentDelta, int offset, int eventRuleSize, boolean isRoadshowAttachment)
    {
        // The argument order differs from this method's parameters: storageToContentDelta is
        // passed fourth, after offset and eventRuleSize.
        return new BlipFillElement(this, offset, eventRuleSize, storageToContentDelta, isRoadshowAttachment);
    }

    final void applyKeyword(String keyword)
    {
        // Only table indexes 0 and 1 change the count, to 0 and 1 respectively; any other result,
        // including a keyword not in the table, leaves the count as it was.
        int kind = keywordTable.indexOf(keyword);
        switch (kind)
        {
            case 0:
                this.setCount(0);
                break;
            case 1:
                this.setCount(1);
                break;
        }
    }

    /**
     * Returns a describing string built from the payload, file name, count and kind
     * @return The description
     */
    final String describe()
    {
        ParamBuilder builder = new ParamBuilder(1024);
        // A missing payload becomes an empty string, so the first segment is always written; a
        // present payload is escaped first.
        String payload = this.getPayload() == null ? null : StringEncoder.escape(this.getPayload().toString());

        if (payload == null)
        {
            payload = StringUtils.EMPTY;
        }

        builder.append(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {payload}));

        if (!StringUtils.isNullOrEmpty(this.getFileName2()))
        {
            builder.append(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {StringEncoder.escape(this.getFileName2())}));
        }

        builder.append(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {EnumUtils.toString(QuantizationOptions.class, this.getCount())}));

        // Kind 0 counts as no kind and is omitted, so an entry parsed without a kind option writes
        // no kind segment.
        if (!EnumUtils.isEqual(RectangleKind.class, this.getKind(), RectangleKind.class, 0L))
        {
            builder.append(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {kindLabel(this.getKind())}));
        }

        return builder.toString();
    }

    /**
     * Reverses a Kind to its attribute value
     * @param kind The Kind to reverse
     * @return The attribute value for the kind.
     */
    private static String kindLabel(int kind)
    {
        // Inverse of parseKind, so kind 3 gives the label for the value at table index 4; 0 and
        // values outside 1 to 6 fall to the default label.
        switch (kind)
        {
            case 1: return StringDecoder.decode(new byte[] {});
            case 2: return StringDecoder.decode(new byte[] {});
            case 3: return StringDecoder.decode(new byte[] {});
            case 4: return StringDecoder.decode(new byte[] {});
            case 5: return StringDecoder.decode(new byte[] {});
            case 6: return StringDecoder.decode(new byte[] {});
            default: return StringDecoder.decode(new byte[] {});
        }
    }

    /**
     * Parses the Kind attribute value
     * @param value A Kind attribute value
     * @return The Kind corresponding to the attribute value
     */
    private static int parseKind(String value)
    {
        // Table indexes 2 to 7 map to kinds 1 to 6 by subtracting one, for example index 4 gives
        // kind 3; any other result gives 0.
        int kind = keywordTable.indexOf(value);
        switch (kind)
        {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
        }

        return 0;
    }

    /**
     * Parses the entries found in the value source
     * @param values The source of the entries
     * @return The list of parsed entries
     */
    static EmptyList<KeywordStyle> parseList(ValueSource values)
    {
        EmptyList<KeywordStyle> result = new EmptyList<KeywordStyle>();
        // A null array from the source yields an empty list rather than an error.
        String[] options = values.getValues(StringDecoder.decode(new byte[] {}));
        if (options == null)
        {
            return result;
        }

        for (String opts : options)
        {
            KeywordStyle sn = new KeywordStyle();
            String[] tokens = StringUtils.split(opts, ';');
            // The text before the first ';' is the payload; when it is empty the payload stays
            // null and describe later writes it as an empty string.
            if (!StringUtils.isNullOrEmpty(tokens[0]))
            {
                sn.setPayload(new StreamReader(StringEncoder.unescape(tokens[0])));
            }

            applyOptions(tokens, sn);

            result.addItem(sn);
        }

        return result;
    }

    private static void applyOptions(String[] tokens, KeywordStyle sn)
    {
        // Starts at 1 because token 0 was already taken as the payload; tokens without '=' are
        // skipped.
        for (int k = 1; k < tokens.length; k++)
        {
            if (StringUtils.contains(tokens[k], "="))
            {
                String[] tokenOptions = StringUtils.split(StringUtils.trim(tokens[k]), '=');

                // A trimmed token that does not split into exactly one key and one value throws,
                // which ends the whole parseList call.
                if (tokenOptions.length != 2)
                {
                    throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
                }

                // Keys are looked up in the same table; only indexes 8 (file name), 9 (count) and
                // 10 (kind) are acted on, and other keys are ignored.
                int keywordKind = keywordTable.indexOf(tokenOptions[0]);
                switch (keywordKind)
                {
                    case 8:
                        sn.setFileName2(StringEncoder.unescape(tokenOptions[1]));
                        break;
                    case 9:
                        if (StringDecoder.decode(new byte[] {}).equals(tokenOptions[1]))
                        {
                            sn.setCount(0);
                        }
                        else if (StringDecoder.decode(new byte[] {}).equals(tokenOptions[1]))
                        {
                            sn.setCount(1);
                        }
                        break;
                    case 10:
                        sn.setKind(parseKind(tokenOptions[1]));
                        break;
                }
            }
        }
    }
    // endregion
}
