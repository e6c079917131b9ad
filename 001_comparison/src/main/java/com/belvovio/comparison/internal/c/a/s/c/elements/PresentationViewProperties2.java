/*
 * Holds a presentation view's "cViewPr" child as a ScaleOriginElement, an optional SlideList2
 * "sldLst" and an optional "extLst" ParagraphContainer. The reading constructor sets whichever of
 * these children appear; the no-argument one creates only an empty view-properties element.
 * writeTo writes cViewPr first, then the slide list and extension list when present, all under
 * prefix "p".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Defines properties for the presentation view.
 *
 */
public final class PresentationViewProperties2 extends OdfElementBase {
    /**
     * writeTo dereferences this without a check, so it must be non-null before writing. The
     * reading constructor sets it only when a cViewPr child is present.
     */
    private ScaleOriginElement viewProperties;
    private SlideList2 slideList;
    private ParagraphContainer extensionList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cViewPr",
        "sldLst", "extLst");

    public PresentationViewProperties2(XmlReader reader) {
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Each child is parsed by its own constructor. Any other name returns false as
                // unhandled.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        viewProperties = new ScaleOriginElement(reader);
                        return true;
                    case 1:
                        slideList = new SlideList2(reader);
                        return true;
                    case 2:
                        extensionList = new ParagraphContainer(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public PresentationViewProperties2() {
        viewProperties = new ScaleOriginElement();
    }

    public final SlideList2 getSlideList() {
        return slideList;
    }

    public final void setSlideList(SlideList2 value) {
        slideList = value;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        viewProperties.writeTo("p", writer, "cViewPr");
        if (slideList != null) {
            slideList.writeTo("p", writer, "sldLst");
        }
        if (extensionList != null) {
            extensionList.writeTo("p", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
