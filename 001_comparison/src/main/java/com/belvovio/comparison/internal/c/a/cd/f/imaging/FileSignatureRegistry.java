package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.system.TypeInfo;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Keeps per-code entries and checks type names against them; when a check
 * fails, a filter is applied to the given stream.
 */
public final class FileSignatureRegistry {

    private static char[] prefixChars() {
        return new char[]{};
    }

    private static char[] suffixChars() {
        return new char[]{};
    }

    private static char[] altSuffixChars() {
        return new char[]{};
    }

    // Appends "prefix.segment.suffix" to the builder.
    private static void appendSegment(StringBuilder sb, boolean alt, char[] segment) {
        sb.append(prefixChars());
        sb.append('.');
        sb.append(segment);
        sb.append('.');
        sb.append(alt ? altSuffixChars() : suffixChars());
    }

    private static String buildPrefix(int segment) {
        StringBuilder sb = new StringBuilder();
        switch (segment) {
            case 1:
                appendSegment(sb, true, new char[]{});
                break;
            case 2:
                appendSegment(sb, false, new char[]{});
                break;
            case 3:
                appendSegment(sb, false, new char[]{});
                break;
            case 4:
                appendSegment(sb, false, new char[]{});
                break;
            case 5:
                appendSegment(sb, false, new char[]{});
                break;
        }
        return sb.toString();
    }

    /**
     * the matcher
     */
    private static CandidateMatcher primaryMatcher;

    /**
     * the filter
     */
    private static StreamFilter primaryFilter;

    static CandidateMatcher getMatcher() {
        return primaryMatcher;
    }

    static void setMatcher(CandidateMatcher value) {
        primaryMatcher = value;
    }

    private static StreamFilter getFilter() {
        return primaryFilter;
    }

    private static void setFilter(StreamFilter value) {
        primaryFilter = value;
    }

    static {
        registerDefaults();
    }

    public static void registerDefaults() {
        registerMatcher(new SignatureMatcher());
        registerFilter(new MidStreamPadder());
    }

    /**
     * Sets the matcher used by {@link #applyIfMatched}.
     *
     * @param matcher candidate matcher
     */
    public static void registerMatcher(CandidateMatcher matcher) {
        setMatcher(matcher);
    }

    /**
     * Sets the filter applied when the matcher reports a type.
     *
     * @param filter the stream filter
     */
    public static void registerFilter(StreamFilter filter) {
        setFilter(filter);
    }

    private static CadMap<Integer, FileSignatureRegistry.Entry> entryCache = new Dictionary2<>();

    private static class Entry {

        /**
         * the offset
         */
        private int offset;

        public final int getOffset() {
            return offset;
        }

        public final void setOffset(int value) {
            offset = value;
        }

        /**
         * the size
         */
        private int size;

        public final int getSize() {
            return size;
        }

        public final void setSize(int value) {
            size = value;
        }

        /**
         * the checksum
         */
        private int checksum;

        public final int getChecksum() {
            return checksum;
        }

        public final void setChecksum(int value) {
            checksum = value;
        }
    }

    /**
     * Adds an entry under the given code.
     *
     * @param code the code
     * @param offset the offset value of the entry
     * @param size the size value of the entry
     * @param checksum the expected key
     */
    public static void addEntry(int code, int offset, int size, int checksum) {
        FileSignatureRegistry.Entry entry = new FileSignatureRegistry.Entry();
        entry.setOffset(offset);
        entry.setSize(size);
        entry.setChecksum(checksum);

        entryCache.addItem(code, entry);
    }

    /**
     * Applies the filter to the stream when the matcher reports the type.
     *
     * @param type the type to check
     * @param stamp the stream passed to the filter
     * @param sub the entry code
     */
    public static <T extends Drawing> void applyIfMatched(Class<?> type, BinaryStream stamp, int sub) {
        if (getMatcher().matches(sub, TypeUtils.getTypeInfo(type))) {
            getFilter().apply(stamp);
        }
    }

    /**
     * Reports a type when no entry exists for the code, or when the computed key
     * differs from the entry checksum and the type name has none of the known prefixes.
     */
    private static class SignatureMatcher implements CandidateMatcher {

        /**
         * Checks the type against the entry stored under the code.
         *
         * @param probeSize the entry code
         * @param area the type to check
         * @return whether the type is reported
         */
        @Override
        public final boolean matches(int probeSize, TypeInfo area) {
            FileSignatureRegistry.Entry e = (FileSignatureRegistry.Entry) TypeUtils.defaultValue(FileSignatureRegistry.Entry.class);
            FileSignatureRegistry.Entry[] tempOut_e = {e};
            if (entryCache.tryGetValue(probeSize, tempOut_e)) {
                e = tempOut_e[0];
                int computed = computeKey(e.getOffset(), e.getSize(), area);
                if (e.getChecksum() == computed || area.getFullName().startsWith(buildPrefix(1))
                        || area.getFullName().startsWith(buildPrefix(2))
                        || area.getFullName().startsWith(buildPrefix(3))
                        || area.getFullName().startsWith(buildPrefix(4))
                        || area.getFullName().startsWith(buildPrefix(5))) {
                    return false;
                }
            }
            return true;
        }

        private int computeKey(int offset, int size, TypeInfo area) {
            // Combines the entry fields with the hash of the type name
            return offset - size << 2 | size << 2 | StringHashes.hashString(area.getFullName());
        }
    }

    /**
     * Writes up to 20 bytes of 0xFF from the middle of the stream, then rewinds it.
     */
    private static class MidStreamPadder implements StreamFilter {

        /**
         * Applies the padding to the stream.
         *
         * @param stamp the stream to modify
         */
        @Override
        public final void apply(BinaryStream stamp) {
            stamp.seek(stamp.getLength() / 2, 0);
            long padLength = MathUtils.min(stamp.getLength(), 20L);
            for (int i = 0; i < padLength; i++) {
                stamp.writeByte((byte) 0xFF);
            }
            stamp.seekBegin();
        }
    }

    /**
     * Decides whether a type is reported for a given entry code.
     */
    public interface CandidateMatcher {

        /**
         * Checks the type against the entry stored under the code.
         *
         * @param probeSize the entry code
         * @param area the type to check
         * @return whether the type is reported
         */
        boolean matches(int probeSize, TypeInfo area);
    }

    /**
     * Action applied to a stream.
     */
    public interface StreamFilter {

        /**
         * Applies the operation represented by this instance.
         *
         * @param stamp the stream to modify
         */
        void apply(BinaryStream stamp);
    }
}
