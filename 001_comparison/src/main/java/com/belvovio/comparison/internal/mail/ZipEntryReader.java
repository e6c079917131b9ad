/*
 * Walks the header records of a ZIP stream and reads local entries with their data. moveNext steps
 * one record at a time between the layout's start and end offsets, and keeps the pass state in
 * layout.pending, currentEntry, the two path prefixes and matchCount; findNextMatch drives it.
 * collectEntries makes its own pass to index chosen names, and readEntryAt and readEntryFrom seek
 * to a local header and read it; these three restore the caller's stream position. With an
 * errorHandler set, failures are reported and scanning resumes at the next signature; without one
 * they propagate.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.system.io.BitReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;

class ZipEntryReader implements Disposable {
    private BitReader stream;
    /**
     * Scratch bytes of the latest read, overwritten by every reader and by findSignature, so its
     * contents are valid only right after the read that filled it.
     */
    private byte[] buffer;
    private RecordContext endRecord;
    private ZipHeaderLayout layout;
    private ZipErrorHandler errorHandler;
    /**
     * Matches counted by findNextMatch in the current pass; moveNext sets it to -1 when a pass
     * starts or ends, so the first match brings it to 0.
     */
    private int matchCount;
    private ZipEntryIndex entryIndex;
    /**
     * Record from the latest successful moveNext, always built as a TimeSpanEntry, which
     * findNextMatch relies on when it casts it.
     */
    private ZipEntryLocation currentEntry;
    /**
     * Both prefixes are set by classifyPath when a name ends with a marker and steer the kinds of
     * later names; moveNext clears them at the start of a pass, so kinds depend on the order in
     * which names are seen.
     */
    private String contentPrefix;
    private String rootPrefix;
    private static final String contentMarker = StringDecoder.decode(new byte[]{});
    private static final String rootMarker = StringDecoder.decode(new byte[]{});

    final RecordContext getEndRecord() {
        return this.endRecord;
    }

    final ZipEntryLocation getCurrentEntry() {
        return this.currentEntry;
    }

    final ZipErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    /**
     * Reads the header and data at the entry's start ticks, used as a byte offset. A null entry,
     * or any failure without a handler, throws; with a handler, the position is restored and an
     * EntryResult of error type 0 is returned.
     */
    final EntryResult readEntryAt(TimeSpanEntry entry) {
        long position = this.stream.getBaseStream().getPosition();

        try {
            if (entry == null) {
                throw new InvalidOperationException2();
            }

            this.stream.getBaseStream().seek(entry.getStartTicks(), 0);
            // 30 bytes is the fixed part of a ZIP local file header, which readLocalHeader expects
            // to find in buffer.
            this.buffer = this.stream.readBytes(30);
            EntryResult result = this.readLocalHeader(true, 0);
            if (result == null) {
                throw new InvalidOperationException2();
            }

            // Restoring the position keeps a pass in progress undisturbed.
            this.stream.getBaseStream().seek(position, 0);
            return result;
        } catch (RuntimeException e) {
            if (this.errorHandler == null) {
                throw e;
            }

            this.stream.getBaseStream().seek(position, 0);
            return new EntryResult(0, this.createError(0, e));
        }
    }

    final TimeSpanEntry findEntry(String path) {
        return this.entryIndex.getEntry(path);
    }

    /**
     * Like readEntryAt, but from a raw offset and refusing empty entries: readLocalHeader returns
     * null for size 0, which becomes an exception, so with a handler a 0-byte entry yields an
     * EntryResult of the given errorType.
     */
    final EntryResult readEntryFrom(long offset, int errorType) {
        long position = this.stream.getBaseStream().getPosition();

        try {
            this.stream.getBaseStream().seek(offset, 0);
            this.buffer = this.stream.readBytes(30);
            EntryResult result = this.readLocalHeader(false, errorType);
            if (result == null) {
                throw new InvalidOperationException2();
            }

            this.stream.getBaseStream().seek(position, 0);
            return result;
        } catch (RuntimeException e) {
            if (this.errorHandler == null) {
                throw e;
            }

            this.stream.getBaseStream().seek(position, 0);
            return new EntryResult(errorType, this.createError(errorType, e));
        }
    }

    /**
     * Advances the pass until a kind-1 record whose last path segment equals the text's alternate
     * text. Along the way, kind-0 records whose path contains that text are put into entryIndex.
     * Returns false at the end of the records or after a handled failure, which is reported as
     * error type 1.
     */
    final boolean findNextMatch(LocalizedText text, int targetCount) {
        while (true) {
            boolean hasEntry;
            try {
                hasEntry = this.moveNext();
            } catch (RuntimeException e) {
                if (this.errorHandler == null) {
                    throw e;
                }

                this.errorHandler.reportError(this.createError(1, e), null);
                return false;
            }

            // At the end, moveNext has already reset the pass, so the next call starts again from
            // the start offset.
            if (!hasEntry) {
                return false;
            }

            if (this.currentEntry.getKind() == 0 && text != null && StringUtils.contains(this.currentEntry.getPath(), text.getAlternateText())) {
                this.entryIndex.putEntry(this.currentEntry.getPath(), (TimeSpanEntry) this.currentEntry);
            }

            if (this.currentEntry.getKind() == 1) {
                // For 'a/b/c' the index is 3, and the segment compared is 'c'.
                int separatorIndex = StringUtils.lastIndexOf(this.currentEntry.getPath(), "/", (short) 3);
                if (text != null && StringUtils.areEqual(StringUtils.substring(this.currentEntry.getPath(), separatorIndex + 1), text.getAlternateText())) {
                    // With targetCount -1, the first match returns. Otherwise, since a pass starts
                    // the count at -1, targetCount 2 skips the matches counted 0 and 1 and returns
                    // on the third. The count carries over between calls within one pass.
                    if (targetCount != -1) {
                        ++this.matchCount;
                        if (this.matchCount < targetCount) {
                            continue;
                        }
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Returns a kind code and may update a prefix. A name ending with a marker becomes that prefix
     * and gets kind 3. Because the checks run in order, markers take precedence over prefixes, and
     * the content prefix over the root prefix. Other names fall to the suffix tests: any of four
     * suffixes gives 1; otherwise a fifth suffix gives 4, a trailing '/' gives 2, and anything
     * else gives 5.
     */
    private int classifyPath(String path) {
        if (StringUtils.endsWith(path, rootMarker)) {
            this.rootPrefix = path;
            return 3;
        }

        if (StringUtils.endsWith(path, contentMarker)) {
            this.contentPrefix = path;
            return 3;
        }

        if (this.contentPrefix != null && StringUtils.startsWith(path, this.contentPrefix)) {
            return 0;
        }

        if (this.rootPrefix != null && StringUtils.startsWith(path, this.rootPrefix)
                && StringUtils.endsWith(path, StringDecoder.decode(new byte[]{}))) {
            return 1;
        }

        if (!StringUtils.endsWith(path, StringDecoder.decode(new byte[]{}))
                && !StringUtils.endsWith(path, StringDecoder.decode(new byte[]{}))
                && !StringUtils.endsWith(path, StringDecoder.decode(new byte[]{}))
                && !StringUtils.endsWith(path, StringDecoder.decode(new byte[]{}))) {
            if (StringUtils.endsWith(path, StringDecoder.decode(new byte[]{}))) {
                return 4;
            }

            if (StringUtils.endsWith(path, "/")) {
                return 2;
            }

            return 5;
        }

        return 1;
    }

    /**
     * Makes one pass from the start offset, indexing only names found in names, and returns a
     * fresh index with the stream position restored. It leaves pending, currentEntry and
     * entryIndex alone, but classifyPath still updates the prefixes.
     */
    final ZipEntryIndex collectEntries(IItemCollection<String> names) {
        long position = this.stream.getBaseStream().getPosition();
        ZipEntryIndex index = new ZipEntryIndex();

        this.stream.getBaseStream().seek(this.layout.getStartOffset(), 0);
        // Stops once the index holds as many distinct names as the collection has items, or when
        // the position equals the stream length or a nonzero end offset; equality is required, so
        // a record that runs past the end offset does not stop the loop.
        while (index.getEntryCount() < names.size() && this.stream.getBaseStream().getPosition() != this.stream.getBaseStream().getLength()
                && (this.layout.getEndOffset() == 0L || this.stream.getBaseStream().getPosition() != this.layout.getEndOffset())) {
            try {
                this.buffer = this.stream.readBytes(this.layout.getHeaderLength());
                int signature = ArrayUtil.toInt32(this.buffer, 0);
                // The signature is checked only when there is no handler; checkSignature throws
                // unless reportOnce accepts the failure.
                if (signature != this.layout.getSignature() && this.errorHandler == null) {
                    this.checkSignature(StringDecoder.decode(new byte[]{}), signature, StringDecoder.decode(new byte[]{}));
                }

                // With the zip64 flag, the 30-byte header has just been read, so position minus 30
                // is the header's own offset.
                long offset = this.layout.isZip64() ? this.stream.getBaseStream().getPosition() - 30L : 0L;
                short nameLength = ArrayUtil.toInt16(this.buffer, this.layout.getNameLengthOffset());
                byte[] nameBytes = this.stream.readBytes(nameLength);
                String name = ByteEncodings.getNameEncoding().getString(nameBytes);
                // Size, and without the flag also offset, are taken from the bytes read after the
                // name. With the flag, the data is then skipped, so the position lands on the next
                // header.
                this.buffer = this.stream.readBytes(this.layout.getExtraLengthOffset());
                long size;
                if (this.layout.isZip64()) {
                    size = ArrayUtil.toUInt32(this.buffer, 4);
                    // Rejects sizes that are negative, run past the stream end or exceed int
                    // range, before the cast to int.
                    this.checkAvailable(size);
                    this.stream.readBytes((int) size);
                } else {
                    size = ArrayUtil.toUInt32(this.buffer, 12);
                    offset = ArrayUtil.toUInt32(this.buffer, 20);
                }

                if (names.containsItem(name)) {
                    index.putEntry(name, new TimeSpanEntry(name, this.classifyPath(name), offset, size));
                }
            } catch (RuntimeException e) {
                // Recovery needs both a handler and a later signature; findSignature then
                // repositions the stream and the loop retries. Otherwise the exception propagates.
                if (this.errorHandler != null && this.findSignature(this.stream.getBaseStream().getPosition(), this.layout.getSignature())) {
                    this.errorHandler.reportError(this.createError(0, e), null);
                    continue;
                }

                throw e;
            }
        }

        this.stream.getBaseStream().seek(position, 0);
        return index;
    }

    /**
     * Reads the next record into currentEntry and returns true, or returns false at the end.
     * pending is false before the first call and after the end; in that state the stream is
     * rewound to the start offset and the prefixes and matchCount are reset, so a call after the
     * end begins a new pass.
     */
    private boolean moveNext() {
        while (true) {
            if (!this.layout.isPending()) {
                this.stream.getBaseStream().seek(this.layout.getStartOffset(), 0);
                this.contentPrefix = null;
                this.rootPrefix = null;
                this.matchCount = -1;
            }

            if (this.stream.getBaseStream().getPosition() == this.stream.getBaseStream().getLength()
                    || this.layout.getEndOffset() != 0L && this.stream.getBaseStream().getPosition() == this.layout.getEndOffset()) {
                break;
            }

            try {
                this.buffer = this.stream.readBytes(this.layout.getHeaderLength());
                int signature = ArrayUtil.toInt32(this.buffer, 0);
                if (signature != this.layout.getSignature() && this.errorHandler == null) {
                    this.checkSignature(StringDecoder.decode(new byte[]{}), signature, StringDecoder.decode(new byte[]{}));
                }

                long offset = this.layout.isZip64() ? this.stream.getBaseStream().getPosition() - 30L : 0L;
                short nameLength = ArrayUtil.toInt16(this.buffer, this.layout.getNameLengthOffset());
                byte[] nameBytes = this.stream.readBytes(nameLength);
                String name = ByteEncodings.getNameEncoding().getString(nameBytes);
                this.buffer = this.stream.readBytes(this.layout.getExtraLengthOffset());
                long size;
                if (this.layout.isZip64()) {
                    size = ArrayUtil.toUInt32(this.buffer, 4);
                    this.checkAvailable(size);
                    this.stream.readBytes((int) size);
                } else {
                    size = ArrayUtil.toUInt32(this.buffer, 12);
                    offset = ArrayUtil.toUInt32(this.buffer, 20);
                }

                this.currentEntry = new TimeSpanEntry(name, this.classifyPath(name), offset, size);
            } catch (RuntimeException e) {
                // The failure is reported as error type 1, and the loop tries again from wherever
                // findSignature left the stream.
                if (this.errorHandler != null && this.findSignature(this.stream.getBaseStream().getPosition(), this.layout.getSignature())) {
                    this.errorHandler.reportError(this.createError(1, e), null);
                    continue;
                }

                throw e;
            }

            this.layout.setPending(true);
            return this.layout.isPending();
        }

        // Ending the pass also discards the names that findNextMatch gathered.
        this.layout.setPending(false);
        this.entryIndex.clearEntries();
        this.matchCount = -1;
        return this.layout.isPending();
    }

    /**
     * Parses the local header already in buffer, then reads the name, 20 further bytes holding the
     * size at offset 4, and that many data bytes. With allowEmpty false, size 0 returns null
     * before any data is read. classifyPath supplies the kind and may change a prefix.
     */
    private EntryResult readLocalHeader(boolean allowEmpty, int errorType) {
        int signature = ArrayUtil.toInt32(this.buffer, 0);
        if (signature != 67324752 && this.errorHandler == null) {
            this.checkSignature(StringDecoder.decode(new byte[]{}), signature, StringDecoder.decode(new byte[]{}));
        }

        long headerStart = this.stream.getBaseStream().getPosition() - 30L;
        short nameLength = ArrayUtil.toInt16(this.buffer, 26);
        byte[] nameBytes = this.stream.readBytes(nameLength);
        String name = ByteEncodings.getNameEncoding().getString(nameBytes);
        this.buffer = this.stream.readBytes(20);
        long size = ArrayUtil.toUInt32(this.buffer, 4);
        if (!allowEmpty && size == 0L) {
            return null;
        }

        this.checkAvailable(size);
        byte[] data = this.stream.readBytes((int) size);
        return new EntryResult(name, data, this.classifyPath(name));
    }

    /**
     * Example: a length of 5000 with 4000 bytes left throws, as does any length above
     * Integer.MAX_VALUE, whatever the stream's size.
     */
    private void checkAvailable(long length) {
        long remaining = this.stream.getBaseStream().getLength() - this.stream.getBaseStream().getPosition();
        if (length < 0L || length > remaining || length > Integer.MAX_VALUE) {
            throw new InvalidOperationException2();
        }
    }

    /**
     * Wraps message and hint in a FormattedException and passes reportOnce a formatted text that
     * includes the signature; the exception is thrown only when reportOnce returns false.
     */
    private void checkSignature(String message, int signature, String hint) {
        FormattedException exception = new FormattedException(message);
        exception.setHint(hint);
        if (!exception.reportOnce(StringDecoder.decode(new byte[]{}),
                StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(signature)}))) {
            throw exception;
        }
    }

    // Scans forward for the given header signature; the stream is left at the match or restored on failure.
    private boolean findSignature(long start, int signature) {
        // matched counts consecutive signature bytes; offset is the absolute position of the byte
        // being examined.
        int matched = 0;
        long offset = start;
        int chunkSize = 100000;
        byte[] signatureBytes = ArrayUtil.getBytes(signature);

        while (true) {
            if (this.stream.getBaseStream().getPosition() == this.stream.getBaseStream().getLength()) {
                this.stream.getBaseStream().seek(start, 0);
                return false;
            }

            // Reads 100000-byte chunks into the shared buffer.
            this.buffer = this.stream.readBytes(chunkSize);
            for (byte current : this.buffer) {
                // Any occurrence of the first signature byte restarts the partial match.
                if (current == signatureBytes[0]) {
                    matched = 0;
                }

                if (current == signatureBytes[matched]) {
                    ++matched;
                    if (matched == signatureBytes.length) {
                        this.stream.getBaseStream().seek(offset, 0);
                        return true;
                    }
                }

                ++offset;
                // Reaching the layout's end offset fails the search in the same way as reaching
                // the stream length.
                if (offset == this.layout.getEndOffset()) {
                    this.stream.getBaseStream().seek(start, 0);
                    return false;
                }
            }
        }
    }

    /**
     * The message is formatted from describeKind's text and the code comes from toErrorKind, with
     * the exception as cause; for example, createError(1, e) gets code 2.
     */
    final HttpException createError(int errorType, Exception exception) {
        String message = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.describeKind(errorType)});
        return new HttpException(message, this.toErrorKind(errorType), 1, exception);
    }

    /**
     * Maps 0 to 3, 1 to 2, both 2 and 3 to 1, and every other value to 0.
     */
    private int toErrorKind(int kind) {
        switch (kind) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 1;
            case 5:
                return 0;
            default:
                return 0;
        }
    }

    private String describeKind(int kind) {
        switch (kind) {
            case 0:
                return StringDecoder.decode(new byte[]{});
            case 1:
                return StringDecoder.decode(new byte[]{});
            case 2:
                return StringDecoder.decode(new byte[]{});
            case 3:
                return StringDecoder.decode(new byte[]{});
            case 5:
                return StringDecoder.decode(new byte[]{});
            default:
                return StringDecoder.decode(new byte[]{});
        }
    }

    @Override
    public final void dispose() {
        this.closeStream(true);
    }

    /**
     * Nulling the field makes a second dispose do nothing; later reads then fail on the null
     * stream.
     */
    private void closeStream(boolean disposing) {
        if (disposing && this.stream != null) {
            this.stream.close();
        }
        this.stream = null;
    }

    static class ZipEntryIndex {
        private Dictionary2<String, TimeSpanEntry> entries = new Dictionary2<>();

        /**
         * Unknown paths give null.
         */
        public final TimeSpanEntry getEntry(String path) {
            return this.entries.containsKey(path) ? this.entries.get_Item(path) : null;
        }

        /**
         * The first put adds the entry and, since its start equals its own, also adds 1 to its
         * flags; each later put with the same start adds 1 more, and a different start replaces
         * the entry. Example: two puts at 100 raise flags by 2, and a put at 200 then stores the
         * new entry.
         */
        public final void putEntry(String path, TimeSpanEntry entry) {
            if (!this.entries.containsKey(path)) {
                this.entries.addItem(path, entry);
            }

            if (entry.getStartTicks() == this.entries.get_Item(path).getStartTicks()) {
                this.entries.get_Item(path).setFlags(this.entries.get_Item(path).getFlags() + 1);
            } else {
                this.entries.set_Item(path, entry);
            }
        }

        public final int getEntryCount() {
            return this.entries.size();
        }

        public final void clearEntries() {
            this.entries.clear();
        }
    }

}
