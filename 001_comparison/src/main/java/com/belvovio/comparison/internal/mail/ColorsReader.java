/*
 * Reads color settings from a text stream into Colors objects, into maps of them, and into a
 * ColorsInfo wrapper. Each method gives readObject a delegate whose invoke receives a property
 * name and reads that property's value from the same reader. Names are matched by their position
 * in propertyKeys: positions 0 and 1 belong to Colors, and positions 2 to 5 belong to ColorsInfo.
 * Single-element arrays act as holders that the anonymous delegates can assign, and as out
 * parameters for callers.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.reflection.EncodingSelector;

class ColorsReader extends JsonReader {
    private static final EncodingSelector propertyKeys = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{})
    );

    public final void readColors(final TextReader reader, Colors[] obj) {
        // The Colors object is created only when the first property arrives, so an object with no
        // properties leaves obj[0] null.
        final Colors[] colors = {null};
        readObject(reader, new FunctionDelegate() {
            public boolean readProperty(String key) {
                final String[] colorValue = {null};

                if (colors[0] == null) colors[0] = new Colors();

                // The value is read as a string before the key is matched, so keys at other
                // positions still have their value consumed.
                readString(reader, colorValue);
                switch (propertyKeys.indexOf(key)) {
                    case 0:
                        colors[0].setBackground(colorValue[0]);
                        break;

                    case 1:
                        colors[0].setForeground(colorValue[0]);
                        break;
                }
                return true;
            }

            @Override
            public boolean invoke(Object o) {
                return readProperty((String) o);
            }
        });

        obj[0] = colors[0];
    }

    public final void readColorsMap(final TextReader reader, final Dictionary2<String, Colors> obj) {
        readObject(reader, new FunctionDelegate() {

            public boolean readProperty(String key) {
                Colors[] colors = {null};
                readColors(reader, colors);

                // A key whose nested object had no properties yields null and is left out of the
                // map.
                if (colors[0] != null)
                    obj.addItem(key, colors[0]);

                return true;
            }

            @Override
            public boolean invoke(Object o) {
                return readProperty((String) o);
            }
        });
    }

    public final void readColorsInfo(final TextReader reader, ColorsInfo[] obj) {
        final ColorsInfo[] info = {null};
        readObject(reader, new FunctionDelegate() {
            public boolean readProperty(String key) {
                final String[] value = {null};

                if (info[0] == null)
                    info[0] = new ColorsInfo();

                switch (propertyKeys.indexOf(key)) {
                    case 2:
                        readString(reader, value);
                        // A type marker other than ColorsInfo.KIND stops reading with a
                        // ConnectionException that names both values.
                        if (!ColorsInfo.KIND.equals(value[0])) {
                            throw new ConnectionException(StringUtils.format("'{0}' object type has been read, but '{1}' is expected",
                                    new Object[] { value[0], ColorsInfo.KIND } ));
                        }
                        break;

                    case 3:
                        readString(reader, value);
                        info[0].copyUpdatedTo(AddressList.parse(value[0]).getValue());
                        break;

                    case 4:
                        // The calendar and event maps are filled in place through the getters of
                        // the ColorsInfo being built.
                        readColorsMap(reader, info[0].getCalendar());
                        break;

                    case 5:
                        readColorsMap(reader, info[0].getEvent());
                        break;
                }
                return true;
            }

            @Override
            public boolean invoke(Object o) {
                return readProperty((String) o);
            }
        });
        obj[0] = info[0];
    }
}
