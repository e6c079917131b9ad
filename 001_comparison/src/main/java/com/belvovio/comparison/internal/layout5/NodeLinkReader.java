/*
 * Reads link records from an XML node into the document's link list. readValue reads the owning
 * element's id, looks the owner up in levelNodes, and passes each child node to readNode. readNode
 * builds a NodeLink from the child's linked id, an index code, flags, label, amount and kind, and
 * then adds it to getDocument().getLinks(). Both code maps are static and shared by every
 * instance; indexCodes is filled once by the static block.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

final class NodeLinkReader extends AbstractValueReader<Object> {
    /**
     * Maps kind strings to byte codes; readNode passes -1 as the fallback when it looks up a kind
     * string.
     */
    private static final com.belvovio.comparison.internal.layout5.system.collections.KeyValueMap<String, Byte> byteCodes = TokenCodeMap.buildStringToByteMap();
    private static final com.belvovio.comparison.internal.layout5.system.collections.KeyValueMap<String, Integer> indexCodes = new com.belvovio.comparison.internal.layout5.system.collections.HashKeyValueMap<String, Integer>();
    private final ElementTable levelNodes;

    public NodeLinkReader(DocumentContext documentContext, ChainBuilder chainBuilder, ElementTable elements) {
        super(documentContext, chainBuilder, 8L);
        this.levelNodes = elements;
    }

    // Returns the part of the name before the backslash, or null when there is none.
    private String parentName(String name) {
        if (com.belvovio.comparison.internal.layout5.system.common.EmptyValues.isNullOrEmpty(name)) {
            return null;
        } else {
            int separator = com.belvovio.comparison.internal.layout5.system.common.EmptyValues.indexOf(name, '\\');
            // The separator must come after the first character. A label of the form A\B gives A,
            // while a leading backslash or no backslash gives null.
            return separator > 0 ? com.belvovio.comparison.internal.layout5.system.common.EmptyValues.substring(name, 0, separator) : null;
        }
    }

    @Override
    public Object readValue(com.belvovio.comparison.internal.layout5.system.xml.Stream2 node, Object value) {
        this.context.addBlock().setText(StringDecoder.decode(new byte[]{}));
        // The id read here selects the owner element, which every link built from the children
        // shares.
        int elementId = this.getInt(node, StringDecoder.decode(new byte[]{}));
        ChainedIterator children = ParseHelper.newNode(node, StringDecoder.decode(new byte[]{}));
        this.context.clearItems();
        // With no child nodes no link is added, and in either case the value passed in is returned
        // unchanged.
        if (children.isFound()) {
            CounterText counter = this.context.addName(StringDecoder.decode(new byte[]{}));
            ProgressTracker tracker = this.context.addBlock();
            ComparisonElement owner = this.levelNodes.getElement(elementId);
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                com.belvovio.comparison.internal.layout5.system.xml.Stream2 child = (com.belvovio.comparison.internal.layout5.system.xml.Stream2)iterator.next();
                this.readNode(child, owner, tracker);
                counter.increment();
            }

            this.context.clearItems();
            this.context.clearItems();
        }

        return value;
    }

    private void readNode(com.belvovio.comparison.internal.layout5.system.xml.Stream2 node, ComparisonElement owner, ProgressTracker tracker) {
        // The tracker text is set again before each field of the child is read.
        tracker.setText(StringDecoder.decode(new byte[]{}));
        int elementId = this.getInt(node, StringDecoder.decode(new byte[]{}));
        ComparisonElement linked = this.levelNodes.getElement(elementId);
        tracker.setText(StringDecoder.decode(new byte[]{}));
        NodeLink link = new NodeLink(linked, owner, CodeLookup.getOrDefault(indexCodes, this.getStringValue(node, StringDecoder.decode(new byte[]{})), 0));
        tracker.setText(StringDecoder.decode(new byte[]{}));
        link.setFlags(this.getNullableBoolean(node, StringDecoder.decode(new byte[]{})).copy());
        tracker.setText(StringDecoder.decode(new byte[]{}));
        link.setLabel(this.getStringValue(node, StringDecoder.decode(new byte[]{})));
        tracker.setText(StringDecoder.decode(new byte[]{}));
        link.setAmount(ParseHelper.sanitizeInt(this.getInt(node, StringDecoder.decode(new byte[]{}))));
        tracker.setText(StringDecoder.decode(new byte[]{}));
        link.setKind(CodeLookup.getOrDefault(byteCodes, this.getStringValue(node, StringDecoder.decode(new byte[]{})), (byte) -1));
        // When the link is flagged but has no first element, a new element is built and set as
        // first. It carries the child's id and the part of the label before the backslash, so a
        // flagged link leaves here with a first element.
        if (link.isFlagged() && link.getFirst() == null) {
            ComparisonElement element = new ComparisonElement(this.getDocument());
            element.setValue(TypeTags.integerTag0.getKey(), Integer.valueOf(elementId));
            element.setValue(TypeTags.stringTag34.getKey(), this.parentName(link.getLabel()));
            link.setFirst(element);
        }

        // Every child's link is added, whether or not a first element had to be built for it.
        this.getDocument().getLinks().add(link);
    }

    static {
        // Four names map to index codes 0 to 3; readNode passes 0 as the fallback when it looks up
        // an index string.
        indexCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        indexCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        indexCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        indexCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
    }
}
