/*
 * Holds an ordered list of Person entries that are read from and written back as author children,
 * under a fixed namespace URI with the prefix "p188". The reading constructor fills the list from
 * each child whose local name matches the single name index entry. writeElement then emits the
 * list in insertion order and declares the p prefix if the writer has it unbound. addAuthor
 * appends an empty Person for the caller to fill in, and getAuthors hands the list back as an
 * array.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/// <summary>
/// PowerPoint authors list
/// class AuthorList
/// 
/// </summary>
public class AuthorList extends OdfElementBase {
    /**
     * Both constructors create this list through initDefaults, so it is never null; duplicate
     * authors are kept.
     */
    private com.belvovio.comparison.internal.c.a.s.a.a.ItemList<Person> authors;

    public AuthorList(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        initDefaults();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader current) {
                // Index 0 is "author"; any other child returns false so parseChildren can deal
                // with it as unknown.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: {
                        Person person = new Person(reader);
                        authors.addItem(person);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });
    }

    public AuthorList() {
        initDefaults();
    }

    private void initDefaults() {
        authors = new com.belvovio.comparison.internal.c.a.s.a.a.ItemList<Person>();
    }

    /**
     * Authors List
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement("p188", localName, "http://schemas.microsoft.com/office/powerpoint/2018/8/main");

        // Declare the p namespace if it is not already in scope
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
            writer.writeAttribute("xmlns", "p", null,
                    "http://schemas.openxmlformats.org/presentationml/2006/main");

        // Authors are written in the order they were parsed or added; an empty list yields an
        // element with no children.
        Iterator iterator = authors.getIterator();
        try {
            while (iterator.hasNext()) {
                Person item = (Person) iterator.next();
                item.writeElement("p188", writer, "author");
            }
        } finally {
            // The finally block disposes the iterator even when a Person write throws, but only if
            // the iterator implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    public final Person addAuthor() {
        Person result = new Person();
        authors.addItem(result);
        return result;
    }

    public final Person[] getAuthors() {
        // The zero-length array lets toArray size the result itself; an empty list gives an empty
        // array.
        return authors.toArray(new Person[0]);
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("author");
}
