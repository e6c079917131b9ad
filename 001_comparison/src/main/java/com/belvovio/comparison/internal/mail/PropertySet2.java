/*
 * Stores properties in an ApiContext keyed by full tag and reads them back as strings, bytes,
 * numbers, flags or date values. String reads pick a code page through getCodePage, which caches
 * its result in codePage. When a requested tag is missing, they swap its low 16 bits between 0x1E
 * and 0x1F to try the other string form. Writes pass through addProperty, which inserts a new
 * entry, offers custom-id entries to the tryMerge hook, or overwrites an existing entry's data.
 * String writes store the 0x1F form with Unicode bytes or the 0x1E form with the current encoding.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.text.encoding.ByteEncodings;

/**
 * Set of properties keyed by property tag.
 */
public class PropertySet2 {
    /**
     * Cached result of getCodePage, where 0 means not yet computed; once it is set, later changes
     * to the code-page properties are not seen.
     */
    int codePage;
    /**
     * The direct accessors read this field, while getProperty, setProperty and some getCodePage
     * and getEncoding steps go through getProperties(), which a subclass may override.
     */
    ApiContext properties = new ApiContext();

    PropertySet2() {
    }

    PropertySet2(ApiContext source) {
        this();
        // A null source leaves the set empty.
        if (source != null) {
            source.copyInto(properties);
        }
    }

    public ApiContext getProperties() {
        return properties;
    }

    public PropertyValue getProperty(ValueType type) {
        return getProperties().findFirstByType(type);

    }

    public void setProperty(ValueType type, Object value) {
        getProperties().addEntryFor(type, value);

    }

    final ApiContext copyPersistent() {
        ApiContext s = new ApiContext();
        // Keeps only entries whose isComplex() is true; the same PropertyValue objects go into the
        // new context, not copies.
        for (PropertyValue r : (IEnumerable<PropertyValue>) properties.getValueView()) {
            if (r.isComplex())
                s.putEntry(r.getFullType(), r);
        }
        return s;
    }

    public int getCodePage() {
        if (codePage != 0) {
            return codePage;
        }
        int[] cp = new int[]{codePage};
        // cp starts at 0 and stays so when the tag is missing; then 20127 is cached and returned
        // at once, skipping the checks at the end.
        boolean notFound = !tryGetInteger(0x3FDE0003L, cp);
        codePage = cp[0];
        if (notFound) {
            codePage = 20127;
            return codePage;
        } else {
            // Only a stored 65001 or 65000 on a non-Unicode set is refined, trying tag 0x3FFD0003,
            // then tag 0x3FF10003, then the bytes of tag 0x1000001E.
            if ((codePage == 65001 || codePage == 65000) && !usesUnicode()) {
                int[] cs = new int[]{0};
                boolean found = tryGetInteger(0x3FFD0003L, cs);
                int c = cs[0];
                if (found) {
                    try {
                        // The lookup serves only as a check: if it throws
                        // UnsupportedOperationException, the stored code page is kept.
                        CodePageUtils.getEncodingByCodePage(c);
                        codePage = c;
                    } catch (UnsupportedOperationException e) {
                    }
                } else {
                    int[] locales = new int[]{0};
                    boolean hasLocale = tryGetInteger(0x3FF10003L, locales);
                    int locale = locales[0];
                    if (hasLocale) {
                        if (locale == 1031 || locale == 1030)
                            codePage = 1252;
                    } else {
                        // When EncodingLookup finds no encoding for the bytes, 1252 is used; a
                        // missing entry or missing data keeps the stored value.
                        PropertyValue r = getProperties().findEntry(0x1000001EL);
                        if ((r != null) && (r.getData() != null)) {
                            ByteEncodings h = EncodingLookup.lookupByData(r.getData());
                            codePage = (h != null) ? h.getCodePage() : 1252;
                        }
                    }
                }
                // Code page 1200 is replaced by Windows-1252.
                if (codePage == 1200) {
                    codePage = 1252;
                }
            }
        }
        cp[0] = codePage;
        // tryGetInteger runs only for a code page outside knownTypes. If tag 0x3FFD0003 exists,
        // its value replaces cp[0]; otherwise 20127 is used.
        boolean flag = !CodePageUtil.knownTypes.containsItem(cp[0]) && !tryGetInteger(0x3FFD0003L, cp);
        codePage = cp[0];
        if (flag) {
            codePage = 20127;
        }
        // Code page 50932 is replaced by 50220.
        if (codePage == 50932)
            codePage = 50220;
        return codePage;
    }

    public final String decodeString(long id, int codePage) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            // Retries once with the other string form, so 0x0037001E becomes 0x0037001F. It goes
            // through the no-fallback variant so the swap cannot repeat; other types give null.
            if ((id & 0xFFFFL) == 0x1E)
                return decodeStringNoFallback((id & 0xFFFF0000L) | 0x1FL, codePage);
            else if ((id & 0xFFFFL) == 0x1F)
                return decodeStringNoFallback((id & 0xFFFF0000L) | 0x1EL, codePage);
            else
                return null;
        }
        else {
            return r.getStringByCodePage(codePage);
        }

    }

    public final byte[] getBytes(long id) {
        PropertyValue r = properties.findEntry(id);
        // Same one-time 0x1E/0x1F swap as decodeString, through getRawBytes.
        if (r == null) {
            if ((id & 0xFFFFL) == 0x1E)
                return getRawBytes((id & 0xFFFF0000L) | 0x1FL);
            else if ((id & 0xFFFFL) == 0x1F)
                return getRawBytes((id & 0xFFFF0000L) | 0x1EL);
            else
                return null;
        }
        else {
            return r.getData();
        }

    }

    public final String getString(long id) {
        int codePage = getCodePage();
        // This branch applies to a non-Unicode set that reports 65001 and has tag 0x3FF10003. The
        // result of computeCharLength is passed to decodeString as the code page; a result of 0 or
        // less falls through to decodeString with codePage.
        if (!usesUnicode() && (codePage == 65001) && (getProperties().containsId(0x3FF10003L))) {
            int charLength = CodePageUtil.computeCharLength(this);
            if (charLength > 0) {
                return decodeString(id, charLength);
            }
        }
        else {
            // With 20127, a present entry is decoded with that code page, but a missing one is
            // retried in the other string form through getRawString, which ignores the code page.
            if (codePage == 20127) {
                PropertyValue r = properties.findEntry(id);
                if (r == null) {
                    if ((id & 0xFFFFL) == 0x1E) {
                        return getRawString((id & 0xFFFF0000L) | 0x1FL);

                    }
                    else if ((id & 0xFFFFL) == 0x1F) {
                        return getRawString((id & 0xFFFF0000L) | 0x1EL);
                    }
                    else
                        return null;
                }
                else {
                    return r.getStringByCodePage(codePage);
                }

            }
        }
        return decodeString(id, codePage);
    }

    public final String decodeStringNoFallback(long id, int codePage) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return null;
        }
        else {
            return r.getStringByCodePage(codePage);
        }

    }

    public final String getRawString(long id) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return null;
        }
        else {
            return r.getString();
        }

    }

    public final byte[] getRawBytes(long id) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return null;
        }
        else {
            return r.getData();
        }

    }

    public void addProperty(PropertyValue r) {
        if (r == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        if (r.getData() == null) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        // A new tag is inserted. A present one keeps its entry and only gets r's data, so r itself
        // is not stored.
        if (!properties.containsId(r.getFullType())) {
            // In this class tryMerge always fails, so merging needs a subclass override; a merged
            // entry is stored under its own full type, which may differ from r's.
            if (r.isCustomId()) {
                Entry[] ms = new Entry[]{null};
                boolean merged = tryMerge(r, ms) && (ms[0] != null);
                Entry m = ms[0];
                if (merged) {
                    properties.putEntry(m.getFullType(), m);
                    return;
                }

            }
            properties.putEntry(r.getFullType(), r);
        }
        else {
            properties.findEntry(r.getFullType()).setRawData(r.getData());
        }

    }

    public final Integer getInteger(long id) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return null;
        }
        else {
            return r.getInt32();
        }

    }

    public final Long getLong(long id) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return null;
        }
        else {
            return r.getInt64();
        }

    }

    public final Boolean getBoolean(long id) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return null;
        }
        else {
            return r.getBoolean();
        }

    }

    AddressList getDateTime(long id) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return null;
        }
        else {
            return r.getDateTime();
        }

    }

    public final boolean usesUnicode() {
        // When tag 0x340D0003 is present, only bit 0x00040000 decides, so 0x00040001 gives true
        // and 0x00000001 gives false.
        final long MessageFlagUnicodeBit = 0x00040000;
        long value = 0;
        Boolean result = null;
        long[] values = new long[]{value};
        boolean found = tryGetLong(0x340D0003L, values);
        value = values[0];
        if (found) {
            result = (value & MessageFlagUnicodeBit) == MessageFlagUnicodeBit;

        }
        else {
            // Without the flag, decide by the string property types present.
            for (PropertyValue r : (IEnumerable<PropertyValue>) properties.getValueView()) {
                // Each type-31 entry sets the result to true and each type-30 one to false, so the
                // last of them in the view's order wins. With neither type present, the method
                // returns false.
                if (r.getDataType() == 31) {
                    if ((result != null) && (r.getDataType() == 30)) {
                        throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
                    }
                    result = true;

                }
                if (r.getDataType() == 30) {
                    if ((result != null) && (r.getDataType() == 31)) {
                        throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
                    }
                    result = false;

                }

            }
        }
        return (result != null) && result;
    }

    public final boolean tryGetString(long id, String[] ss) {
        if (properties.findEntry(id) == null) {
            return false;
        }
        else {
            // The value comes from getString, so its code-page choice and string-form fallback
            // apply; ss[0] is untouched when the tag is missing.
            ss[0] = getString(id);
            return true;
        }

    }

    boolean trySetDateTime(long id, AddressList[] hs) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return false;
        }
        else {
            // Calls add with hs[0] on the object the entry's getDateTime returns; a missing tag is
            // not created.
            r.getDateTime().add(hs[0]);
            return true;
        }

    }

    /**
     * ls[0] is written only on success, so callers can preload a default, as getCodePage and
     * usesUnicode do.
     */
    public final boolean tryGetLong(long id, long[] ls) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return false;
        }
        else {
            ls[0] = r.getInt64();
            return true;
        }

    }

    public final boolean tryGetInteger(long id, int[] is) {
        PropertyValue r = properties.findEntry(id);
        if (r == null) {
            return false;
        }
        else {
            is[0] = r.getInt32();
            return true;
        }

    }

    final ByteEncodings getEncoding() {
        if (usesUnicode()) {
            return ByteEncodings.getUnicode();
        }
        ByteEncodings h;
        // If resolving the code page throws UnsupportedOperationException, the lookup is repeated
        // with tag 0x3FFD0003 or the default encoding's code page. An exception from that second
        // lookup reaches the caller.
        try {
            h = CodePageUtils.getEncodingByCodePage(getCodePage());
            // A defined encoding is swapped for its fallback encoding; the undefined encoding is
            // returned as it is.
            if (!h.equals(ByteEncodings.getUndefined())) {
                h = CodePageUtils.getFallbackEncoding(h);
            }

        } catch (UnsupportedOperationException e) {
            // Fall back to the stored message code page or the default encoding.
            h = CodePageUtils.getEncodingByCodePage((getProperties().containsId(0x3FFD0003L)) ?
                    getProperties().findEntry(0x3FFD0003L).getInt32() : ByteEncodings.getDefault().getCodePage());
        }
        return h;
    }

    public TimedWriter getPropertyIdByName(String name) {
        return PropertyNameRegistry.getInstance().getPropertyId(name);
    }

    final void setBytes(long id, byte[] bs) {
        PropertyValue r = new PropertyValue(id);
        r.setData(bs);
        addProperty(r);
    }
    final void setVariant(long id, RandomAccessSource source){
        addProperty(new VariantProperty(id, source));
    }
    final void setStringWithMode(long id, String s, int mode) {
        // Mode 1 writes the Unicode form; any other mode writes the encoded form.
        setString(id, s, mode == 1);
    }

    final void setString(long id, String s, boolean z) {
        writeString(id, s, z, getEncoding());
    }

    final void setStringWithEncoding(long id, String s, ByteEncodings h) {
        Preconditions.checkNotNull(h, StringDecoder.decode(new byte[]{}));
        // h is used only when usesUnicode() is false; otherwise the text is stored as Unicode.
        writeString(id, s, usesUnicode(), h);
    }

    private void writeString(long id, String s, boolean z, ByteEncodings h) {
        PropertyValue r;
        // Only the low 16 bits of id change, so 0x0037001E with z true becomes 0x0037001F. An
        // entry under the other string form is not removed, so both forms can coexist.
        if (z) {
            r = new PropertyValue((id & 0xFFFF0000L) | 0x1FL);
            r.setData(ByteEncodings.getUnicode().encodeString(s));
        }
        else {
            r = new PropertyValue((id & 0xFFFF0000L) | 0x1EL);
            r.setData(h.encodeString(s));
        }

        addProperty(r);
    }

    final void setStringWithCurrentEncoding(long id, String s) {
        setStringWithEncoding(id, s, getEncoding());
    }

    final void setDateTime(long id, AddressList h) {
        addProperty(PropertyValue.fromDateTime(id, (h.getLength() == 0) ? h.toLong() : h.getHigh().toLong()));
    }

    final void setLong(long id, long value) {
        addProperty(PropertyValue.fromInt64(id, value));
    }

    boolean tryMerge(PropertyValue r, Entry[] ms) {
        // Default hook: clears the out slot and reports no merge, so addProperty inserts directly
        // unless a subclass overrides this.
        ms[0] = null;
        return false;
    }

}
