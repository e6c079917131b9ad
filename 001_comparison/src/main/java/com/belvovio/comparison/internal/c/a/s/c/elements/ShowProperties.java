/*
 * Reads and writes an element with a displayLoc attribute and an optional trackLst child. Defaults
 * are set first, then attributes and children are parsed from the reader. writeElement ignores the
 * given namespace and always writes under the p173 prefix bound to its own fixed namespace URI.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ShowProperties extends ElementBase
{
    private int displayLocation;
    private TrackChangesElement trackList;
    
    public ShowProperties(final XmlReader reader) {
        super();
        // Runs before parsing so that a missing displayLoc attribute leaves the value at 0.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // CHILD_NAMES mixes one attribute name with one child name: here only position 0
                // (displayLoc) is taken as an attribute, and below only position 1 (trackLst) is
                // taken as a child.
                switch (ShowProperties.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        ShowProperties.this.displayLocation = MediaTypeValues.parse(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                switch (ShowProperties.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        ShowProperties.this.trackList = new TrackChangesElement(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public ShowProperties() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.displayLocation = 0;
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        // The ns argument is not used; the prefix and the namespace URI are fixed here.
        writer.writeStartElement("p173", tag, "http://schemas.microsoft.com/office/powerpoint/2017/3/main");
        // Declares the r prefix for the relationships namespace only when the writer has no prefix
        // bound to it yet, so the declaration is never repeated.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // displayLoc is written on every call, even when it still holds the default 0.
        writer.writeAttribute("displayLoc", MediaTypeValues.format(this.displayLocation));
        if (this.trackList != null) {
            this.trackList.writeElement("p173", writer, "trackLst");
        }
        writer.writeEndElement();
    }
    
    /**
     * Throws DuplicateElementException when a trackLst was already read or added, whereas
     * setTrackList below replaces it without a check.
     */
    public final TrackChangesElement addTrackList() {
        if (this.trackList != null) {
            throw new DuplicateElementException("Only one <trackLst> element can be added.");
        }
        return this.trackList = new TrackChangesElement();
    }
    
    public final void setTrackList(final TrackChangesElement value) {
        this.trackList = value;
    }
    
    public final void setDisplayLocation(final int value) {
        this.displayLocation = value;
    }
    
    public final TrackChangesElement getTrackList() {
        return this.trackList;
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("displayLoc", "trackLst");
    }
}
