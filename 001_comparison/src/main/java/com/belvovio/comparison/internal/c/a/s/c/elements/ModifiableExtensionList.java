/*
 * Keeps a boolean mod flag and a list of ext children, parsed from an XmlReader by a hand-written
 * child loop and written back as p:ext elements. As a ChildContainerElement it also supplies
 * createEmpty, getChildCollection and getChildren. These let generic container code create a blank
 * instance, append a new extension and list the existing ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ModifiableExtensionList extends ChildContainerElement
{
    /**
     * Defaults to false, and it is written only when true.
     */
    private boolean modifiable;
    private ItemList<ExtensionBase> extensions;
    
    /**
     * Index 0 is the mod attribute and index 1 is the ext element; an element named mod falls
     * through to the skip branch.
     */
    private static final NameIndex extensionKeys;
    
    public ModifiableExtensionList(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ModifiableExtensionList.extensionKeys.indexOf(name)) {
                    case 0: {
                        ModifiableExtensionList.this.modifiable = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // A self-closing element has no children, and without this return the loop would read past
        // it.
        if (reader.isEmptyElement()) {
            return;
        }
        // The qualified start name is kept so the loop stops only at this element's own end tag,
        // and not at the end tag of a child with a different name.
        final String startName = reader.getName();
        boolean more = false;
        // after a child was consumed the reader already stands on the next node
        while ((more && !reader.isEof()) || reader.read()) {
            if (reader.nodeType() == 15 && StringUtil.equals(reader.getName(), startName)) {
                break;
            }
            more = false;
            // Text and other non-element nodes are ignored; only elements are dispatched.
            if (reader.nodeType() != 1) {
                continue;
            }
            // Both branches leave the reader past the child, so more is set to avoid an extra
            // read. Ext children become ExtensionBase entries, and any other element is skipped
            // whole.
            switch (ModifiableExtensionList.extensionKeys.indexOf(reader.getLocalName())) {
                case 1: {
                    final ExtensionBase extension = new ExtensionBase(reader);
                    this.extensions.addItem(extension);
                    more = true;
                    continue;
                }
                default: {
                    reader.skip();
                    more = true;
                    continue;
                }
            }
        }
    }
    
    public ModifiableExtensionList() {
        this.initFields();
    }
    
    private void initFields() {
        this.modifiable = false;
        this.extensions = new ItemList<ExtensionBase>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written as "1" only when the flag is true; a false flag adds no attribute.
        if (this.modifiable) {
            writer.writeAttribute("mod", this.modifiable ? "1" : "0");
        }
        // Each extension is written as p:ext, and the iterator is disposed in finally when it
        // implements Disposable.
        final Iterator<ExtensionBase> iterator = this.extensions.iterator();
        try {
            while (iterator.hasNext()) {
                final ExtensionBase extension = iterator.next();
                extension.writeElement("p", writer, "ext");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    @Override
    protected ChildContainerElement createEmpty() {
        return new ModifiableExtensionList();
    }
    
    @Override
    public ContentTextNode getChildCollection() {
        final ExtensionBase extension = new ExtensionBase();
        this.extensions.addItem(extension);
        return extension;
    }
    
    @Override
    public ContentTextNode[] getChildren() {
        return this.extensions.toArray(new ExtensionBase[0]);
    }
    
    static {
        extensionKeys = new NameIndex("mod", "ext");
    }
}
