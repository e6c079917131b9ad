/*
 * Reads document properties from one entry group into a new ParsedProperties. tryParse first
 * copies the group title. It then walks every block whose name matches a marker and resolves each
 * record name through the propertyTags selector to a case number from 0 to 10. Each case unescapes
 * the HTML in the record value and hands it to one setter or address-list parser, and most cases
 * swallow their own parse failures. NodeCollection.fromGroups calls tryParse once per group.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.diagnostics.ErrorLogger;
import com.belvovio.comparison.internal.mail.runtime.lookup.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.util.AddressList;

class ParsedProperties extends PageContext
{
    /**
     * Maps a normalized record name to the case number used by the switch in tryParse, and is
     * built once in the static block.
     */
    private static final EncodingSelector propertyTags;
    
    /**
     * The constructor is private, so instances come only from tryParse.
     */
    private ParsedProperties() {
    }
    
    // Fills result[0] from the group's matching blocks; returns whether any property was read.
    static boolean tryParse(final EntryGroup group, final ParsedProperties[] result) {
        // Clearing result[0] first means a rejected group leaves null behind. The caller must pass
        // an array of at least one slot, because this write sits outside any try.
        result[0] = null;
        boolean found = false;
        if (group == null || group.getBlocks() == null || group.getBlocks().length == 0) {
            return false;
        }
        // From here on result[0] is a fresh object even when tryParse returns false, for example
        // when a group has blocks but no title and no matching records.
        result[0] = new ParsedProperties();
        // A non-null group title alone is enough to make tryParse return true.
        if (group.getTitle() != null) {
            result[0].setTitle(group.getTitle());
            found = true;
        }
        final Block[] blocks = group.getBlocks();
        for (int length = blocks.length, i = 0; i < length; ++i) {
            final Block block = blocks[i];
            // This try spans the whole block. An exception that no case catches, such as one from
            // case 9, skips the rest of this block's records but moves on to the next block.
            try {
                // The null and length checks run before any dereference. A block is read only when
                // its name contains the marker, ignoring case, and it has at least one record.
                if (block.getName() != null && StringUtils.containsIgnoreCase(block.getName(), StringDecoder.decode(new byte[] {})) && block.getData() != null && block.getData().getRecords() != null && block.getData().getRecords().length > 0) {
                    for (final FormRecord formRecord : block.getData().getRecords()) {
                        if (formRecord.getName() != null) {
                            // The record name is normalized before the lookup, so the tags in
                            // propertyTags are compared against the normalized form.
                            switch (propertyTags.lookup(StringUtils.normalize(formRecord.getName()))) {
                                case 0: {
                                    found = true;
                                    // For case 0 the decoded value is tried first. If
                                    // TextCodec.decode throws, the unescaped text is stored as is,
                                    // so title2 is still set.
                                    final String value = StringEncoder.unescapeHtml(formRecord.getValue());
                                    try {
                                        result[0].setTitle2(TextCodec.decode(value));
                                    }
                                    catch (RuntimeException ex) {
                                        result[0].setTitle2(value);
                                    }
                                    break;
                                }
                                case 1: {
                                    found = true;
                                    try {
                                        // For case 1 the value is parsed into a temporary range
                                        // list, and only its first item is added. An empty parse
                                        // or a parse failure adds nothing.
                                        final AllSlidesRange list = new AllSlidesRange();
                                        list.parse(StringEncoder.unescapeHtml(formRecord.getValue()));
                                        if (list.size() > 0) {
                                            result[0].addEntry(list.get_Item(0));
                                        }
                                    }
                                    catch (RuntimeException ex) {
                                    }
                                    break;
                                }
                                case 2: {
                                    found = true;
                                    try {
                                        // For case 2 a failure logs the raw value and the current
                                        // title2. title2 is non-null only if a case 0 record came
                                        // earlier in the same pass.
                                        result[0].getToList().parse(StringEncoder.unescapeHtml(formRecord.getValue()));
                                    }
                                    catch (RuntimeException ex) {
                                        ErrorLogger.log(StringEncoder.unescapeHtml(formRecord.getValue()));
                                        ErrorLogger.log(result[0].getTitle2());
                                    }
                                    break;
                                }
                                case 3: {
                                    found = true;
                                    try {
                                        // For cases 3 and 4 the values are parsed into the cc and
                                        // bcc lists, and parse errors are dropped silently.
                                        result[0].getCcList().parse(StringEncoder.unescapeHtml(formRecord.getValue()));
                                    }
                                    catch (RuntimeException ex) {
                                    }
                                    break;
                                }
                                case 4: {
                                    found = true;
                                    try {
                                        result[0].getBccList().parse(StringEncoder.unescapeHtml(formRecord.getValue()));
                                    }
                                    catch (RuntimeException ex) {
                                    }
                                    break;
                                }
                                case 5: {
                                    found = true;
                                    try {
                                        result[0].setTag(StringEncoder.unescapeHtml(formRecord.getValue()));
                                    }
                                    catch (RuntimeException ex) {
                                    }
                                    break;
                                }
                                case 6: {
                                    found = true;
                                    try {
                                        // For cases 6 and 7 the created and modified values are
                                        // the getValue() result of AddressList.parse. When parsing
                                        // throws, the setter is not called at all.
                                        result[0].setCreated(AddressList.parse(StringEncoder.unescapeHtml(formRecord.getValue())).getValue());
                                    }
                                    catch (RuntimeException ex) {
                                    }
                                    break;
                                }
                                case 7: {
                                    found = true;
                                    try {
                                        result[0].setModified(AddressList.parse(StringEncoder.unescapeHtml(formRecord.getValue())).getValue());
                                    }
                                    catch (RuntimeException ex) {
                                    }
                                    break;
                                }
                                case 8: {
                                    found = true;
                                    try {
                                        // The flag becomes true only for the exact text 1. A value
                                        // such as 0, true or an empty string gives false.
                                        result[0].setVisible("1".equals(StringEncoder.unescapeHtml(formRecord.getValue())));
                                    }
                                    catch (RuntimeException ex) {
                                        ErrorLogger.log(ex.getMessage());
                                    }
                                    break;
                                }
                                case 9: {
                                    found = true;
                                    // Case 9 has no try of its own, so an exception here falls to
                                    // the block-level catch and stops reading this block.
                                    result[0].setEnabled("1".equals(StringEncoder.unescapeHtml(formRecord.getValue())));
                                    break;
                                }
                                case 10: {
                                    found = true;
                                    final String unescapeHtml = StringEncoder.unescapeHtml(formRecord.getValue());
                                    // Three case-insensitive comparisons are checked in order and
                                    // give page index 1, 5 or 2. Any other value, including null,
                                    // falls through to 0.
                                    if (StringUtils.equalsIgnoreCase(unescapeHtml, StringDecoder.decode(new byte[] {}))) {
                                        result[0].setPageIndex(1);
                                        break;
                                    }
                                    if (StringUtils.equalsIgnoreCase(unescapeHtml, StringDecoder.decode(new byte[] {}))) {
                                        result[0].setPageIndex(5);
                                        break;
                                    }
                                    if (StringUtils.equalsIgnoreCase(unescapeHtml, StringDecoder.decode(new byte[] {}))) {
                                        result[0].setPageIndex(2);
                                        break;
                                    }
                                    result[0].setPageIndex(0);
                                    break;
                                }
                                default: {
                                    // Any lookup result outside 0 to 10 leaves the record ignored
                                    // and found unchanged.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            catch (RuntimeException ex) {}
        }
        // found is true when the title was copied or any recognized record was met, even if that
        // record's value failed to parse.
        return found;
    }
    
    static {
        // The selector is given eleven tags, one for each case 0 to 10. The fourth tag, cc, lines
        // up with case 3, which fills the cc list, so the switch treats the lookup result as the
        // zero-based position of the matched tag. Keep the argument order and the case numbers in
        // step.
        propertyTags = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), "", "cc", StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    }
}
