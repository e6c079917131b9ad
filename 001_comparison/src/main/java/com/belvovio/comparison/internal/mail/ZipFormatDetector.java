/*
 * Finds a content type by scanning one storage entry's bytes for known signature strings and
 * extracting a value with a regular expression, then writes the whole storage out through
 * CompoundFileWriter. buildArchive runs detectFormat first and stores the result, which
 * getContentType then returns. Options fall back to PropertyValue2's empty value when none were
 * given.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.regex.RegexBuilder;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class ZipFormatDetector implements Serializer {
    private String contentType;
    private PropertyValue2 options;

    /**
     * Regular expression used by detectFormat: a decoded prefix followed by the signature names
     * joined with no separator.
     */
    public final String getArchiveRoot() {
        return StringUtils.concat(new String[]{StringDecoder.decode(new byte[]{}), StringUtils.join("", this.signatureNames), ""});
    }

    private final String[] signatureNames = new String[]{StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})};

    /**
     * If no entry name compares equal under mode 5, returns the stored type, so buildArchive keeps
     * the earlier value. Otherwise reads that entry in full and returns null unless containsAny
     * accepts the bytes under the primary or the fallback encoding, the expression matches, and
     * its last group is nonempty.
     */
    public String detectFormat(StorageEntry storageEntry, EntryCollection entryCollection, Storage storage) {
        EmptyList.Iterator iterator = entryCollection.iterator();

        search:
        {
            try {
                StorageEntry entry;
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }

                    entry = (StorageEntry) iterator.next();
                } while (StringUtils.compare(entry.getName(), "", (short) 5) != 0);

                byte[] content = new byte[(int) entry.getSize()];
                RandomAccessSource source = storage.openEntry(entry.getName());
                source.seek(0L, 0);
                source.read(content, 0, (int) entry.getSize());
                if (!this.matchesAllSignatures(content, ByteEncodings.getPrimaryEncoding()) && !this.matchesAllSignatures(content, ByteEncodings.getFallbackEncoding())) {
                    return null;
                }

                String text = ByteEncodings.getPrimaryEncoding().getString(content);
                if (!StringUtils.isNullOrEmpty(text)) {
                    text = this.stripNulls(text);
                }

                MatchResult match = RegexFacade.match(new RegexBuilder(this.getArchiveRoot()), new MatchPattern(text));
                if (match.isEmpty() || match.getGroups().getCount() <= 0 || StringUtils.isNullOrEmpty(match.getGroups().getItem(match.getGroups().getCount() - 1).getValue())) {
                    return null;
                }

                // The last group is split on backslashes, and the last part is trimmed of '0'
                // characters; 'a\b\x100' gives 'x1'.
                String[] parts = StringUtils.split(match.getGroups().getItem(match.getGroups().getCount() - 1).getValue(), pathSeparators);
                if (parts != null && parts.length > 0) {
                    return StringUtils.trim(parts[parts.length - 1], new char[]{'0'});
                }

                return null;
            } finally {
                // Disposal also runs on the early returns.
                if (iterator != null) {
                    iterator.dispose();
                }
            }
        }

        return this.getContentType();
    }

    private String stripNulls(String value) {
        ParamBuilder builder = new ParamBuilder(100);

        for (int index = 0; index < value.length(); ++index) {
            char current = value.charAt(index);
            if (current != '\0') {
                builder.append(current);
            }
        }

        return builder.toString();
    }

    /**
     * Encodes every signature name with the given encoding and hands the list to
     * ByteMatcher.containsAny along with the bytes.
     */
    private boolean matchesAllSignatures(byte[] byteArray, ByteEncodings encodings) {
        EmptyList signatures = new EmptyList<>();
        for (String s : this.signatureNames) {
            signatures.addItem(encodings.getBytes(s));
        }

        return ByteMatcher.containsAny(byteArray, signatures);
    }

    static char[] pathSeparators = new char[]{'\\'};

    @Override
    public byte[] buildArchive(StorageEntry storageEntry, EntryCollection entryCollection, Storage storage) {
        this.contentType = this.detectFormat(storageEntry, entryCollection, storage);
        CompoundFileWriter writer = new CompoundFileWriter(storage);
        ByteStream output = new ByteStream();

        try {
            writer.write(output);
            return output.getBuffer();
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }

    @Override
    public PropertyValue2 getOptions() {
        PropertyValue2 result = this.options;
        if (result == null) {
            result = PropertyValue2.getEmptyValue();
        }

        return result;
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    ZipFormatDetector() {
    }

    ZipFormatDetector(ByteKey opts) {
        this.options = new PropertyValue2(opts.getValue());
    }

}
