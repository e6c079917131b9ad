/*
 * Models a markup-compatibility block that can be read from an XmlReader or built in code, and
 * then written back. It holds namespace declarations, three mc attributes, any number of Choice
 * children and at most one Fallback child. The reading constructor fills attributes and children
 * through the base class parseAttributes and parseChildren callbacks, both keyed by the shared
 * markupKeys table. writeElement emits everything in a fixed order: start tag, namespace
 * declarations, mc attributes, choices, fallback, end tag. Namespace declarations enter only
 * through addNamespace, so the reader path leaves that dictionary empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.Dictionary;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.a.a.KeyValuePair;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class AlternateContent extends OdfElementBase
{
    /**
     * Prefix-to-URI pairs that are emitted as xmlns declarations; only addNamespace fills this
     * dictionary.
     */
    private Dictionary<String, String> namespaces;
    private String ignorable;
    private String mustUnderstand;
    private String processContent;
    /**
     * Choice children, each written as mc:Choice; being a list, it allows any count including
     * none.
     */
    private ItemList<CompatibleShapes> choices;
    /**
     * The single Fallback child, or null when there is none; createFallback refuses to set it a
     * second time.
     */
    private ShapeTreeContainer fallback;
    
    /**
     * One lookup table serves both passes: indexes 0 to 2 are the attribute names and 3 and 4 are
     * the child element names, so the switch cases in the constructor depend on this order.
     */
    private static final NameIndex markupKeys;
    
    public AlternateContent(final XmlReader reader) {
        // The collections must exist before parsing starts, because the child handler appends to
        // choices.
        this.initCollections();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Attribute names outside the first three entries return false, which leaves them
                // to the base class.
                switch (AlternateContent.markupKeys.indexOf(name)) {
                    case 0: {
                        AlternateContent.this.ignorable = value;
                        return true;
                    }
                    case 1: {
                        AlternateContent.this.mustUnderstand = value;
                        return true;
                    }
                    case 2: {
                        AlternateContent.this.processContent = value;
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
            public boolean handleElement(final XmlReader child) {
                // Matching uses the local name, so the element's prefix is not checked. Each
                // Choice child adds a new entry, while a Fallback child is stored in the single
                // fallback field.
                switch (AlternateContent.markupKeys.indexOf(reader.getLocalName())) {
                    case 3: {
                        final CompatibleShapes shapes = new CompatibleShapes(reader);
                        AlternateContent.this.choices.addItem(shapes);
                        break;
                    }
                    case 4: {
                        AlternateContent.this.fallback = new ShapeTreeContainer(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public AlternateContent() {
        this.initCollections();
    }
    
    /**
     * Shared by both constructors, so every instance starts with empty, non-null collections.
     */
    private void initCollections() {
        this.namespaces = new Dictionary<String, String>();
        this.choices = new ItemList<CompatibleShapes>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Namespace declarations go first, since attributes have to be written before any child
        // element is started.
        final Iterator iterator = this.namespaces.entrySetIterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair item = (KeyValuePair) iterator.next();
                // declare the namespace only when the writer does not already map it to this prefix
                if (!StringUtil.equals(writer.namespaceOf((String) item.getValue()), (String) item.getKey())) {
                    writer.writeAttributeNs("xmlns", (String) item.getKey(), null, (String) item.getValue());
                }
            }
        }
        finally {
            // The iterator is disposed in finally only when it implements Disposable, so an
            // exception thrown during writing still releases it.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Each mc attribute is written only when set, and it uses the literal mc: prefix rather
        // than a namespace lookup.
        if (this.ignorable != null) {
            writer.writeAttribute("mc:Ignorable", this.ignorable);
        }
        if (this.mustUnderstand != null) {
            writer.writeAttribute("mc:MustUnderstand", this.mustUnderstand);
        }
        if (this.processContent != null) {
            writer.writeAttribute("mc:ProcessContent", this.processContent);
        }
        // Choices are written before the fallback; an empty list writes no Choice element at all.
        final Iterator<CompatibleShapes> iterator2 = this.choices.iterator();
        try {
            while (iterator2.hasNext()) {
                final CompatibleShapes item2 = iterator2.next();
                item2.writeElement("mc", writer, "Choice");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        if (this.fallback != null) {
            this.fallback.writeElement("mc", writer, "Fallback");
        }
        writer.writeEndElement();
    }
    
    public final void addNamespace(final String prefix, final String uri) {
        this.namespaces.addItem(prefix, uri);
    }
    
    public final CompatibleShapes addChoice() {
        final CompatibleShapes choice = new CompatibleShapes();
        this.choices.addItem(choice);
        return choice;
    }
    
    /**
     * Throws DuplicateElementException if a fallback already exists, whether it came from parsing
     * or from an earlier call. Otherwise it returns the new, empty container, which is already
     * attached.
     */
    public final ShapeTreeContainer createFallback() {
        if (this.fallback != null) {
            throw new DuplicateElementException("Only one <fallback> element can be added.");
        }
        return this.fallback = new ShapeTreeContainer();
    }
    
    public final CompatibleShapes[] getChoices() {
        return this.choices.toArray(new CompatibleShapes[0]);
    }
    
    public final ShapeTreeContainer getFallback() {
        return this.fallback;
    }
    
    static {
        markupKeys = new NameIndex("Ignorable", "MustUnderstand", "ProcessContent", "Choice", "Fallback");
    }
}
