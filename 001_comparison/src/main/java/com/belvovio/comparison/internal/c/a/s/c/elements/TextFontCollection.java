/*
 * Holds a font set: latin, ea and cs faces, any number of additional font entries, and an optional
 * extension list, all read from child elements and written in the a namespace. The no-argument
 * constructor creates all three faces. The reading constructor sets a face only when its child
 * element appears. writeElement writes the three faces unconditionally, then the font entries in
 * list order, then extLst when it is set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.formats.common.collections.generic.ItemList;

import java.util.Iterator;

public class TextFontCollection extends OdfElementBase {

    /**
     * These are written without a null check, so all three must be set before writeElement. The
     * no-argument constructor sets them; the reading constructor sets them only when the source
     * has latin, ea and cs children.
     */
    private FontFace latin;
    private FontFace ea;
    private FontFace cs;

    private ItemList<FontFace2> fonts;

    private ExtensionList4 extensionList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("latin", "ea", "cs", "font", "extLst");

    public TextFontCollection(final XmlReader reader) {
        InitCollections();
        ParseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader current) {
                // A repeated latin, ea, cs or extLst replaces the earlier one, font entries
                // accumulate, and other names return false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    latin = new FontFace(reader);
                    break;
                case 1:
                    ea = new FontFace(reader);
                    break;
                case 2:
                    cs = new FontFace(reader);
                    break;
                case 3:
                    FontFace2 item = new FontFace2(reader);
                    fonts.addItem(item);
                    break;
                case 4:
                    extensionList = new ExtensionList4(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public TextFontCollection() {
        InitCollections();
        latin = new FontFace();
        ea = new FontFace();
        cs = new FontFace();
    }

    private void InitCollections() {
        fonts = new ItemList<FontFace2>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        latin.writeElement("a", writer, "latin");
        ea.writeElement("a", writer, "ea");
        cs.writeElement("a", writer, "cs");
        {
            // The finally block disposes the iterator when it implements Disposable, even if
            // writing a font entry throws.
            Iterator<FontFace2> iterator = fonts.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().writeElement("a", writer, "font");
                }
            }
            finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        if (extensionList != null) {
            extensionList.writeElement("a", writer, "extLst");
        }
        writer.endElement();
    }

    public final FontFace2 addFont() {
        // Each call appends a new empty font entry and returns it, so entries keep the order of
        // the calls.
        FontFace2 item = new FontFace2();
        fonts.addItem(item);
        return item;
    }

    public final void setExtensionList(ChildContainerElement value) {
        // The cast throws ClassCastException when value is not an ExtensionList4; null removes
        // extLst from the output.
        extensionList = (ExtensionList4) value;
    }

    public final FontFace getLatin() {
        return latin;
    }

    public final FontFace getEa() {
        return ea;
    }

    public final FontFace getCs() {
        return cs;
    }

    public final FontFace2[] getFonts() {
        return fonts.toArray(new FontFace2[0]);
    }

    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }
}
