/*
 * Extends JsonReader to read typed objects from a TextTokenReader. It uses readObject callbacks
 * that branch on each property-name token's index in tagTokens. readObjectType returns a key and
 * the last string read. readMapEntries delegates to MapEntriesHandler to gather a key, an object
 * type, and a dictionary of item keys to types. Results go into one-element arrays supplied by the
 * caller and are written only after readObject returns.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.common.io.TextTokenReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.lang.EncodingSelector;

class TypedObjectReader extends JsonReader {

    /**
     * A token's position in this list selects the branch in both handlers, so reordering the
     * entries changes what each property does.
     */
    static final EncodingSelector tagTokens = new EncodingSelector(StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), "", StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

    public final void readObjectType(TextTokenReader reader, String[] outKey,
            String[] outType) {
        // Values are collected in local holders, and the caller's arrays are written only after
        // readObject returns, so those arrays stay untouched if reading throws.
        String[] keyHolder = new String[] {null};
        String[] typeHolder = new String[] {null};

        readObject(reader, new FunctionDelegate() {

            public boolean onToken(String token) {
                // Every property's value is read as a string into typeHolder before the branch.
                // After the object ends, outType therefore holds the last property's value.
                TypedObjectReader.this.readString(reader, typeHolder);

                String sExpectedType = StringDecoder.decode(new byte[] {});
                switch (tagTokens.indexOf(token)) {
                case 0:
                    // Index 0 checks the string just read against sExpectedType and throws
                    // ConnectionException on a mismatch.
                    if (!StringUtils.areEqual(typeHolder[0], sExpectedType)) {
                        throw new ConnectionException(StringUtils.format("'{0}' object type has been read, but '{1}' is expected",
                                new Object[] {typeHolder[0], sExpectedType}));
                    }

                    break;
                case 2:
                    // Index 2 copies the value into the key; if no index-2 property occurs, outKey
                    // receives null.
                    keyHolder[0] = typeHolder[0];

                    break;
                }

                return true;
            }

            @Override
            public boolean invoke(Object o) {
                return onToken((String) o);
            }
        });
        outKey[0] = keyHolder[0];
        outType[0] = typeHolder[0];
    }

    public final void readMapEntries(TextTokenReader reader, Dictionary2<String, String>[] outEntries,
            String[] outKey, String[] outObjectType) {
        String[] keyHolder = new String[] {null};
        String[] typeHolder = new String[] {null};

        // Java cannot create a generic array directly, so a raw Dictionary2[] holder is used.
        // entriesT[0] stays null if the handler never creates a dictionary.
        Dictionary2<String, String>[] entriesT = new Dictionary2[] {null};
        readObject(reader, new MapEntriesHandler(this, entriesT, reader, keyHolder, typeHolder));
        outEntries[0] = entriesT[0];
        outKey[0] = keyHolder[0];
        outObjectType[0] = typeHolder[0];
    }

}
