/*
 * Holds OdfXmlException links for a Document2 owner and keeps each stored link registered with its
 * nodes' queues. addInternal stores a link and then calls refresh. clear and the remove methods
 * call detach before dropping a link. The public add path goes through insertUnsupported, which
 * throws, so links enter only through the package-level addInternal.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import java.util.Comparator;

public class LinkCollection extends BaseList {
    private final ItemCollection<OdfXmlException> links;
    private final Document2 owner;

    LinkCollection(Document2 document) {
        owner = document;
        links = new ItemCollection<OdfXmlException>();
    }

    public final boolean insertUnsupported(OdfXmlException link) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    final void addInternal(OdfXmlException link) {
        tryAdd(link);
    }

    /**
     * A link missing either endpoint is not stored and false is returned, which addInternal
     * ignores; otherwise the link is listed first and refresh then registers it with its nodes'
     * queues.
     */
    private boolean tryAdd(OdfXmlException link) {
        if (link.getSecond() == null || link.getFirst() == null) {
            return false;
        }

        links.addItem(link);
        link.refresh();
        return true;
    }

    @Override
    public final void clear() {
        // Detaches and removes the head item until the list is empty, so each link leaves its
        // nodes' queues before it leaves the list.
        for (; links.size() > 0; links.removeAt(0)) {
            links.getAt(0).detach();
        }

    }

    public OdfXmlException getLink(int index) {
        return links.getAt(index);
    }

    final OdfXmlException getLinkAt(int idx) {
        return getLink(idx);
    }

    @Override
    public final boolean remove(Object item) {
        // The link is detached from its queues before the list removal is attempted, whether or
        // not it is present in the list.
        if (item == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        OdfXmlException link = (OdfXmlException) item;
        link.detach();
        return links.removeItem(link);
    }

    public final OdfXmlException removeLinkAt(int index) {
        OdfXmlException link = getLink(index);
        link.detach();
        remove(link);
        return link;
    }

    @Override
    public final int size() {
        return links.size();
    }

    @Override
    public void sort(Comparator comparator) {
        links.sort(comparator);
    }

    /**
     * itemAt, get and remove(int) all route to the link accessors, so the accepted index range is
     * whatever ItemCollection.getAt accepts.
     */
    @Override
    Object itemAt(int newItem) {
        return getLinkAt(newItem);
    }

    @Override
    public Object remove(int index) {
        return removeLinkAt(index);
    }

    @Override
    public Object get(int index) {
        return getLink(index);
    }

    @Override
    public boolean add(Object newItem) {
        return insertUnsupported((OdfXmlException) newItem);
    }
}
