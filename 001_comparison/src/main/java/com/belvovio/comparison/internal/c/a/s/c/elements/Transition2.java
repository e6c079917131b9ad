/*
 * Wraps a slide transition that can exist in several variants: one for each of the p159, p15 and
 * p14 prefixes, plus a plain fallback. Reading fills exactly one slot, chosen from the reader's
 * prefix, while the add methods let a caller build any mix of slots, each at most once.
 * writeElement writes a lone fallback as a plain transition element. Otherwise it wraps all filled
 * slots in a markup-compatibility AlternateContent block, with one Choice per extension variant
 * followed by the Fallback.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.xml.NamespaceRegistry;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Transition2 extends ElementBase {
    private SlideTransition2 fallback;
    private SlideTransition2 p159Transition;
    private SlideTransition2 p15Transition;
    private SlideTransition2 p14Transition;

    Transition2(XmlReader reader) {
        // A slot is chosen only when the registry matches that namespace and the reader's prefix
        // is exactly p159, p15 or p14; any other case, including an unknown prefix, lands in
        // fallback.
        if (NamespaceRegistry.DEFAULT.matches("http://schemas.microsoft.com/office/powerpoint/2015/09/main")
                && "p159".equals(reader.prefix())) {
            p159Transition = new SlideTransition2(reader);
        } else if (NamespaceRegistry.DEFAULT.matches("http://schemas.microsoft.com/office/powerpoint/2012/main")
                && "p15".equals(reader.prefix())) {
            p15Transition = new SlideTransition2(reader);
        } else if (NamespaceRegistry.DEFAULT.matches("http://schemas.microsoft.com/office/powerpoint/2010/main")
                && "p14".equals(reader.prefix())) {
            p14Transition = new SlideTransition2(reader);
        } else {
            fallback = new SlideTransition2(reader);
        }
    }

    Transition2() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        // With no extension variant there is nothing to choose between, so the fallback is written
        // bare, using the caller's namespace; if fallback is also null, nothing is written.
        if (p159Transition == null && p15Transition == null && p14Transition == null) {
            if (fallback != null) {
                fallback.writeElement(namespace, writer, "transition");
            }
        } else {
            writer.startElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (p159Transition != null) {
                // Each Choice declares its own namespace and names it in Requires, so a consumer
                // that lacks that namespace can skip the Choice; the transition inside uses the p
                // prefix.
                writer.startElement("mc", "Choice", null);
                writer.writeNamespace("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
                writer.writeAttribute("Requires", "p159");
                p159Transition.writeElement("p", writer, "transition");
                writer.endElement();
            }
            if (p15Transition != null) {
                writer.startElement("mc", "Choice", null);
                writer.writeNamespace("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
                writer.writeAttribute("Requires", "p15");
                p15Transition.writeElement("p", writer, "transition");
                writer.endElement();
            }
            if (p14Transition != null) {
                writer.startElement("mc", "Choice", null);
                writer.writeNamespace("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
                writer.writeAttribute("Requires", "p14");
                p14Transition.writeElement("p", writer, "transition");
                writer.endElement();
            }
            // Fallback is written after every Choice, since markup compatibility expects the
            // Choice elements to come first.
            if (fallback != null) {
                writer.startElement("mc", "Fallback", null);
                fallback.writeElement(namespace, writer, "transition");
                writer.endElement();
            }
            writer.endElement();
        }
    }

    public final SlideTransition2 addFallback() {
        // Each slot can be filled once; a second call for the same slot throws instead of
        // replacing the existing transition.
        if (fallback != null) {
            throw new DuplicateElementException("Only one <transition> element can be added.");
        }
        fallback = new SlideTransition2();
        return fallback;
    }

    public final SlideTransition2 addP159() {
        if (p159Transition != null) {
            throw new DuplicateElementException("Only one <transition> element can be added.");
        }
        p159Transition = new SlideTransition2();
        return p159Transition;
    }

    public final SlideTransition2 addP15() {
        if (p15Transition != null) {
            throw new DuplicateElementException("Only one <transition> element can be added.");
        }
        p15Transition = new SlideTransition2();
        return p15Transition;
    }

    public final SlideTransition2 addP14() {
        if (p14Transition != null) {
            throw new DuplicateElementException("Only one <transition> element can be added.");
        }
        p14Transition = new SlideTransition2();
        return p14Transition;
    }

    /**
     * These getters return null for slots that were never filled.
     */
    public final SlideTransition2 getFallback() {
        return fallback;
    }

    public final SlideTransition2 getP159() {
        return p159Transition;
    }

    public final SlideTransition2 getP15() {
        return p15Transition;
    }

    public final SlideTransition2 getP14() {
        return p14Transition;
    }
}
