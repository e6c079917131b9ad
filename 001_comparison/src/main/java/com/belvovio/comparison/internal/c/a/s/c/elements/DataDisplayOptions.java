/*
 * Pulls a single boolean display setting out of an extension list. The constructor finds the
 * extension child with a fixed URI in the given container, scans that extension's child nodes for
 * one named dataDisplayOptions16, and parses that node's content with a separate XmlTextReader
 * into a BooleanValue5. A null container or a missing extension leaves both fields null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.engine.office.model.io.StreamWrapper;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlNode;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlTextReader;

public class DataDisplayOptions extends ElementLookup {

    // Fields
    private BooleanValue5 dataDisplay;
    private ExtensionElement docPart;


    // ctors.
    public DataDisplayOptions(ChildContainerElement cont) {
        if (cont == null) {
            return;
        }
        this.docPart = findByUri(cont, "{56B9EC1D-385E-4148-901F-78D8002777C0}");
        if (this.docPart == null) {
            return;
        }
        try {
            // Any RuntimeException during the scan is logged and swallowed, so it never escapes
            // the constructor, and a value set before the failure is kept.
            for (XmlNode node : (Iterable<XmlNode>) this.docPart.getChildNodes().getNodes()) {
                switch (ATTR_KEYS.indexOf(node.getLocalName())) {
                    case 0:
                        StreamWrapper stm2 = new StreamWrapper(node.getContentStream());
                        try {
                            XmlTextReader xr = new XmlTextReader(stm2);
                            try {
                                xr.setIgnoreWhitespace(true);
                                // Move to the first element node
                                while (!xr.getEof() && xr.nodeType() != 1) {
                                    xr.advance();
                                }
                                // If the content holds no element, dataDisplay stays unset; if
                                // several matching nodes exist, each overwrites the previous one,
                                // so the last wins.
                                if (!xr.getEof()) {
                                    setDataDisplay(new BooleanValue5(xr));
                                }
                            } finally {
                                // The reader is disposed before the stream it wraps, because the
                                // nested finally blocks run inner first.
                                if (xr != null) {
                                    xr.dispose();
                                }
                            }
                        } finally {
                            if (stm2 != null) {
                                stm2.dispose();
                            }
                        }
                        break;
                }
            }
        } catch (RuntimeException ex) {
            Compare.logException(ex);
        }
    }

    // Properties


    public final BooleanValue5 getDataDisplay() {
        return this.dataDisplay;
    }

    public final void setDataDisplay(BooleanValue5 dataDisplay) {
        this.dataDisplay = dataDisplay;
    }


    private static final NameIndex ATTR_KEYS = new NameIndex("dataDisplayOptions16");

}
