/*
 * Collects the comment entries of a comment list element. The reading constructor appends each cm
 * child in document order, and createComment appends a new empty one. writeElement writes them all
 * back in that order under the p prefix, declaring the drawingml a prefix when it is not already
 * in scope.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.presentation.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.presentation.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class CommentList extends OdfElementBase {
    /**
     * Only cm is recognised, at index 0.
     */
    private static final NameIndex TAG_NAMES = new NameIndex("cm");
    private ItemList<Comment> comments;

    public CommentList(final XmlReader reader) {
        // The list must exist before parsing, because the cm case appends to it; other child names
        // return false.
        this.initComments();
        this.parseChildren(reader, new ElementHandler(){
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (TAG_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        Comment comment = new Comment(reader);
                        comments.addItem(comment);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CommentList() {
        this.initComments();
    }

    private void initComments() {
        this.comments = new ItemList<Comment>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Ignores the prefix argument and always writes a p element in the presentationml
        // namespace.
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Declare the drawingml namespace only if it is not already in scope.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        // Each entry is written as p:cm. The finally block disposes the iterator when it is
        // Disposable, even if a write throws.
        Iterator iterator = this.comments.getIterator();
        try {
            while (iterator.hasNext()) {
                ((Comment)iterator.next()).writeElement("p", writer, "cm");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final Comment createComment() {
        // Appends the new comment and returns it, so the caller fills it in place.
        Comment comment = new Comment();
        this.comments.addItem(comment);
        return comment;
    }

    public final Comment[] getComments() {
        // Returns the comments in list order as an array.
        return (this.comments.toArray(new Comment[0]));
    }
}
