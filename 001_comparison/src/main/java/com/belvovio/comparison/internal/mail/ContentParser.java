/*
 * Turns one parsed markup record, a root element plus the raw byte buffer its children decode
 * from, into a MailItem. build dispatches on state, and only state 3, set by the three-argument
 * constructor, reaches buildFromRecord. That method walks the root's children, uses keyTable to
 * map each child's tag name to a case number, and turns each case into an item property, a flag
 * bit, a pending name, or a call to appendItems or parseSpecs. Flag bits and the item's name are
 * collected across the loop and applied only once it ends.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.core.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.mail.core.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.mail.system.globalization.Locales;
import com.belvovio.comparison.internal.mail.system.io.StringSource;
import com.belvovio.comparison.internal.mail.system.lang.NumberUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.util.EncodingSelector;
import com.belvovio.comparison.internal.mail.system.xml.TokenReader;

class ContentParser {
    /**
     * Values 0 to 2 make build throw NotImplementedException, 3 builds from the record, and any
     * other value throws ArgumentOutOfRangeException.
     */
    protected int state;
    protected MarkupElement root = null;
    protected byte[] data = null;
    private RecordContext context;

    /**
     * The number select returns for a child's tag picks the case in buildFromRecord's switch; any
     * result outside 0 to 29 lands in default and the child is skipped.
     */
    private static final EncodingSelector keyTable = new EncodingSelector(
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

    /**
     * Leaves state at 0, so build on an instance made this way throws NotImplementedException.
     */
    public ContentParser() {
    }

    /**
     * Sets state 3, the only state build can process; root and data must both be non-null, or
     * buildFromRecord returns null.
     */
    public ContentParser(MarkupElement root1, byte[] data1, RecordContext context1) {
        state = 3;
        this.data = data1;
        this.root = root1;
        context = context1;
    }

    MailItem build() {
        switch (state) {
            case 0:
            case 1:
            case 2:
                throw new NotImplementedException();

            case 3:
                return buildFromRecord();

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Returns null when root or data is missing or when the root's tag name differs from the
     * expected one.
     */
    private MailItem buildFromRecord() {
        if (root == null || data == null) {
            return null;
        }
        if (!StringDecoder.decode(new byte[]{}).equals(root.getTagName())) {
            return null;
        }
        MailItem item = new MailItem(1);
        item.setContext(context);

        // The names and showFullName are resolved only after the loop, so the result does not
        // depend on the order of the children; argValue starts from the item's current flags so
        // that bits the item already holds are kept.
        String displayName = null;
        String personalName = null;
        boolean showFullName = false;
        long argValue = item.getFlagsValue();
        for (MarkupElement child : root.getChildren()) {
            switch (keyTable.select(child.getTagName())) {
                // An embedded message replaces the whole result: it is returned at once, and the
                // item being built, together with any children not yet visited, is dropped.
                case 0: {
                    ManagedOptions opts = new ManagedOptions();
                    opts.setFlag(true);
                    MailMessage2 embedded = MailMessage2.fromElement(child.decodeElement(data), opts);
                    return MailItem.fromPackage(embedded, ConversionState.createAlternate());
                }
                case 1: {
                    String value = StringEncoder.normalize(child.decodeText(data));
                    displayName = value;
                }
                break;
                // Only the first parsed entry is used; both PRIMARY_CONTACT_VALUE and
                // PRIMARY_CONTACT_ALT_VALUE receive its getValue result.
                case 2: {
                    EmptyList entries = child.parseEntries(data);
                    if (entries.size() > 0) {
                        item.setProperty(PropertyKeys.PRIMARY_CONTACT_KIND,
                                ((ContactField) entries.get_Item(0)).getKind());
                        item.setProperty(PropertyKeys.PRIMARY_CONTACT_VALUE,
                                ((ContactField) entries.get_Item(0)).getValue());
                        item.setProperty(PropertyKeys.PRIMARY_CONTACT_ALT_VALUE,
                                ((ContactField) entries.get_Item(0)).getValue());
                        item.setProperty(PropertyKeys.PRIMARY_CONTACT_LABEL,
                                ((ContactField) entries.get_Item(0)).getLabel());
                        item.setProperty(PropertyKeys.PRIMARY_CONTACT_TEXT,
                                Bits.formatContact((ContactField) entries.get_Item(0)));
                    }
                }
                break;
                case 3: {
                    int prio = child.parseIntOrZero(data);
                    item.setProperty(PropertyKeys.PRIORITY, Integer.valueOf(prio));
                }
                break;
                case 4: {
                    String full = StringEncoder.normalize(child.decodeText(data));
                    personalName = full;
                }
                break;
                case 5: {
                    String value = child.decodeText(data);
                    item.setProperty(PropertyKeys.VALUE, value);
                }
                break;
                case 6: {
                    // The mailbox is stored only when AddressList.matches returns true against
                    // AddressList.EMPTY; otherwise the property stays unset.
                    AddressList enumerable = child.parseElement(data).getMailbox();
                    if (AddressList.matches(enumerable, AddressList.EMPTY)) {
                        item.setProperty(PropertyKeys.PRIMARY_MAILBOX,
                                enumerable.getMailbox());
                    }
                }
                break;

                case 7: {
                    AddressList enumerable = child.parseElement(data).getMailbox();
                    if (AddressList.matches(enumerable, AddressList.EMPTY)) {
                        item.setProperty(PropertyKeys.SECONDARY_MAILBOX,
                                enumerable.getMailbox());
                    }
                }
                break;
                case 8: {
                    AddressList enumerable = child.parseElement(data).getMailbox();
                    if (AddressList.matches(enumerable, AddressList.EMPTY)) {
                        item.setProperty(PropertyKeys.TERTIARY_MAILBOX,
                                enumerable.getMailbox());
                    }
                }
                break;
                case 9: {
                    String subject = child.decodeText(data);
                    item.setProperty(PropertyKeys.SUBJECT, subject);
                }
                break;
                // A null decode result leaves BINARY_CONTENT unset rather than storing null.
                case 10: {
                    byte[] binary = child.decodeBase64(data);
                    if (binary != null) {
                        item.setProperty(PropertyKeys.BINARY_CONTENT, binary);
                    }
                }
                break;
                case 11: {
                    String text = child.decodeText(data);
                    item.setProperty(PropertyKeys.TEXT, text);
                }
                break;
                // Cases 12 to 14 share appendItems with kinds 1 to 3, and each call appends to the
                // same table entries, so entry indexes keep counting across the three lists.
                case 12: {
                    appendItems(child.parseEntries(data), 1, item);
                }
                break;
                case 13: {
                    appendItems(child.parseEntries(data), 2, item);
                }
                break;
                case 14: {
                    appendItems(child.parseEntries(data), 3, item);
                }
                break;
                // Cases 15, 17, 18, 21, 23, 25, 26 and 27 parse their child and discard the value.
                case 15: {
                    child.parseIntOrZero(data);
                }
                break;
                case 16: {
                    showFullName = child.parseBoolean(data);
                }
                break;
                case 17: {
                    child.parseBoolean(data);
                }
                break;
                case 18: {
                    child.parseIntOrZero(data);
                }
                break;
                // Cases 19, 20 and 24 pass their boolean to Bits.withBit with the masks 1, 32 and
                // 8, which are separate bits, so these children do not overwrite one another's
                // results in argValue.
                case 19: {
                    boolean flag = child.parseBoolean(data);
                    argValue = Bits.withBit(flag, 1L, argValue);
                }
                break;
                case 20: {
                    boolean flag = child.parseBoolean(data);
                    argValue = Bits.withBit(flag, 32L, argValue);
                }
                break;
                case 21: {
                    child.parseBoolean(data);
                }
                break;
                case 22: {
                    int pri = child.parseIntOrZero(data);
                    item.setProperty(PropertyKeys.IMPORTANCE,
                            Integer.valueOf(pri));
                }
                break;
                case 23: {
                    child.parseIntOrZero(data);
                }
                break;
                case 24: {
                    boolean cat = child.parseBoolean(data);
                    argValue = Bits.withBit(cat, 8L, argValue);
                }
                break;
                case 25: {
                    child.parseFlag(data);
                }
                break;
                case 26: {
                    child.parseBoolean(data);
                }
                break;
                case 27: {
                    child.parseFlag(data);
                }
                break;
                case 28: {
                    String specs = child.decodeText(data);
                    parseSpecs(specs, item);
                }
                break;
                case 29: {
                    // A null or empty array leaves the item's values untouched.
                    String[] cats = child.parseValues(data);
                    if (cats != null && cats.length > 0) {
                        item.setValues(cats);
                    }
                }
                break;
                default:
                break;

            }
        }

        // The flags are written once, after every child has been read.
        item.setFlagsValue(argValue);
        // The personal name, kind 1, is used only if showFullName ended true and that child was
        // present; otherwise the display name is added with kind 0, and if neither name was seen,
        // no name is added.
        if (showFullName && personalName != null) {
            item.addName(personalName, 1);
        } else if (displayName != null) {
            item.addName(displayName, 0);
        }

        return item;
    }

    /**
     * Each entry becomes an AddressSpec whose index is the table size before it is added, so it
     * matches the slot it will take; with 2 existing entries and three new ones, the new indexes
     * are 2, 3 and 4.
     */
    private void appendItems(EmptyList<ContactField> entries, int kind, MailItem item1) {
        String header = StringUtils.EMPTY;
        for (ContactField entry : entries) {
            AddressSpec addr = new AddressSpec(entry.getValue(), entry.getKind(),
                    entry.getLabel(), kind, item1.getTableEntries().size(), 1,
                    item1.getNextIndex());
            // The first formatted entry goes in with no separator and later ones are prefixed with
            // ";", giving "a" and then "a;b"; an empty list stores an empty header.
            header = StringUtils.concat(header,
                    (StringUtils.isEqual(header, StringUtils.EMPTY)) ? addr.format()
                            : StringUtils.concatAll(new String[] { ";", addr.format() }));
            item1.getTableEntries().add(addr);
        }

        switch (kind) {
            case 1:
                item1.setProperty(PropertyKeys.PRIMARY_ENTRY_LIST, header);
                break;
            case 2:
                item1.setProperty(PropertyKeys.SECONDARY_ENTRY_LIST, header);
                break;
            case 3:
                item1.setProperty(PropertyKeys.TERTIARY_ENTRY_LIST, header);

            default:
        }
    }

    /**
     * Only tokens of type 1 with a count above 0 become sections, and index numbers these from 1
     * in reading order; a null or empty input adds nothing.
     */
    private void parseSpecs(String s, MailItem item) {
        if (StringUtils.isNullOrEmpty(s)) {
            return;
        }
        int index = 0;
        // The text is wrapped by a format template before tokenizing, so the reader sees s inside
        // that template rather than on its own.
        s = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{s});
        TokenReader reader = TokenReader.create(new StringSource(s));
        while (reader.hasNext()) {
            if (reader.getType() != 1) {
                continue;
            }
            if (reader.getCount() <= 0) {
                continue;
            }
            index++;

            String name = null;
            if (reader.hasAttribute(StringDecoder.decode(new byte[] {}))) {
                name = reader.readValue();
            }

            // name stays null when the name attribute is absent; the section is attached to the
            // item before its optional properties are set.
            Element2 elem = new Element2(name, new byte[0], index, 1, false, 0);
            elem.attach(item);

            if (reader.hasAttribute(StringDecoder.decode(new byte[] {}))) {
                elem.setProperty(PropertyKeys.SECTION_REFERENCE,
                        reader.readValue());
            }

            if (reader.hasAttribute(StringDecoder.decode(new byte[] {}))) {
                // Commas are turned into dots and the result is parsed with the invariant locale,
                // so "1,5" and "1.5" both give 1.5.
                elem.setProperty(PropertyKeys.SECTION_SCALE,
                        Float.valueOf(NumberUtils.parseFloat(
                                StringUtils.replace(reader.readValue(), ',', '.'),
                                Locales.getInvariant())));
            }

            if (reader.hasAttribute(StringDecoder.decode(new byte[] {}))) {
                elem.setProperty(PropertyKeys.SECTION_TYPE,
                        reader.readValue());
            }

            if (reader.hasAttribute(StringDecoder.decode(new byte[] {}))) {
                elem.setProperty(PropertyKeys.SECTION_ID,
                        reader.readValue());
            }

            if (reader.hasAttribute(StringDecoder.decode(new byte[] {}))) {
                elem.setProperty(PropertyKeys.SECTION_LOCATION,
                        reader.readValue());
            }

            // Sections are added in the order their tokens are read.
            item.getSections().add(elem);
        }
    }
}
