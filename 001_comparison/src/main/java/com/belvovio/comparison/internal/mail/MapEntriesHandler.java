/*
 * Property handler that readMapEntries passes to readObject. For each property-name token, it
 * branches on the token's index in tagTokens. It checks the object type, reads strings into the
 * key and type holders, or reads an array whose elements ItemCollector adds to a dictionary. All
 * the arrays are one-element holders shared with readMapEntries, which copies them out after
 * readObject returns.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.common.io.TextTokenReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class MapEntriesHandler extends FunctionDelegate {
    final Dictionary2<String, String>[] entries;

    final TextTokenReader reader;

    final String[] outKey;

    final String[] outType;

    final TypedObjectReader owner;

    MapEntriesHandler(TypedObjectReader owner, Dictionary2<String, String>[] entries, TextTokenReader reader, String[] outKey, String[] outType) {
        super();
        this.owner = owner;
        this.entries = entries;
        this.reader = reader;
        this.outKey = outKey;
        this.outType = outType;
    }

    public boolean onToken(String token) {

        String[] stringHolder = new String[] {null};
        // The dictionary is created lazily on the first token handled, so entries[0] stays null
        // unless onToken runs at least once.
        if (entries[0] == null) {
            entries[0] = new Dictionary2<String, String>();
        }

        String sExpectedType = StringDecoder.decode(new byte[] {});
        switch (TypedObjectReader.tagTokens.indexOf(token)) {
        // Index 0 is a type check: the string just read must equal sExpectedType, or a
        // ConnectionException is thrown naming both values.
        case 0:
            owner.readString(reader, stringHolder);
            if (!StringUtils.areEqual(stringHolder[0], sExpectedType)) {
                throw new ConnectionException(StringUtils.format("'{0}' object type has been read, but '{1}' is expected",
                        new Object[] {stringHolder[0], sExpectedType}));
            }

            break;
        // Index 1 reads the string only to consume it; the value is dropped.
        case 1:
            owner.readString(reader, stringHolder);

            break;
        // Indices 4 and 5 fill the caller's key and type holders. If a token appears twice, the
        // later read overwrites the earlier one.
        case 4:
            owner.readString(reader, outKey);

            break;
        case 5:
            owner.readString(reader, outType);
            break;
        case 6:
            owner.readArray(reader, new ItemCollector(this));
            // Any other index, such as 2 or 3, reads nothing in this handler.
            break;
        }

        // Every token handled returns true.
        return true;
    }

    @Override
    public boolean invoke(Object o) {
        // Untyped entry point; a non-String argument fails with ClassCastException.
        return onToken((String) o);
    }
}
