/*
 * Walks the entries matched by a ZipEntryReader, parses each entry's bytes as a markup tree, and
 * turns each child element of that tree into a MailItem, one per hasNext call. hasNext does the
 * work: it converts the child according to its tag, resolves the item's attachments against the
 * same reader, and stores the item for getCurrent and next. advanceToNextDocument refills
 * currentData and currentDocument when the children of the current tree run out. Failures go to
 * the reader's error handler when one is set and are rethrown otherwise.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.collections.dictionary.ItemIterable;
import com.belvovio.comparison.internal.enumsupport.streams.ByteStream;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.selection.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.selection.EncodingSelector;

class PageIterator implements ItemIterable<MailItem>, IResettableIterator {
    /**
     * Item built by the last hasNext call; it is null while a child is being converted and after a
     * failed conversion.
     */
    private MailItem currentPage;
    /**
     * Supplies the entries, the end record passed to every converter, and the error handler.
     */
    private ZipEntryReader context;
    private LocalizedText cursor;
    /**
     * Raw bytes of the entry that currentDocument was parsed from; every converter receives them
     * along with the child element.
     */
    private byte[] currentData;
    private MarkupElement currentDocument;
    /**
     * Index of the next child of currentDocument to convert; it is reset to 0 whenever a new tree
     * is loaded.
     */
    private int documentIndex;
    /**
     * A value of -1 means no cap; any other value makes hasNext return false once emittedCount
     * exceeds it.
     */
    private int pageLimit;
    /**
     * Counts consumed children, including the ones whose conversion failed and was reported.
     */
    private int emittedCount;
    /**
     * Maps a child's tag name to the case index that picks a converter in hasNext.
     */
    private final static EncodingSelector tagMapper = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    @Override
    public final void dispose() {

    }

    @Override
    public final boolean hasNext() {
        // Each hasNext call consumes one child, and next only returns it, so call hasNext exactly
        // once before each next; a second call skips an item. The loop runs while the current tree
        // has unread children or a new tree can be loaded.
        while ((currentDocument != null && currentDocument.getChildren().size() > documentIndex) || advanceToNextDocument()) {
            currentPage = null;
            try {
                // Each case builds the item with a different converter from the same child, data
                // and end record; any other index throws NotImplementedException2.
                switch (tagMapper.indexOf(currentDocument.getChildren().get_Item(documentIndex).getTagName())) {
                    case 0:
                        currentPage = new MessageElementReader(
                                currentDocument.getChildren().get_Item(documentIndex),
                                currentData,
                                context.getEndRecord())
                                .getRecord();
                        break;
                    case 1:
                        currentPage = new CalendarEventConverter(
                                currentDocument.getChildren().get_Item(documentIndex),
                                currentData,
                                context.getEndRecord())
                                .getBuilder();
                        break;
                    case 2:
                        currentPage = new ElementResolver(
                                currentDocument.getChildren().get_Item(documentIndex),
                                currentData,
                                context.getEndRecord())
                                .getRecord();
                        break;
                    case 3:
                        currentPage = new PropertySetBuilder(
                                currentDocument.getChildren().get_Item(documentIndex),
                                currentData,
                                context.getEndRecord())
                                .build();
                        break;
                    case 4:
                        currentPage = new ContentParser(
                                currentDocument.getChildren().get_Item(documentIndex),
                                currentData,
                                context.getEndRecord())
                                .build();
                        break;
                    default:
                        throw new NotImplementedException2();
                }
            } catch (RuntimeException exc2) {
                // A failed conversion skips only this child: with no handler the exception
                // propagates, otherwise it is reported with code 1 and the parent tree's tag name.
                if (context.getErrorHandler() == null) {
                    throw exc2;
                }

                context.getErrorHandler().report(
                        context.createError(
                                1,
                                exc2
                        ),
                        currentDocument.getTagName()
                );
                // Both counters advance, so the failed child is not retried and still counts
                // toward the limit.
                ++documentIndex;
                ++emittedCount;
                continue;
            }
            // Attachments are handled in two passes: first gather the entry names so the reader
            // can index them in one collectEntries call, then read each entry.
            if (currentPage.getAttachments().size() > 0) {
                IItemCollection names = new EmptyList<String>();
                for (Element2 attachment : currentPage.getAttachments()) {
                    String name = attachment.getString(PropertyKeys.ENTRY_NAME.getTag());
                    // Attachments with no name, or with a name ending in the fixed suffix, are not
                    // looked up.
                    if (name != null
                            && !StringUtils.endsWith(
                            name,
                            StringDecoder.decode(new byte[]{}),
                            (short) 5)
                    ) {
                        names.addItem(name);
                    }
                }

                ZipEntryReader.ZipEntryIndex idx = context.collectEntries(names);
                for (int i = 0; i < names.size(); ++i) {
                    Element2 attachment = currentPage.getAttachments().get_Item(i);
                    EntryReadResult af = context.readEntryAt(idx.getEntry((String) names.get_Item(i)));
                    // A read error is reported under the entry name, and that attachment gets no
                    // data.
                    if (af.error != null) {
                        context.getErrorHandler().report(af.error, (String) names.get_Item(i));
                        continue;
                    }

                    // Only attachments of one specific content type are tried as embedded
                    // messages; all others just get their bytes stored.
                    if (StringDecoder.decode(new byte[]{}).equals
                            (attachment.getContentType())) {
                        try {
                            ByteStream memStream = new ByteStream(af.getData());
                            OptionsBase loadOptions;
                            // The detected format decides which options class loads the embedded
                            // bytes.
                            if (FileTypeDetector.isReportFormat(memStream)) {
                                loadOptions = new ReportOptions();
                            } else {
                                loadOptions = new ManagedOptions();
                            }

                            loadOptions.apply(context.getEndRecord());
                            MailMessage2 msg = MailMessage2.load(memStream, loadOptions);
                            MailItem page = MailItem.create(msg, ConversionState.getDefault());
                            // The raw attachment is replaced by a nested MailItem, keyed by the
                            // embedded message's subject.
                            currentPage.getAttachments().removeAt(i);
                            currentPage.getAttachments().add(msg.getSubject(), page);
                        } catch (RuntimeException exc5) {
                            // If the embedded bytes fail to load, they are kept as plain data, the
                            // same as for other content types.
                            currentPage.getAttachments().get_Item(i).setValue(PropertyKeys.ENTRY_DATA, af.getData());
                        }
                    } else {
                        currentPage.getAttachments().get_Item(i).setValue(PropertyKeys.ENTRY_DATA, af.getData());
                    }
                }
            }

            ++documentIndex;
            ++emittedCount;
            // Example with pageLimit 2: the first two items bring emittedCount to 1 and 2 and
            // return true; the third brings it to 3 and returns false, even though that item was
            // already built.
            if (pageLimit == -1)
                return true;
            return emittedCount <= pageLimit;
        }
        return false;
    }

    /**
     * Loads the next matched entry whose bytes parse into a tree with at least one child and
     * returns true; it returns false once the reader finds no more matches.
     */
    private boolean advanceToNextDocument() {
        // Reset first so the new tree is read from its first child.
        documentIndex = 0;
        while (context.findNextMatch(cursor, -1)) {
            EntryReadResult af3 = null;

            // Only a TimeSpanEntry gives data, read from its start ticks; for any other entry af3
            // stays null and goes to the error path below.
            if (BitMask.isInstance(context.getCurrentEntry(), TimeSpanEntry.class)) {
                TimeSpanEntry count3 = (TimeSpanEntry) context.getCurrentEntry();
                af3 = context.readEntryFrom(count3.getStartTicks(), 1);
            }
            // A read error is reported by entry name, and the entry is skipped.
            if (af3 != null && af3.error != null) {
                context.getErrorHandler().report(af3.error, af3.getName());
                continue;
            }

            try {
                if (af3 == null)
                    throw new InvalidOperationException2();

                currentData = af3.getData();
                MarkupParser parser = new MarkupParser(currentData);
                currentDocument = parser.parseTree();

                // A tree with no children is skipped without a report, since hasNext would have
                // nothing to convert.
                if (currentDocument == null || currentDocument.getChildren().size() <= 0)
                    continue;

                return true;
            } catch (RuntimeException exc3) {
                // With no handler the failure propagates; otherwise it is reported with code 1,
                // and the loop tries the next match.
                if (context.getErrorHandler() == null)
                    throw exc3;
                context.getErrorHandler().report(
                        context.createError(
                                1,
                                exc3
                        ),
                        af3 == null ? null : af3.getName()
                );
            }
        }
        return false;
    }

    @Override
    public final void reset() {
        // Iteration runs one way only; restarting is not supported.
        throw new NotImplementedException2();
    }

    public final MailItem getCurrent() {
        return currentPage;
    }

    @Override
    public final IResettableIterator<MailItem> iterator() {
        // Returns itself, so the iterable can be walked only once.
        return this;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        // Does not advance; it returns whatever the last hasNext call built.
        return getCurrent();
    }
}
