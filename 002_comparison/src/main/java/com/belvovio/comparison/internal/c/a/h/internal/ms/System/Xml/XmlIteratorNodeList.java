/*
 * Exposes the results of an XPath node iterator as an XML node list. Indexed access walks a
 * private clone of the source iterator lazily and caches each node it passes, while each
 * enumeration starts from a fresh clone of the source. Once item runs past the end, the cache
 * holds every node and later enumerations read from it instead.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;

class XmlIteratorNodeList extends XmlNodeList {
    private XPathNodeIterator currentIterator;
    private ArrayList cachedNodes;
    private XPathNodeIterator sourceIterator;
    private boolean exhausted;

    XmlIteratorNodeList(XPathNodeIterator iter) {
        sourceIterator = iter;
        currentIterator = iter.deepClone();
        cachedNodes = new ArrayList();
    }

    @Override
    public int getCount() {
        return currentIterator.getCount();
    }

    @Override
    public IEnumerator iterator() {
        if (exhausted)
            return cachedNodes.iterator();

        return new XPathNodeIteratorNodeListIterator(sourceIterator);
    }

    @Override
    public XmlNode item(int index) {
        if (index < 0)
            return null;
        if (index < cachedNodes.size())
            return (XmlNode) cachedNodes.get_Item(index);
        // The iterator's position counts the nodes passed, so item(2) with nothing cached moves
        // three times, caches positions 1 to 3 and returns cachedNodes[2].
        index++;
        while (currentIterator.getCurrentPosition() < index) {
            if (!currentIterator.moveNext()) {
                exhausted = true;
                return null;
            }

            cachedNodes.addItem(((IHasXmlNode) currentIterator.getCurrent()).getNode());
        }
        return (XmlNode) cachedNodes.get_Item(index - 1);
    }

    /// <remarks>
    /// Enumerates the nodes of a clone of the source iterator.
    /// </remarks>
    private static class XPathNodeIteratorNodeListIterator implements IEnumerator {
        private XPathNodeIterator source;
        private XPathNodeIterator cursor;

        public XPathNodeIteratorNodeListIterator(XPathNodeIterator source) {
            this.source = source;
            reset();
        }

        @Override
        public boolean hasNext() {
            // hasNext itself advances the cursor, so exactly one hasNext must precede each next.
            return (cursor.moveNext());
        }

        @Override
        public Object next() {
            return ((IHasXmlNode) cursor.getCurrent()).getNode();
        }

        @Override
        public void reset() {
            // reset starts again from a fresh deep clone of the source.
            cursor = source.deepClone();
        }

        @Override
        public void remove() {
            throw new NotSupportedException();
        }
    }
}
