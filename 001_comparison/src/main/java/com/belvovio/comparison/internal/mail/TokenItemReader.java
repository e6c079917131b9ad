/*
 * Reads marker objects from a JSON-style text stream. Each reader passes readObject a callback
 * that receives one key at a time. The callback looks the key up in tokenTable by position, reads
 * the matching value and stores it into an object created on the first key. readItem nests
 * readComparisonItem for one key, and readItems gathers a marker collection and two string values.
 * Results go back to the caller through one-element arrays.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.enumsupport.collections.MarkerCollection;
import com.belvovio.comparison.internal.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.interop.BitMask;
import com.belvovio.comparison.internal.mail.system.interop.EncodingSelector;

class TokenItemReader extends JsonReader {
    /**
     * Key names whose position in this table selects the switch case in the callbacks below:
     * positions 0 and 1 serve readComparisonItem, 2 to 6 serve readItem, and 2, 3 and 7 to 9 serve
     * readItems.
     */
    static final EncodingSelector tokenTable = new EncodingSelector(
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            "",
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }));

    public final void readComparisonItem(TextReader reader, TaggedValue[] taggedValueBox2) {
        // One-element arrays let the anonymous callback assign results, since captured locals must
        // be effectively final. The item is created on the first key, so an object with no keys
        // yields null.
        TaggedValue[] docComparisonItemBox2 = {null};
        readObject(reader, new FunctionDelegate() {
            public boolean process(String key) {
                String[] stringValueBox2 = {null};
                if (docComparisonItemBox2[0] == null) {
                    docComparisonItemBox2[0] = new TaggedValue();
                }
                // The value is read as a string before the switch, so it is consumed for every
                // key, including keys that no case handles.
                readString(reader, stringValueBox2);
                switch (tokenTable.indexOf(key)) {
                    case 0:
                        // A null or empty value, or one matching the decoded string under
                        // comparison mode 1, gives level 0; any other text is parsed as a
                        // LevelEnum name.
                        docComparisonItemBox2[0].setLevel(StringUtils.isNullOrEmpty(stringValueBox2[0]) || StringUtils.equalsWithMode(stringValueBox2[0], StringDecoder.decode(new byte[] { }), (short)1) ? 0 : (int)EnumBase.parse(LevelEnum.class, stringValueBox2[0]));
                        break;
                    case 1:
                        docComparisonItemBox2[0].setTitle(stringValueBox2[0]);
                        break;
                }

                return true;
            }

            @Override
            public boolean invoke(Object key) {
                return this.process((String) key);
            }
        });
        taggedValueBox2[0] = docComparisonItemBox2[0];
    }

    public final void readItem(TextReader reader, Marker[] itemBox2) {
        Marker[] itemBox = {null};
        readObject(reader, new FunctionDelegate() {
            public boolean process(String key) {
                String[] stringValueBox = {null};
                if (itemBox[0] == null) {
                    itemBox[0] = new Marker();
                }
                switch (tokenTable.indexOf(key)) {
                    case 2:
                        readString(reader, stringValueBox);
                        // The type key must equal Marker.defaultName; any other type stops parsing
                        // with ParseException2.
                        if (!Marker.defaultName.equals(stringValueBox[0])) {
                            throw new ParseException2(StringUtils.format("'{0}' object type has been read, but '{1}' is expected", new Object[] {stringValueBox[0], Marker.defaultName}));
                        }
                        break;
                    case 3:
                        // The value under this key is read and dropped.
                        readString(reader, stringValueBox);
                        break;
                    case 4:
                        readString(reader, stringValueBox);
                        itemBox[0].setId(stringValueBox[0]);
                        break;
                    case 5:
                        // This key holds a nested object, read by readComparisonItem and set as
                        // the marker's parent.
                        TaggedValue[] bookmark = {null};
                        readComparisonItem(reader, bookmark);
                        itemBox[0].setParent(bookmark[0]);
                        break;
                    case 6:
                        readString(reader, stringValueBox);
                        // A null or empty role gives 0; other text is parsed as a ButtonRecordData
                        // name.
                        itemBox[0].setRole(StringUtils.isNullOrEmpty(stringValueBox[0]) ? 0 : (int)EnumBase.parse(BitMask.typeOf(ButtonRecordData.class), stringValueBox[0]));
                        break;
                }

                return true;
            }

            @Override
            public boolean invoke(Object key) {
                return this.process((String) key);
            }
        });
        itemBox2[0] = itemBox[0];
    }

    public final void readItems(TextReader reader, Marker[][] items, String[] secondaryValueBox, String[] apparentValueBox) {
        MarkerCollection[] docItemsBox = {new MarkerCollection()};
        // The two string values are kept in local boxes and copied to the caller's arrays only
        // after readObject returns.
        String[] secondaryValueBox2 = {null};
        String[] apparentValueBox2 = {null};
        String[] objectType = {};

        readObject(reader, new FunctionDelegate() {
            public boolean process(String key) {
                String[] objectTypeValueBox = {null};
                switch (tokenTable.indexOf(key)) {
                    case 2:
                        readString(reader, objectTypeValueBox);
                        if (!StringUtils.areEqual(objectTypeValueBox[0], objectType[0])) {
                            throw new ParseException2(StringUtils.format("'{0}' object type has been read, but '{1}' is expected", new Object[] {objectTypeValueBox[0], objectType[0]}));
                        }
                        break;
                    case 3:
                        readString(reader, objectTypeValueBox);
                        break;
                    case 7:
                        readString(reader, secondaryValueBox2);
                        break;
                    case 8:
                        readString(reader, apparentValueBox2);
                        break;
                    case 9:
                        // The nested object is read by an ItemCollector2 that is given this
                        // callback as its argument.
                        readObject(reader, new ItemCollector2(this));
                        break;
                }

                return true;
            }

            @Override
            public boolean invoke(Object key) {
                return this.process((String) key);
            }
        });

        // Results are copied out only after the whole object has been read; a key that never
        // appears leaves its string box null.
        items[0] = BitMask.castArray(docItemsBox[0].toArray(BitMask.typeOf(Marker.class)), Marker[].class);
        secondaryValueBox[0] = secondaryValueBox2[0];
        apparentValueBox[0] = apparentValueBox2[0];
    }
}
