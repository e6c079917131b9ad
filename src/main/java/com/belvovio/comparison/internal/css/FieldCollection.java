/*
 * Presents the fields under a node as an iterable of FieldBase. One constructor collects the
 * node-type-22 descendants of a composite node, or uses an empty store for any other node. The
 * other constructor builds a NodeCollection from a ChartNode's source with a FieldNodeFilter,
 * which accepts only nodes of fields that FieldScanner finds inside the chart node. Iteration maps
 * each node to its field through FieldFilter.getField.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldCollection implements Iterable<FieldBase> {

FieldCollection(DocNode source) {
    if (source.isComposite()) {
        fields = ((CompositeNode) source).getNodes(22, true);
    }
    else {
        fields = NodeComparerHelper.emptyStore();
    }

}

FieldCollection(final ChartNode list) throws Exception {
    this.fields = new NodeCollection<DocNode>(list.getSource(), new FieldCollection.FieldNodeFilter(list), true);
}

public int getCount() {
    FieldCollection collection = this;
    return collection.fields.getCount();
}

@Override
public Iterator<FieldBase> iterator() {
    FieldCollection collection = this;
    return new FieldCollection.FieldIterator(collection.fields);
}

private NodeCollection fields;

/** Accepts the field start nodes of the fields found inside the container, refreshing its cache when the document changes. */
private static final class FieldNodeFilter extends ContentMatcher {

FieldNodeFilter(ChartNode chartNode) throws Exception {
    FieldCollection.FieldNodeFilter filter = this;
    filter.container = chartNode;
    filter.refreshCache();
}

private ChartNode container;

/**
 * Document revision seen at the last refresh; a mismatch in matches triggers a rebuild of
 * citedNodes and skipped.
 */
private int revision;

/**
 * When true the filter rejects every node; it is set for a hidden or unlinked container or when
 * the flags of its begin or end are set.
 */
private boolean skipped;

private ArrayList<DocNode> citedNodes = new ArrayList<DocNode>();

@Override
final boolean matches(DocNode node) throws Exception {
    FieldCollection.FieldNodeFilter filter = this;
    // The cache is rebuilt lazily on the first match after the document's revision changes, so
    // edits are picked up without rebuilding the collection.
    if (filter.revision != filter.getDocumentSource().getRevision()) {
        filter.refreshCache();
    }

    // contains scans the list linearly, so each match costs time proportional to the number of
    // fields in the container.
    return !filter.skipped && node.getNodeType() == 22 && filter.citedNodes.contains(node);

}

private void refreshCache() throws Exception {
    FieldCollection.FieldNodeFilter filter = this;
    ArrayList<FieldBase> fields;
    filter.revision = filter.getDocumentSource().getRevision();
    filter.citedNodes.clear();

    // The skip test is repeated at every refresh, so a container that stops being hidden is
    // scanned again after the next revision change.
    filter.skipped = filter.container.isHidden() || filter.container.isUnlinked() || filter.container.getBegin().getFlags().isSet() || filter.container.getEnd().getFlags().isSet();
    if (filter.skipped) {
        return;
    }

    for (FieldBase field : fields = FieldScanner.scan(filter.container)) {
        ListUtil.addItem(filter.citedNodes, field.getNode());
    }
}

@Override
final boolean hasContent() {
    return true;
}

private Document2 getDocumentSource() {
    FieldCollection.FieldNodeFilter filter = this;
    return filter.container.getSource().getDocument();
}
}

private static final class FieldIterator implements Iterator {

FieldIterator(NodeCollection fields) {
    FieldCollection.FieldIterator iterator = this;
    iterator.nodeIterator = fields.iterator();
}

private Iterator<DocNode> nodeIterator;

private FieldBase nextField() {
    FieldCollection.FieldIterator iterator = this;
    try {
        // Each node must implement FieldFilter, or the cast throws ClassCastException; checked
        // exceptions are wrapped in RuntimeException because Iterator methods cannot declare them.
        return ((FieldFilter) iterator.nodeIterator.next()).getField();
    }
    catch (Exception err)
    {
        throw new RuntimeException(err);
    }
}

@Override
public final boolean hasNext() {
    FieldCollection.FieldIterator iterator = this;
    try {
        return iterator.nodeIterator.hasNext();
    }
    catch (Exception err)
    {
        throw new RuntimeException(err);
    }
}

@Override
public final void remove() {
    // Removal is not supported; fields cannot be removed through this iterator.
    throw new UnsupportedOperationException();
}

@Override
public final Object next() {
    return nextField();
}
}
}
