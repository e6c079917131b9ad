/*
 * Holds a font family descriptor together with raw font bytes and turns them into a FontFace on
 * demand. loadFontSet runs the load at most once, guarded by the initialized flag, and afterwards
 * returns the remembered face, which stays null if every attempt failed. Depending on the family,
 * it either tries the raw bytes first and falls back to converting them with ExtType, or converts
 * first and falls back to the raw bytes. In every branch the temporary streams are disposed in
 * finally blocks.
 */
package com.belvovio.comparison.internal.engine.html.core.impl.fontfaces;

import com.belvovio.comparison.internal.engine.html.core.LoadOptions2;
import com.belvovio.comparison.internal.engine.html.core.dom.ContentTypes;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.fonts.lookup.ByteFontData;
import com.belvovio.comparison.internal.engine.html.core.impl.typography.ExtType;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;
import com.belvovio.comparison.internal.fonts.lookup.FontLoader;

public class FontData {
    private LoadOptions2 family;
    private byte[] data;
    /**
     * True means no load has been attempted yet. loadFontSet clears it before trying, so a failing
     * load is not retried on later calls.
     */
    private boolean initialized = true;
    private FontFace fontSet;

    public FontData(LoadOptions2 family, byte[] data) {
        setFamily(family);
        setData(data);
    }

    /**
     * Gets the family.
     */
    public LoadOptions2 getFamily() {
        return family;
    }

    /**
     * Sets the family.
     */
    private void setFamily(LoadOptions2 family) {
        this.family = family;
    }

    /**
     * Gets data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Sets data.
     */
    private void setData(byte[] data) {
        this.data = data;
    }

    public FontFace loadFontSet() {
        if (initialized) {
            initialized = false;
            FontLoader loader = new FontLoader();

            // For families other than the three named ones, the raw bytes are tried directly and
            // conversion is only a fallback.
            if (!LoadOptions2.isSameFamily(getFamily(), ContentTypes.Font.fontFamilyOne) && !LoadOptions2.isSameFamily(getFamily(), ContentTypes.Font.fontFamilyTwo) && !LoadOptions2.isSameFamily(getFamily(), ContentTypes.Font.fontFamilyThree)) {
                // tryLoad reports the face through a one-element array, and the field is copied
                // back after each call so the result is kept on the instance.
                FontFace[] face = new FontFace[]{fontSet};
                boolean loaded = loader.tryLoad(new ByteFontData(getData()), face);
                fontSet = face[0];
                if (!loaded) {
                    ByteArrayStream s = new ByteArrayStream(getData());
                    try {
                        ByteArrayStream s2 = new ByteArrayStream();

                        try {
                            // The converted bytes are written into s2 and loaded only when convert
                            // reports success. If conversion fails, fontSet keeps whatever the
                            // first tryLoad left in the array.
                            if (ExtType.convert(s, s2)) {
                                face[0] = fontSet;
                                loader.tryLoad(new ByteFontData(s2.toArray()), face);
                                fontSet = face[0];
                            }
                        } finally {
                            if (ByteArrayStream.class.isInstance(s2)) {
                                s2.dispose();
                            }
                        }
                    } finally {
                        if (ByteArrayStream.class.isInstance(s)) {
                            s.dispose();
                        }
                    }
                }
            } else {
                // these types are converted first; the raw data is used only if conversion fails
                ByteArrayStream s = new ByteArrayStream(getData());

                try {
                    ByteArrayStream s2 = new ByteArrayStream();

                    try {
                        // Exactly one tryLoad runs in this branch: on the converted bytes when
                        // convert succeeds, otherwise on the original bytes.
                        if (ExtType.convert(s, s2)) {
                            FontFace[] face = new FontFace[]{fontSet};
                            loader.tryLoad(new ByteFontData(s2.toArray()), face);
                            fontSet = face[0];
                        } else {
                            FontFace[] face = new FontFace[]{fontSet};
                            loader.tryLoad(new ByteFontData(getData()), face);
                            fontSet = face[0];
                        }
                    } finally {
                        if (ByteArrayStream.class.isInstance(s2)) {
                            s2.dispose();
                        }
                    }
                } finally {
                    if (ByteArrayStream.class.isInstance(s)) {
                        s.dispose();
                    }
                }
            }
        }
        return fontSet;
    }
}
