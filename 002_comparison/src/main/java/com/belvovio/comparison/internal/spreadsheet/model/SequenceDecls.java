/*
 * Models a container of sequence declarations. readContent turns each sequence-decl child into a
 * SequenceDecl and appends it to a list, skipping any other child. write emits the list back as
 * sequence-decl elements in the namespace "text", in the same order. The list is created in
 * resetDefaults and must exist before readContent adds to it. initChildren fills two fields with
 * anonymous instances of the types nested in SequenceDecl.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.odf.system.collections.ItemList;
import com.belvovio.comparison.internal.engine.document.odf.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.document.odf.core.common.ElementBase;
import com.belvovio.comparison.internal.engine.document.odf.core.common.StringUtil;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlWriter;

public class SequenceDecls extends FormElementBase {
    
    /**
     * Keeps the children in document order; duplicate names are all kept, since nothing compares
     * them.
     */
    private ItemList<SequenceDecl> sequenceDecls;
    private SequenceDecl.Placeholder placeholder;
    private SequenceDecl.Leaf leaf;
    
    /**
     * Holds one entry, so only a child whose name the index maps to 0 becomes a SequenceDecl.
     */
    private static final NameIndex ELEMENTS
            = new NameIndex("sequence-decl");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean hasUnhandledElements = false;
        // Parsed as (hasUnhandledElements && !hasText) || hasNext; right after a skip, the loop
        // may continue without hasNext while the reader is not on text.
        while (hasUnhandledElements && !reader.hasText() || reader.hasNext()) {
            // stop at the end tag of this element
            if (reader.getEventType() == 15
                    && StringUtil.isSame(reader.getName(), startName))
                break;

            hasUnhandledElements = false;
            // child element
            if (reader.getEventType() == 1) {
                switch (ELEMENTS.indexOf(reader.getName())) {
                    case 0:
                        // Parsing of the child is handed to SequenceDecl's reading constructor,
                        // which uses the same reader.
                        SequenceDecl sequenceDecl = new SequenceDecl(reader);
                        this.sequenceDecls.addItem(sequenceDecl);
                        continue;
                    default:
                        // Any other child element is skipped, and no text handling follows, so
                        // character content between children is ignored.
                        reader.skipElement();
                        hasUnhandledElements = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        /* No attributes defined */
    }

    public SequenceDecls(XmlReader reader) {
        readElement(reader);
    }
    
    public SequenceDecls() {
        init();
    }
    
    
    @Override
    protected void resetDefaults() {
        // readContent calls addItem on this list, so it has to be created here before any child is
        // read.
        this.sequenceDecls = new ItemList<SequenceDecl>();
    }

    @Override
    protected void initChildren() {
        // Anonymous subclasses of SequenceDecl's nested abstract types, not of the Placeholder and
        // Leaf declared in this class; the field types require SequenceDecl's versions.
        this.placeholder = new SequenceDecl.Placeholder() {
            
        };
        this.leaf = new SequenceDecl.Leaf() {
            
        };
    }

    @Override
    protected void initLinks() {
        
    }
    
    
    @Override
    public void write(String namespace, XmlWriter writer, String tagName) {
        writer.startElement(namespace, tagName, null);
        
        for(SequenceDecl sequenceDecl : this.sequenceDecls) {
            // Every entry is written with namespace "text" and tag "sequence-decl", regardless of
            // the namespace and tag this container itself is written under.
            sequenceDecl.write("text", writer, "sequence-decl");            
        }

        writer.endElement();
    }
    public abstract static class Leaf extends ElementBase {
        
    }

    public abstract static class Placeholder extends ElementBase {
        
    }
}
