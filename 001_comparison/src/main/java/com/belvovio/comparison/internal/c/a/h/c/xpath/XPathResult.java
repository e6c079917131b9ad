/*
 * Wraps a raw XPath result in a typed value and guards node access against later document changes.
 * The constructor picks the result type, builds the Value holder and records the document's
 * revision. getSingleNode throws once that revision moves, and getInvalidIteratorState reports the
 * same condition. The scalar and snapshot getters read straight from the holder.
 */
package com.belvovio.comparison.internal.c.a.h.c.xpath;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.markup.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.values.Value;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.collections.generic.ItemMap;

public class XPathResult extends EventDispatcher implements XPathValue {
    // Default result type for each kind of expression result
    private static final ItemMap<Integer, Integer> typeMap = new ItemMap<>();
    private final int resultType;
    private final Value resultHolder;
    private HtmlDocument context4;
    private long revision;

    static {
        // Maps kind to type: with requestedType 0 and kind 2 the constructor picks 3, and kind 0
        // picks 1.
        XPathResult.typeMap.addItem(Integer.valueOf(1), Integer.valueOf(2));
        XPathResult.typeMap.addItem(Integer.valueOf(2), Integer.valueOf(3));
        XPathResult.typeMap.addItem(Integer.valueOf(3), Integer.valueOf(4));
        XPathResult.typeMap.addItem(Integer.valueOf(0), Integer.valueOf(1));
    }

    public XPathResult(Object value, int requestedType, int kind, HtmlDocument context) {
        // A nonzero requested type always wins over the kind's default.
        this.resultType = requestedType != 0 ? requestedType : XPathResult.typeMap.get_Item(Integer.valueOf(kind)).intValue();
        this.resultHolder = Value.create(value, this.resultType, kind, context);
        this.context4 = context;
        // Snapshot of the document revision that the staleness checks below compare against.
        this.revision = context.revision;
    }

    @Override
    public Node2 getSingleNode() {
        if (this.revision != this.context4.revision)
            throw ErrorFactory.invalidState();
        // Advances the holder's node iterator and returns the navigator's current node, or null
        // when no node is left.
        if (this.resultHolder.getNodes().moveNext())
            return ((NodeNavigator) this.resultHolder.getNodes().getNavigator()).getCurrentNode();
        return null;
    }

    @Override
    public int getResultType() {
        return this.resultType;
    }

    @Override
    public int getSnapshotLength() {
        return this.resultHolder.getNodeList().size();
    }

    @Override
    public Node2 getSnapshotItem(int index) {
        // An index at or past the end yields null instead of an error.
        if (index >= this.resultHolder.getNodeList().size())
            return null;
        return (Node2) this.resultHolder.getNodeList().get_Item(index);
    }

    @Override
    public boolean getInvalidIteratorState() {
        return this.revision != this.context4.revision;
    }

    @Override
    public double getNumberValue() {
        return this.resultHolder.getNumberValue();
    }

    @Override
    public String getStringValue() {
        return this.resultHolder.getStringValue();
    }

    @Override
    public boolean getBooleanValue() {
        return this.resultHolder.getBooleanValue();
    }

    @Override
    public Node2 getNodeValue() {
        return this.resultHolder.getNode();
    }
}
