/*
 * Gives access to the catalog's embedded-files name tree. At construction, loadNames flattens the
 * whole tree into an ordered dictionary that backs size(). Each iteration separately re-reads the
 * tree, takes its alternating key/value list, keeps only the values and wraps each one in a
 * FileSpecification. processNameTree walks the same tree and replaces direct values with indirect
 * objects that get fresh object numbers. The iterator consults RestrictionChecker with a position
 * index before each step.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.Dictionaries;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.Enumerator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.DocumentCore;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.DocumentHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.generics.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfContainer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfWidgetRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.trees.NameTreeNode;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.TypeUtils;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NameTree implements Iterable<FileSpecification> {

    private static final Logger logger = Logger.getLogger(NameTree.class.getName());

    static {
        // Records logged here are not passed to parent handlers, so they appear only if a handler
        // is added to this logger.
        logger.setUseParentHandlers(false);
    }

    private Object lock = new Object();
    DocumentCore pageInfo;
    private Dictionaries.OrderedDictionary<String, Object> names;

    /**
     * Counts every entry collected from the whole tree at construction; iteration covers the
     * root node's "Names" array, or the "Names" arrays reached through its "Kids".
     */
    public int size() {
        return names.size();
    }

    @SuppressWarnings("unchecked")
    public Enumerator createIterator() {
        ArrayList2<PdfObjectRef> namesTree = getNamesTree();
        return new NameIterator(namesTree);
    }

    NameTree() {
    }

    NameTree(PdfDocument doc) {
        pageInfo = doc.getAnnotations();
        loadNames();
    }

    private void loadNames() {
        NameTreeNode catalog = null;
        // The embedded-files node is read only when getNames(false) returns non-null.
        if (pageInfo.getCatalog().getNames(false) != null) {
            catalog = pageInfo.getCatalog().getNameDictionary().getEmbeddedFiles();
        }

        // A missing node, or a node with neither kids nor names, yields an empty dictionary, so
        // size() returns 0 rather than failing.
        if (catalog != null && (catalog.getKids() != null || catalog.getNames() != null))
            names = DocumentHelper.fillFromNameTree(catalog, new Dictionaries.OrderedDictionary<String, Object>());
        else
            names = new Dictionaries.OrderedDictionary<String, Object>();
    }

    @SuppressWarnings("unchecked")
    private ArrayList2<PdfObjectRef> getNamesTree() {
        // If any link is missing (name dictionary, embedded-files node or its dictionary form),
        // the method returns null, which the iterator treats as an empty list.
        if (pageInfo.getCatalog().getNameDictionary() == null)
            return null;
        NameTreeNode catalog = pageInfo.getCatalog().getNameDictionary().getEmbeddedFiles();
        if (catalog == null)
            return null;
        PdfDictionary namesDict = TypeUtils.<PdfDictionary>asType(catalog.getObject(), PdfDictionary.class);
        if (namesDict == null)
            return null;
        // A root that has "Names" uses its own array directly, even when it also has "Kids". Only
        // a root with "Kids" and no "Names" is walked by collectPairs.
        if (namesDict.get("Names") == null) {
            if (namesDict.get("Kids") == null)
                return null;
            ArrayList2<PdfObjectRef> pairs = new ArrayList2<PdfObjectRef>();
            collectPairs(namesDict, pairs);
            return pairs;
        }
        try {
            // The raw value is cast to the list type. If reading it fails, the exception is logged
            // at INFO and null is returned, which gives an empty iteration.
            return (ArrayList2<PdfObjectRef>) namesDict.get("Names").getValue();
        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            return null;
        }
    }

    // Gathers key/value pairs from the "Names" arrays of this node and its kids, depth-first.
    private void collectPairs(PdfObjectRef node, ArrayList2<PdfObjectRef> pairs) {
        if (node.toDictionary() == null) {
            return;
        }
        if (node.toDictionary().containsKey("Kids")) {
            // Kids are visited before this node's own "Names", so pairs from descendants come
            // first in the list.
            Iterator kids = node.toDictionary().get("Kids").toArray().iterator();
            while (kids.hasNext()) {
                collectPairs((PdfObjectRef) kids.next(), pairs);
            }
        }
        if (node.toDictionary().containsKey("Names")) {
            PdfArray array = node.toDictionary().get("Names").toArray();
            // The bound i + 1 < count drops a trailing key that has no value: with 5 items, pairs
            // (0,1) and (2,3) are added and item 4 is skipped.
            for (int i = 0; i + 1 < array.getCount(); i += 2) {
                pairs.addItem(array.getItem(i));
                pairs.addItem(array.getItem(i + 1));
            }
        }
    }

    void processNameTree() {
        // Precondition: the name dictionary and the embedded-files node must exist, because this
        // chain is not null-checked.
        PdfDictionary namesDict = TypeUtils.<PdfDictionary>asType(pageInfo.getCatalog().getNameDictionary().getEmbeddedFiles().getObject(), PdfDictionary.class);
        collectNames(namesDict);
    }

    // Walks the tree and replaces direct values in "Names" arrays with indirect objects.
    private void collectNames(PdfObjectRef node) {
        if (node.toDictionary() == null) {
            return;
        }
        if (node.toDictionary().containsKey("Kids")) {
            Iterator kids = node.toDictionary().get("Kids").toArray().iterator();
            while (kids.hasNext()) {
                collectNames((PdfObjectRef) kids.next());
            }
        }
        if (node.toDictionary().containsKey("Names")) {
            PdfArray array = node.toDictionary().get("Names").toArray();
            // Only odd indexes, which hold the values, are visited; keys at even indexes are left
            // alone.
            for (int i = 1; i < array.getCount(); i += 2) {
                PdfObjectRef item = array.getItem(i);
                // Values that are already references are skipped, so a second run allocates no new
                // objects for them.
                if (item.toReference() != null) {
                    continue;
                }
                // Each direct value is wrapped, in place at the same index, with the registry's
                // next object number and generation 0.
                array.setItem(i,
                        new PdfWidgetRef(TypeUtils.<PdfContainer>asType(node, PdfContainer.class), TypeUtils.<PdfContainer>asType(node, PdfContainer.class).getRegistry().nextObjectNumber(),
                                0, item));
            }
        }
    }

    @Override
    public Iterator iterator() {
        return createIterator();
    }

    private static class NameIterator extends ArrayList2.ListIterator {
        private int index = 0;
        private ArrayList2.ListIterator<PdfObjectRef> namesIterator;

        public NameIterator(ArrayList2 namesList) {
            // The list alternates keys and values; only the values are kept.
            ArrayList2 names = new ArrayList2<PdfObjectRef>();
            if (namesList != null) {
                // Integer division drops an unpaired trailing key: with 5 items, n/2 is 2, so the
                // values at 1 and 3 are kept.
                for (int i = 0; i < (namesList.size() / 2); i++)
                    names.addItem(namesList.get_Item((2 * i) + 1));
            }
            if (namesIterator == null) {
                namesIterator = new ArrayList2.ListIterator<PdfObjectRef>();
            }
            // The values are copied into this iterator's own list iterator, which next and reset
            // then use.
            names.getListIterator().copyTo(namesIterator);
        }

        @Override
        public boolean hasNext() {
            // The position is checked before each step, and a restricted position ends iteration
            // silently. The index advances on every hasNext call, so it counts hasNext calls
            // rather than next calls.
            if (RestrictionChecker.restricted(index + 1)) {
                return false;
            }

            ++index;
            return namesIterator.hasNext();
        }

        @Override
        public void reset() {
            // Resets both the position and the underlying iterator, so iteration starts again from
            // the first value.
            index = 0;
            namesIterator.reset();
        }

        public FileSpecification nextName() {
            // Unlike hasNext, which returns false, this goes through checkRestriction for the
            // current index.
            RestrictionChecker.checkRestriction(index);
            return new FileSpecification(TypeUtils.<PdfObjectRef>asType(namesIterator.next(), PdfObjectRef.class));
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextName();
        }
    }
}
