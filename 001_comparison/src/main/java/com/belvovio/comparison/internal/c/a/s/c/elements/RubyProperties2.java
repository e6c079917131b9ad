/*
 * Holds the ruby properties of a text run: alignment, three LongWValue sizes (hps, hpsRaise,
 * hpsBaseText), a language id and an optional dirty flag. The reader constructor fills whichever
 * of the six children appear, in any order. The empty constructor creates the first five, each
 * with its own defaults. writeTo emits them as w-prefixed children in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

public class RubyProperties2 extends OdfElementBase {
    private IntegerValueElement rubyAlign;
    private LongWValue hps;
    private LongWValue hpsRaise;
    private LongWValue hpsBaseText;
    private StringValueElement3 lid;
    private ValElement dirty;

    public RubyProperties2(XmlReader reader) {
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // A child that occurs twice overwrites the earlier value. Unknown children return
                // false and are left to parseChildren.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        rubyAlign = new IntegerValueElement(reader);
                        break;
                    case 1:
                        hps = new LongWValue(reader);
                        break;
                    case 2:
                        hpsRaise = new LongWValue(reader);
                        break;
                    case 3:
                        hpsBaseText = new LongWValue(reader);
                        break;
                    case 4:
                        lid = new StringValueElement3(reader);
                        break;
                    case 5:
                        dirty = new ValElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * dirty is not created here, so an empty instance writes no dirty element.
     */
    public RubyProperties2() {
        this.rubyAlign = new IntegerValueElement();
        this.hps = new LongWValue();
        this.hpsRaise = new LongWValue();
        this.hpsBaseText = new LongWValue();
        this.lid = new StringValueElement3();
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        // The first five children are written without null checks, always in the order rubyAlign,
        // hps, hpsRaise, hpsBaseText, lid, whatever order they had in the input.
        this.rubyAlign.writeTo("w", writer, "rubyAlign");
        this.hps.writeTo("w", writer, "hps");
        this.hpsRaise.writeTo("w", writer, "hpsRaise");
        this.hpsBaseText.writeTo("w", writer, "hpsBaseText");
        this.lid.writeTo("w", writer, "lid");
        // dirty is the only child checked for null, and it is written last when present.
        if (this.dirty != null) {
            this.dirty.writeTo("w", writer, "dirty");
        }
        writer.writeEndElement();
    }

    private static final NameIndex PROPERTY_NAMES = new NameIndex(
            "rubyAlign",
            "hps",
            "hpsRaise",
            "hpsBaseText",
            "lid",
            "dirty");
}
