/*
 * Builds one text statement from the named entries of a ContainerReader by writing labelled values
 * section by section. serialize reads the flag mask and appends the prefix. It then calls the
 * section writers in a fixed order (title, dates, author, formats, summary, records, reference,
 * attributes), appends the suffix, and finally appends an optional rewritten trailing value. Every
 * writer resolves its labels the same way: an entry in the labels dictionary wins, and otherwise
 * formatPattern is formatted with the attribute key. The static nameIndex table maps names or
 * extras to small indices that the attribute, date, format and summary writers switch on.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.switching.EncodingSelector;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringDictionary;

/**
 * Instances hold only configuration. serialize builds a fresh builder on each call, and the shown
 * code reads but never changes the flags, labels, pattern, prefix or suffix.
 */
class SectionWriter2
{

    /**
     * Label overrides keyed by attribute key. A lookup that returns null falls back to formatting
     * formatPattern with that key, so only keys that need custom text have to be present.
     */
    private final StringDictionary labels;
    /**
     * Pattern given the attribute key as its single format argument whenever labels has no entry
     * for that key.
     */
    private String formatPattern;
    /**
     * Appended before any section output. The default constructor leaves it null.
     */
    private String prefix;
    /**
     * Appended after the last section but before the optional trailing value in serialize. It is
     * null after the default constructor.
     */
    private String suffix;
    /**
     * Section selection mask. Bits 1 through 128 each pick a single section and 256 picks all of
     * them; bits combine by OR.
     */
    private final int flags;

    /**
     * Fixed lookup table shared by all instances. Indices 0 to 3 select the four attribute labels
     * in writeAttributes. Indices 4 to 7 mark part kinds: 4 and 5 are handled by the date, format
     * and summary writers, 6 only by writeFormats, and 7 only by writeSummary. Any other result
     * falls to a default or unmatched case and writes nothing.
     */
    private static final EncodingSelector nameIndex = new EncodingSelector(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Default setup: an empty label dictionary, so every label comes from formatPattern, and flags
     * 256, so serialize writes every section.
     */
    SectionWriter2()
    {
        this.labels = new StringDictionary();
        this.formatPattern = StringDecoder.decode(new byte[] {});
        this.flags = (1 << 8);
    }

    /**
     * Stores the given dictionary reference itself, so entries the caller adds later still affect
     * label lookup. flags is fixed from here on.
     */
    SectionWriter2(StringDictionary labels, String formatPattern, String prefix,
                   String suffix, int flags)
    {
        this.labels = labels;
        this.formatPattern = formatPattern;
        this.prefix = prefix;
        this.suffix = suffix;
        this.flags = flags;
    }

    /**
     * Returns the whole statement in one pass. Sections whose flag bits are clear add nothing, and
     * the output order comes from the call sequence below, not from bit order.
     */
    public final String serialize(ContainerReader reader)
    {
        // A null reader is rejected here, before anything is built.
        Preconditions.checkNotNull(reader, StringDecoder.decode(new byte[] {}));

        // Bit 0x100 selects every section; the lower bits select single sections.
        boolean includeAll = (((this.flags & (1 << 8)) == (1 << 8)));
        // Worked example: flags 33 is 1 + 32, so only includeTitle and includeRecords are true.
        // The result is the prefix, the title entries, the record entries, the suffix and then the
        // optional trailing value.
        boolean includeTitle = (((this.flags & 1) == 1));
        boolean includeDates = (((this.flags & 2) == 2));
        boolean includeAuthor = (((this.flags & 4) == 4));
        boolean includeFormats = (((this.flags & 8) == 8));
        boolean includeSummary = (((this.flags & 16) == 16));
        boolean includeRecords = (((this.flags & 32) == 32));
        boolean includeReference = (((this.flags & 64) == 64));
        boolean includeAttributes = (((this.flags & 128) == 128));

        // Each writer appends label/value pairs to this one builder, so entries appear in writer
        // order.
        ParamBuilder statementBuilder = new ParamBuilder(1024);

        statementBuilder.append(this.prefix);

        if (includeAll || includeTitle)
        {
            writeTitle(statementBuilder, reader);
        }

        if (includeAll || includeDates)
        {
            writeDates(statementBuilder, reader);
        }

        if (includeAll || includeAuthor)
        {
            writeAuthor(statementBuilder, reader);
        }

        if (includeAll || includeFormats)
        {
            writeFormats(statementBuilder, reader);
        }

        if (includeAll || includeSummary)
        {
            writeSummary(statementBuilder, reader);
        }

        if (includeAll || includeRecords)
        {
            writeRecords(statementBuilder, reader);
        }

        if (includeAll || includeReference)
        {
            writeReference(statementBuilder, reader);
        }

        if (includeAll || includeAttributes)
        {
            writeAttributes(statementBuilder, reader);
        }

        statementBuilder.append(this.suffix);

        // The trailing value is added only when the reader holds that name. A separator is
        // appended first, then the rewritten value.
        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            // The replacements nest, so they run innermost first. The raw encoded value gets the
            // first replacement, then each outer call rewrites the previous result toward '.',
            // ',', ':' and ';' in that order. A later step can therefore match characters produced
            // by an earlier one.
            String value = StringUtils.replace(
                    StringUtils.replace(
                            StringUtils.replace(
                                    StringUtils.replace(
                                            StringUtils.replace(
                                                    reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue(),
                                                    StringDecoder.decode(new byte[] {}),
                                                    StringDecoder.decode(new byte[] {})),
                                            StringDecoder.decode(new byte[] {}), "."),
                                    StringDecoder.decode(new byte[] {}), ","),
                            StringDecoder.decode(new byte[] {}), ":"),
                    StringDecoder.decode(new byte[] {}), ";");
            statementBuilder.append(StringDecoder.decode(new byte[] {}));
            statementBuilder.append(value);
        }

        return statementBuilder.toString();
    }

    /**
     * Writes at most one entry per cookie of the attribute name. The cookie's first extra is
     * looked up in nameIndex, and indices 0 to 3 choose among four attribute keys. Cookies with
     * null or no extras are skipped, and only the first extra is consulted even when there are
     * more.
     */
    private void writeAttributes(ParamBuilder statementBuilder,
                                 ContainerReader reader)
    {
        for (Cookie cookie : reader.getAllByName(StringDecoder.decode(new byte[] {})))
        {
            if (cookie.getExtras() != null && cookie.getExtras().size() > 0)
            {
                String label = null;
                // There is no default branch, so an index outside 0 to 3 leaves label null and the
                // check below writes no entry.
                switch (nameIndex.indexOf(cookie.getExtras().get_Item(0)))
                {
                    case 0:
                        label = this.labels.get_Item(StringKeys.AttributeKeys.firstAttribute);
                        if (label == null)
                        {
                            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.firstAttribute});
                        }
                        break;
                    case 1:
                        label = this.labels.get_Item(StringKeys.AttributeKeys.secondAttribute);
                        if (label == null)
                        {
                            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.secondAttribute});
                        }
                        break;
                    case 2:
                        label = this.labels.get_Item(StringKeys.AttributeKeys.thirdAttribute);
                        if (label == null)
                        {
                            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.thirdAttribute});
                        }
                        break;
                    case 3:
                        label = this.labels.get_Item(StringKeys.AttributeKeys.fourthAttribute);
                        if (label == null)
                        {
                            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.fourthAttribute});
                        }
                        break;
                }

                // A label that is null or empty at this point produces no entry.
                if (!StringUtils.isNullOrEmpty(label))
                {
                    statementBuilder.add(label, cookie.getEncodedValue());
                }
            }
        }
    }

    /**
     * Writes up to two address entries: a from address when the reader's entry matches, and a
     * reply-to address taken from the first of five names present. Both use a one-element array as
     * an out parameter and copy the result back into a local AddressList before reading its value.
     */
    private void writeReference(ParamBuilder statementBuilder,
                                ContainerReader reader)
    {
        AddressList mailFrom = new AddressList();
        // The from label is resolved before it is known whether an address exists, but it is used
        // only when matching succeeds.
        String label = this.labels.get_Item(StringKeys.AttributeKeys.fromAddress);
        if (label == null)
        {
            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.fromAddress});
        }
        String labelString = label;
        {
            AddressList[] fromHolder = new AddressList[] { mailFrom };
            // The && short-circuits, so matchesAny runs only when the name is present. Otherwise
            // the holder still refers to mailFrom and fromParsed is false.
            boolean fromParsed = reader.containsName(StringDecoder.decode(new byte[] {}))
                    && reader.getByName(StringDecoder.decode(new byte[] {})).matchesAny(fromHolder);
            // Copy the value found through the holder back into the local address.
            fromHolder[0].copyTo(mailFrom);
            if (fromParsed)
            {
                statementBuilder.add(labelString, mailFrom.getValue());
            }
        }

        // Starts empty so that, when none of the five names is present, the reply-to check below
        // sees an empty value and writes nothing.
        String value = StringUtils.EMPTY;
        // The names are tried in order and the first one present wins. For example, if only the
        // third and fifth are present, the third supplies the value.
        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            value = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            value = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            value = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            value = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            value = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }

        AddressList replyTo = new AddressList();
        {
            AddressList[] replyToHolder = new AddressList[] { replyTo };
            // The reply-to entry is written only when the value is non-empty, the plain tryParse
            // returns false, and tryParseWithDefault then returns true. A value that tryParse
            // accepts outright yields no entry.
            boolean replyToParsed = !StringUtils.isNullOrEmpty(value)
                    && !AddressList.tryParse(value, replyToHolder)
                    && AddressList.tryParseWithDefault(value, StringDecoder.decode(new byte[] {}), null, 0, replyToHolder);
            // Copies what the parse left in the holder back into replyTo, whose value is read
            // below.
            replyToHolder[0].copyTo(replyTo);
            if (replyToParsed)
            {
                label = this.labels.get_Item(StringKeys.AttributeKeys.replyToAddress);
                if (label == null)
                {
                    label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.replyToAddress});
                }

                statementBuilder.add(label, replyTo.getValue());
            }
        }
    }

    /**
     * Writes the first three cookies of the record name under the first, second and third record
     * labels; further cookies are ignored. For example, five records give three entries, one
     * record gives one entry, and none gives nothing.
     */
    private void writeRecords(ParamBuilder statementBuilder,
                              ContainerReader reader)
    {
        Cookie[] records = reader.getAllByName(StringDecoder.decode(new byte[] {}));
        if (records.length > 0)
        {
            String label = this.labels.get_Item(StringKeys.AttributeKeys.firstRecord);
            if (label == null)
            {
                label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.firstRecord});
            }

            statementBuilder.add(label, records[0].getEncodedValue());
            // Nesting keeps labels aligned with positions: the second label is reached only when
            // at least two records exist.
            if (records.length > 1)
            {
                label = this.labels.get_Item(StringKeys.AttributeKeys.secondRecord);
                if (label == null)
                {
                    label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.secondRecord });
                }

                statementBuilder.add(label, records[1].getEncodedValue());
                if (records.length > 2)
                {
                    label = this.labels.get_Item(StringKeys.AttributeKeys.thirdRecord);
                    if (label == null)
                    {
                        label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.thirdRecord });
                    }

                    statementBuilder.add(label, records[2].getEncodedValue());
                }
            }
        }
    }

    /**
     * Writes the whole title value under the title label. It then splits a second entry with
     * Cookie.splitTrimmed and writes up to three parts under the part labels. For example, a split
     * of length 2 gives the first-part and second-part entries, and a fourth part is never
     * written.
     */
    private void writeTitle(ParamBuilder statementBuilder,
                            ContainerReader reader)
    {
        String label = this.labels.get_Item(StringKeys.AttributeKeys.title);
        if (label == null)
        {
            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.title});
        }
        // labelString keeps the title label while label is reused for the part labels below.
        String labelString = label;
        // Each name is checked with containsName before getByName, so an absent name adds no
        // entry.
        if (reader.containsName(""))
        {
            statementBuilder.add(labelString, reader.getByName("").getEncodedValue());
        }

        if (reader.containsName(""))
        {
            String[] namePadded = Cookie.splitTrimmed(reader.getByName("").getEncodedValue());
            // An empty split writes no part entries.
            if (namePadded.length > 0)
            {
                label = this.labels.get_Item(StringKeys.AttributeKeys.titleFirstPart);
                if (label == null)
                {
                    label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.titleFirstPart});
                }

                statementBuilder.add(label, namePadded[0]);
                if (namePadded.length > 1)
                {
                    label = this.labels.get_Item(StringKeys.AttributeKeys.titleSecondPart);
                    if (label == null)
                    {
                        label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.titleSecondPart});
                    }

                    statementBuilder.add(label, namePadded[1]);
                    if (namePadded.length > 2)
                    {
                        label = this.labels.get_Item(StringKeys.AttributeKeys.titleThirdPart);
                        if (label == null)
                        {
                            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.titleThirdPart});
                        }

                        statementBuilder.add(label, namePadded[2]);
                    }
                }
            }
        }
    }

    /**
     * Writes a primary date, a secondary date and an optional extra date. It then writes made and
     * last-write dates taken from cookies whose parts map to nameIndex indices 5 and 4.
     */
    private void writeDates(ParamBuilder statementBuilder,
                            ContainerReader reader)
    {
        String dateValue = null;
        String label = this.labels.get_Item(StringKeys.AttributeKeys.primaryDate);
        if (label == null)
        {
            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.primaryDate});
        }

        String labelString = label;
        // Four names are tried in order and the first one present supplies the primary date. If
        // none is present, dateValue stays null and nothing is written.
        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            dateValue = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            dateValue = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            dateValue = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            dateValue = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        if (!StringUtils.isNullOrEmpty(dateValue))
        {
            statementBuilder.add(labelString, dateValue);
        }

        // Reset so that a primary value cannot carry into the secondary check.
        dateValue = null;
        label = this.labels.get_Item(StringKeys.AttributeKeys.secondaryDate);
        if (label == null)
        {
            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.secondaryDate});
        }

        labelString = label;
        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            dateValue = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }

        // This check is not chained with else, so when both names are present the second one's
        // value replaces the first.
        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            dateValue = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        if (!StringUtils.isNullOrEmpty(dateValue))
        {
            statementBuilder.add(labelString, dateValue);
        }

        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            label = this.labels.get_Item(StringKeys.AttributeKeys.extraDate);
            if (label == null)
            {
                label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.extraDate});
            }

            statementBuilder.add(label, reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue());
        }

        // Cookies of this name are scanned separately from the single-value dates above. A null
        // array skips the scan.
        Cookie[] encodedOnly = reader.getAllByName(StringDecoder.decode(new byte[] {}));
        if (encodedOnly != null)
        {
            for (Cookie cookie : encodedOnly)
            {
                // The flags are reset for each cookie, so one cookie's parts never enable output
                // for another.
                boolean includeLastWrite = false;
                boolean includeMade = false;
                // Parts are collected per cookie and normalized before lookup. Repeated matching
                // parts only set a flag again, so each cookie yields at most one made entry and
                // one last-write entry.
                for (String part : RecordListReader.collectParts(cookie))
                {
                    switch (nameIndex.indexOf(StringUtils.normalizeName(part)))
                    {
                        case 4:
                            includeLastWrite = true;
                            break;
                        case 5:
                            includeMade = true;
                            break;
                        default:
                            break;
                    }
                }

                // The made entry is written before the last-write entry whatever order the parts
                // came in. A cookie matching both gives two entries with the same value.
                if (includeMade)
                {
                    label = this.labels.get_Item(StringKeys.AttributeKeys.madeDate);
                    if (label == null)
                    {
                        label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.madeDate});
                    }

                    statementBuilder.add(label, cookie.getEncodedValue());
                }

                if (includeLastWrite)
                {
                    label = this.labels.get_Item(StringKeys.AttributeKeys.lastWriteDate);
                    if (label == null)
                    {
                        label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.lastWriteDate });
                    }

                    statementBuilder.add(label, cookie.getEncodedValue());
                }
            }
        }
    }

    /**
     * Writes the author value, up to two display-name parts from a split entry, and a keyword
     * taken from the first of two names present.
     */
    private void writeAuthor(ParamBuilder statementBuilder,
                             ContainerReader reader)
    {
        String label = this.labels.get_Item(StringKeys.AttributeKeys.author);
        if (label == null)
        {
            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.author});
        }

        String labelString = label;
        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            statementBuilder.add(labelString, reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue());
        }

        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            String[] displayNames = Cookie.splitTrimmed(reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue());
            // Only two parts are used. A split of three gives the first-part and second-part
            // entries and drops the third.
            if (displayNames.length > 0)
            {
                label = this.labels.get_Item(StringKeys.AttributeKeys.authorFirstPart);
                if (label == null)
                {
                    label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.authorFirstPart});
                }

                statementBuilder.add(label, displayNames[0]);
                if (displayNames.length > 1)
                {
                    label = this.labels.get_Item(StringKeys.AttributeKeys.authorSecondPart);
                    if (label == null)
                    {
                        label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.authorSecondPart});
                    }

                    statementBuilder.add(label, displayNames[1]);
                }
            }
        }

        // The first name present wins. A present but empty value is treated like an absent one by
        // the check below.
        String keyword = null;
        if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            keyword = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }
        else if (reader.containsName(StringDecoder.decode(new byte[] {})))
        {
            keyword = reader.getByName(StringDecoder.decode(new byte[] {})).getEncodedValue();
        }

        if (!StringUtils.isNullOrEmpty(keyword))
        {
            label = this.labels.get_Item(StringKeys.AttributeKeys.keyword);
            if (label == null)
            {
                label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.keyword});
            }

            statementBuilder.add(label, keyword);
        }
    }

    /**
     * For each cookie of the format name, writes one entry per collected part that maps to index
     * 4, 5 or 6. Each value is the encoded value after StringUtils.trimChars and a replacement of
     * one substring with the empty string.
     */
    private void writeFormats(ParamBuilder statementBuilder,
                              ContainerReader reader)
    {
        String label = this.labels.get_Item(StringKeys.AttributeKeys.format);
        if (label == null)
        {
            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.format});
        }

        // payload is the label used for index 6 parts. It starts as the format label and is
        // replaced whenever an index 4 or 5 part is handled. Because it lives outside the loops,
        // that change carries over to later parts and cookies. For example, parts in the order 4
        // then 6 write both entries under the last-write format label, while a lone 6 writes under
        // the format label.
        String payload = label;
        Cookie[] encodedOnly = reader.getAllByName(StringDecoder.decode(new byte[] {}));
        if (encodedOnly != null)
        {
            for (Cookie cookie : encodedOnly)
            {
                for (String part : RecordListReader.collectParts(cookie))
                {
                    switch (nameIndex.indexOf(StringUtils.normalizeName(part)))
                    {
                        case 4:
                            label = this.labels.get_Item(StringKeys.AttributeKeys.lastWriteFormat);
                            if (label == null)
                            {
                                label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.lastWriteFormat});
                            }

                            payload = label;
                            statementBuilder.add(payload,
                                    StringUtils.replace(
                                            StringUtils.trimChars(cookie.getEncodedValue(), new char[] {}),
                                            StringDecoder.decode(new byte[] {}),
                                            StringUtils.EMPTY));
                            break;
                        case 5:
                            label = this.labels.get_Item(StringKeys.AttributeKeys.madeFormat);
                            if (label == null)
                            {
                                label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.madeFormat });
                            }

                            payload = label;
                            statementBuilder.add(payload, StringUtils.replace(StringUtils.trimChars(cookie.getEncodedValue(), new char[] {}), StringDecoder.decode(new byte[] {}), StringUtils.EMPTY));
                            break;
                        // Uses whatever label payload holds at this point rather than resolving
                        // one.
                        case 6:
                            statementBuilder.add(payload,
                                    StringUtils.replace(
                                            StringUtils.trimChars(cookie.getEncodedValue(), new char[] {}),
                                            StringDecoder.decode(new byte[] {}),
                                            StringUtils.EMPTY));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * For each cookie of the summary name, writes the whole value once when its parts contain a
     * given item. Otherwise it writes one entry per part that maps to index 4, 5 or 7 in
     * nameIndex.
     */
    private void writeSummary(ParamBuilder statementBuilder,
                              ContainerReader reader)
    {
        String label = this.labels.get_Item(StringKeys.AttributeKeys.summary);
        if (label == null)
        {
            label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.summary});
        }

        // resultLabel is declared outside the cookie loop and is overwritten by each index 4, 5 or
        // 7 part. A later cookie that takes the containsItem branch therefore writes under the
        // most recent such label, not the summary label. For example, a first cookie with an index
        // 7 part followed by a cookie containing the item writes both entries under the alternate
        // summary label.
        String resultLabel = label;
        Cookie[] cookies = reader.getAllByName(StringDecoder.decode(new byte[] {}));
        if (cookies != null)
        {
            for (Cookie cookie : cookies)
            {
                EmptyList<String> parts = RecordListReader.collectParts(cookie);
                // This branch bypasses the part lookup entirely, so such a cookie yields exactly
                // one entry.
                if (parts.containsItem(StringDecoder.decode(new byte[] {})))
                {
                    statementBuilder.add(resultLabel, cookie.getEncodedValue());
                }
                else
                {
                    for (String part : parts)
                    {
                        // There is no default branch, so parts with other indices add nothing.
                        switch (nameIndex.indexOf(StringUtils.normalizeName(part)))
                        {
                            case 4:
                                label = this.labels.get_Item(StringKeys.AttributeKeys.lastWriteSummary);
                                if (label == null)
                                {
                                    label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.lastWriteSummary });
                                }

                                resultLabel = label;
                                statementBuilder.add(resultLabel, cookie.getEncodedValue());
                                break;
                            case 5:
                                label = this.labels.get_Item(StringKeys.AttributeKeys.madeSummary);
                                if (label == null)
                                {
                                    label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.madeSummary});
                                }

                                resultLabel = label;
                                statementBuilder.add(resultLabel, cookie.getEncodedValue());
                                break;
                            case 7:
                                label = this.labels.get_Item(StringKeys.AttributeKeys.alternateSummary);
                                if (label == null)
                                {
                                    label = StringUtils.format(this.formatPattern, new Object[] {StringKeys.AttributeKeys.alternateSummary});
                                }

                                resultLabel = label;
                                statementBuilder.add(resultLabel, cookie.getEncodedValue());
                                break;
                        }
                    }
                }
            }
        }
    }
}
