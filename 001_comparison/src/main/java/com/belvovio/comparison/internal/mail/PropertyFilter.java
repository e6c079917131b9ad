package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.core.api.mail.runtime.helpers.EncodingSelector;
import com.belvovio.comparison.internal.core.api.mail.runtime.globalization.Options;

import java.util.Iterator;

public final class PropertyFilter {
    private final ApiContext properties = new ApiContext();
    String tag;
    private byte[] content;
    private CompactId stream;
    private CompactId parent;
    private String label;
    private int mode;
    ItemList4 childNodes;

    public PropertyFilter() {
    }


    PropertyFilter(final EntryIterator entries, final CompactId entryId, final byte[] contentData, int mode1) {
        Preconditions.checkNotNull(entries, StringDecoder.decode(new byte[]{}));
        this.parent = entryId;
        this.stream = new CompactId(entries.getHash());
        this.content = ByteOps.derive(this.stream, contentData);
        mode = mode1;
        for (final Item item : entries) {
            if (item.getValue() == null) {
                continue;
            }
            try {
                final PropertyValue value = item.getPropertyValue();
                this.decodeValue(value);
                this.properties.putEntry(item.getKey(), value);
            } catch (RuntimeException ignored) {
                // entries that cannot be read are skipped
            }
        }
    }

    // the two text variants of property 3604511/3604510 are transformed before they are stored
    private void decodeValue(final PropertyValue value) {
        if (value.getFullType() == 3604511L) {
            value.setRawData(ByteOps.transform(value.getData(), 0));
        } else if (value.getFullType() == 3604510L) {
            value.setRawData(ByteOps.transform(value.getData(), 1));
        }
    }

    public final String readPrimaryText() {
        if (getProperties().containsId(1703967L)) {
            return ByteEncodings.utf8()
                    .decode(getProperties().getEntry(1703967L).getData());
        }
        return getProperties().containsId(1703966L) ? ByteEncodings.ansi()
                .decode(getProperties().getEntry(1703966L).getData()) : StringUtils.EMPTY;
    }

    public final String readSecondaryText() {
        if (getProperties().containsId(3604511L)) {
            return ByteEncodings.utf8()
                    .decode(getProperties().getEntry(3604511L).getData());
        }
        return getProperties().containsId(3604510L)
                ? ByteEncodings.ansi()
                .decode(getProperties().getEntry(3604510L).getData()) : StringUtils.EMPTY;
    }

    public final String readEncodedText() {
        String contact;
        if (mode == 0) {
            if (getProperties().containsId(4325407L)) {
                contact = ByteEncodings.utf8()
                        .decode(getProperties().getEntry(4325407L).getData());
            } else {
                contact = getProperties().containsId(4325406L)
                        ? ByteEncodings.ansi()
                        .decode(getProperties().getEntry(4325406L).getData()) : StringUtils.EMPTY;
            }
        } else {
            if (!getProperties().containsId(4260098L)) {
                return null;
            }
            final byte[] data = getProperties().getEntry(4260098L).getData();
            if (data != null && data.length != 0 && data.length > 24) {
                // skips the first 24 bytes and keeps the text up to the first NUL
                final byte[] buffer = new byte[data.length - 24];
                ArrayCopier.copy(ArrayUtils.wrap(data), 24, ArrayUtils.wrap(buffer), 0, buffer.length);
                final String decoded = ByteEncodings.utf8()
                        .decode(buffer);
                final String[] parts = StringUtils.split(decoded, '\u0000');
                return parts[0];
            }
            contact = null;
        }
        return contact;
    }

    public final String readTertiaryText() {
        if (getProperties().containsId(235077663L)) {
            return ByteEncodings.utf8()
                    .decode(getProperties().getEntry(235077663L).getData());
        }
        return getProperties().containsId(235077662L) ? ByteEncodings.ansi()
                .decode(getProperties().getEntry(235077662L).getData()) : StringUtils.EMPTY;
    }

    public final String readQuaternaryText() {
        if (getProperties().containsId(235143199L)) {
            return ByteEncodings.utf8()
                    .decode(getProperties().getEntry(235143199L).getData());
        }
        return getProperties().containsId(235143198L)
                ? ByteEncodings.ansi()
                .decode(getProperties().getEntry(235143198L).getData()) : StringUtils.EMPTY;
    }

    public final ApiContext getProperties() {
        return this.properties;
    }

    final CompactId getStream() {
        return this.stream;
    }

    final String getLabel() {
        String contact = this.label;
        if (contact == null) {
            contact = "";
        }
        return contact;
    }

    final void setLabel(String value) {
        label = value;
    }

    final boolean matches(Condition condition) {
        boolean result;
        if (condition != null && condition.getAttributes() != null) {
            if (condition.getAttributes().get(FilterKeys.KEY_OP) != null) {
                final String op = condition.getAttributes().get(FilterKeys.KEY_OP).getText();
                switch (KEY_TABLE.indexOf(op)) {
                    case 0: {
                        result = this.matchesAll(condition);
                        break;
                    }
                    case 1: {
                        result = this.matchesAny(condition);
                        break;
                    }
                    default: {
                        result = false;
                        break;
                    }
                }
                return result;
            }
            return condition.getAttributes().get(FilterKeys.KEY_FIELD) != null && this.matchesField(condition);
        } else {
            return false;
        }
    }

    private boolean matchesAny(final Condition condition) {
        final Iterator iterator = condition.getChildren().iterator();
        while (iterator.hasNext()) {
            if (this.matches((Condition) iterator.next())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesAll(final Condition condition) {
        final Iterator iterator = condition.getChildren().iterator();
        while (iterator.hasNext()) {
            if (!this.matches((Condition) iterator.next())) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesField(final Condition condition) {
        if (condition.getAttributes() == null) {
            return false;
        }
        boolean result2 = false;
        final String field = ComparisonOperators.getValue(condition, FilterKeys.KEY_FIELD);
        final String expected = ComparisonOperators.getValue(condition, FilterKeys.KEY_EXPECTED);
        final String extra = ComparisonOperators.getValue(condition, FilterKeys.KEY_EXTRA);
        if (condition.getAttributes().get(FilterKeys.KEY_IGNORE_CASE) != null) {
            result2 = BooleanParser.parse(condition.getAttributes().get(FilterKeys.KEY_IGNORE_CASE).getText());
        }
        if (!StringUtils.isEmpty(field) && !StringUtils.isEmpty(expected)) {
            boolean result = false;
            switch (KEY_TABLE.indexOf(field)) {
                case 8: {
                    result = (ComparisonOperators.compareStrings(this.readEncodedText(), expected, extra, result2) || ComparisonOperators.compareStrings(this.tag, expected, extra, result2));
                    break;
                }
                case 5: {
                    result = this.matchesChildText(field, expected, extra);
                    break;
                }
                case 6: {
                    result = this.matchesChildText(field, expected, extra);
                    break;
                }
                case 7: {
                    result = this.matchesChildText(field, expected, extra);
                    break;
                }
                case 13: {
                    result = this.matchesStringValue(expected, extra);
                    break;
                }
                case 14: {
                    final String photo = ContactExporter.extractPhoto(this.getProperties());
                    result = (photo != null && ComparisonOperators.compareStrings(photo, expected, extra, false));
                    break;
                }
                case 2: {
                    result = (ComparisonOperators.compareStrings(this.readSecondaryText(), expected, extra, result2) || ComparisonOperators.compareStrings(this.getLabel(), expected, extra, result2) || ComparisonOperators.compareStrings(this.readEncodedText(), expected, extra, result2) || ComparisonOperators.compareStrings(this.readQuaternaryText(), expected, extra, result2) || ComparisonOperators.compareStrings(this.readTertiaryText(), expected, extra, result2));
                    break;
                }
                case 4: {
                    result = ComparisonOperators.compareStrings(this.getLabel(), expected, extra, result2);
                    break;
                }
                case 3: {
                    result = ComparisonOperators.compareStrings(this.readSecondaryText(), expected, extra, result2);
                    break;
                }
                case 9: {
                    result = ComparisonOperators.compareStrings(this.readPrimaryText(), expected, extra, result2);
                    break;
                }
                case 10: {
                    result = this.matchesText(expected, extra, result2);
                    break;
                }
                case 11: {
                    result = this.matchesLongValue(expected, extra);
                    break;
                }
                case 12: {
                    result = this.matchesIntRange(expected, extra);
                    break;
                }
                case 15: {
                    result = this.matchesFlag(1L, expected, extra);
                    break;
                }
                case 16: {
                    result = this.matchesFlag(16L, expected, extra);
                    break;
                }
                case 17: {
                    result = this.matchesFlag(8L, expected, extra);
                    break;
                }
                case 18: {
                    result = this.matchesFlag(2L, expected, extra);
                    break;
                }
                case 19: {
                    result = this.matchesFlag(32L, expected, extra);
                    break;
                }
                case 20: {
                    result = this.matchesFlag(64L, expected, extra);
                    break;
                }
                case 21: {
                    result = this.matchesFlag(128L, expected, extra);
                    break;
                }
                case 22: {
                    result = this.matchesFlag(256L, expected, extra);
                    break;
                }
                case 23: {
                    result = this.matchesFlag(512L, expected, extra);
                    break;
                }
                case 24: {
                    result = this.matchesFlag(1024L, expected, extra);
                    break;
                }
                default: {
                    throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{field}));
                }
            }
            return result;
        }
        return false;
    }

    private boolean matchesChildText(String type, String expected, String extra) {
        Iterable inline = this.childNodes == null ? new EmptyList<AddressSpec>() :
                this.childNodes;
        String compare = StringUtils.EMPTY;

        for (final AddressSpec node : (Iterable<AddressSpec>) inline) {
            if ("".equals(type) && node.getKind() == 1) {
                compare = StringUtils.concat(compare, node.getPrefix() + " " + node.getSuffix() + " ");
            }

            if ("".equals(type) && node.getKind() == 2) {
                compare = StringUtils.concat(compare, node.getPrefix() + " " + node.getSuffix() + " ");
            }

            if (StringDecoder.decode(new byte[]{}).equals(type) && node.getKind() == 3) {
                compare = StringUtils.concat(compare, node.getPrefix() + " " + node.getSuffix() + " ");
            }
        }

        return ComparisonOperators.compareStrings(compare, expected, extra, true);
    }

    private boolean matchesStringValue(String expected, String expected2) {
        if (!this.properties.containsId(3735616L)) return false;

        AddressList dtValue = this.properties.getEntry(3735616L).getDateTime().normalized();
        AddressList dtExp = AddressList.parse(expected2, Options.defaults()).normalized();
        // values longer than 12 characters are treated as carrying a time part
        final int timeParsed = expected2.length() > 12 ? 1 : 0;
        return ComparisonOperators.compareDates(dtValue.normalized(), expected, dtExp.normalized(), timeParsed);
    }

    private boolean matchesLongValue(String expected, String expected2) {
        if (!this.properties.containsId(235405315L)) {
            return false;
        }
        final long value = this.properties.getEntry(235405315L).getInt64();

        long expexted = 0;
        long[] expexted2 = {0};
        LongParser.parseLong(expected2, expexted2);
        expexted = expexted2[0];
        return value > 0 && expexted > 0 && ComparisonOperators.compareLongs(value, expected, expexted);
    }

    private boolean matchesIntRange(String expected, String expected2) {
        if (!this.properties.containsId(1507331L)) {
            return false;
        }
        final int value32 = this.properties.getEntry(1507331L).getInt32();

        long expected2L = 0;
        long[] e2 = {expected2L};
        LongParser.parseLong(expected2, e2);
        expected2L = e2[0];
        return value32 >= 0 && value32 <= 2 && expected2L >= 0 && expected2L <= 2 && ComparisonOperators.compareLongs(value32, expected, expected2L);
    }

    private boolean matchesText(String expected, String expected2, boolean ignoreCase) {
        final String value;
        if (this.properties.containsId(271908895L)) {
            value = this.properties.getEntry(271908895L).getString();
        } else {
            if (!this.properties.containsId(271908894L)) {
                return false;
            }
            value = this.properties.getEntry(271908894L).getString();
        }
        final String value2 = StringUtils.trimEnd(StringUtils.trimStart(value, new char[0]), new char[0]);
        final String expected3 = StringUtils.trimEnd(StringUtils.trimStart(expected2, new char[0]), new char[0]);
        return ComparisonOperators.compareStrings(value2, expected, expected3, ignoreCase);
    }

    private boolean matchesFlag(long flag, String expected, String expected2) {
        if (this.properties.containsId(235339779L)) {
            final long value = this.properties.getEntry(235339779L).getInt64();
            if (value >= 0) {
                return ByteOps.compare(value, expected, flag, expected2);
            }
        }
        return false;
    }

    private static final EncodingSelector KEY_TABLE;

    static {
        KEY_TABLE = new EncodingSelector(
                StringDecoder.decode(new byte[]{}), "",
                StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}), "", "",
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
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}));
    }
}
