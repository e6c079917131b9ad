/*
 * Reads a recolor state token, an unsigned color count and a list of recolorinfoentry children
 * into ColorTransition objects, and writes them back with the entries in their original order. The
 * list is created in initDefaults, which both constructors call first, so parseChildren and
 * addRecolorInfoEntry can append to it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.Convert;
import com.belvovio.comparison.internal.core.common.lib.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class RecolorSettings extends ElementBase {

    private int recolorState;
    private long numColors;
    private ItemList<ColorTransition> recolorInfoEntries;

    /**
     * Index of the token "f"; writeElement leaves recolorstate out when the state equals it.
     */
    public static final int DEFAULT_RECOLOR_STATE =
            BooleanTokens.toIndex("f");

    /**
     * Indexes 0 and 1 are attributes and index 2 is a child element name, so each switch uses only
     * its own cases.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
            "recolorstate",
            "numcolors",
            "recolorinfoentry"
    );

    public RecolorSettings(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        recolorState = BooleanTokens.toIndex(value);
                        return true;
                    case 1:
                        // No default is set, so numColors is 0 unless read or set.
                        numColors = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName())) {
                    case 2:
                        ColorTransition transition = new ColorTransition(reader);
                        // Entries are appended in document order and duplicates are kept.
                        recolorInfoEntries.addItem(transition);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public RecolorSettings() {
        initDefaults();
    }

    private void initDefaults() {
        recolorState = DEFAULT_RECOLOR_STATE;
        recolorInfoEntries = new ItemList<ColorTransition>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);

        if (recolorState != DEFAULT_RECOLOR_STATE) {
            xmlWriter.writeAttribute("recolorstate", BooleanTokens.toToken(recolorState));
        }

        // Always written, even when 0, and never checked against the number of entries.
        xmlWriter.writeAttribute("numcolors", Convert.uintToString(numColors));

        Iterator<ColorTransition> iterator = recolorInfoEntries.createIterator();
        try {
            while (iterator.hasNext()) {
                // Entries always use the ppt prefix, whatever prefix this element was given.
                iterator.next().writeElement("ppt", xmlWriter, "recolorinfoentry");
            }
        } finally {
            // Runs in finally so a disposable iterator is released even if writing an entry
            // throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Appends an entry with default values and returns it so the caller can fill it in; it is
     * written after all existing entries.
     */
    public final ColorTransition addRecolorInfoEntry() {
        ColorTransition transition = new ColorTransition();
        recolorInfoEntries.addItem(transition);
        return transition;
    }

    public final int getRecolorState() {
        return recolorState;
    }

    public final void setRecolorState(int value) {
        this.recolorState = value;
    }

    public final void setNumColors(long value) {
        this.numColors = value;
    }

    public final ColorTransition[] getRecolorInfoEntries() {
        return recolorInfoEntries.toArray(new ColorTransition[0]);
    }
}
