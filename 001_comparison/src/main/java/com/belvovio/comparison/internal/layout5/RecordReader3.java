/*
 * Reads a SourceDocument from a Stream2 node: scalar fields first, then an optional revisions
 * block through StyleReader, then option links through LinkReader. Each readFields opens a block
 * on ContextStack with addBlock, sets the returned tracker's text before each field read, and
 * calls clearItems before returning, so the block spans the whole record. The nested readers first
 * register the value being filled with assignValue. Names read as text become integer codes
 * through each reader's CodeLookup table, and an unmatched name falls back to 0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.defaults.IntFormatter;
import com.belvovio.comparison.internal.layout5.runtime.defaults.ItemList;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Magnitude;
import com.belvovio.comparison.internal.layout5.runtime.xml.Stream2;

class RecordReader3 extends RecordSerializer<SourceDocument> {
    public RecordReader3(DocumentContext documentContext, ChainBuilder builder) {
        super(SourceDocument.class, documentContext, builder, 8L);
    }

    /**
     * Fills the supplied value in place and returns that same object; no new SourceDocument is
     * created here.
     */
    @Override
    public SourceDocument readFields(Stream2 node, SourceDocument value) {
        SourceDocument source = value;
        // The tracker from addBlock is reused for every field below and is also handed to
        // readChildren, so the block stays open until clearItems at the end.
        ProgressTracker smartCursor1 = ContextStack.addBlock();
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setFolder(ParseHelper.getText(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setFileName(ParseHelper.getText(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setDisplayName(ParseHelper.getText(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setSourcePath(ParseHelper.getText(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setPassword(ParseHelper.getText(node, StringDecoder.decode(new byte[]{})));
        // Revisions are optional: when the child node is absent, the document's revisions are left
        // unchanged.
        Stream2 stream2 = ParseHelper.getNode(node, StringDecoder.decode(new byte[]{}));
        if (stream2 != null) {
            smartCursor1.setText(StringDecoder.decode(new byte[]{}));
            NodeSequence list = ParseHelper.iterateChildren(stream2);
            // The new StyleReader gets this reader's context and ContextStack, so its blocks are
            // added to the same stack as this record's block.
            RecordReader3.StyleReader styleReader = new RecordReader3.StyleReader(super.context(), ContextStack);
            // Each child of the revisions node is read as a DataPoint, and the results are wrapped
            // in a DataPointList.
            source.setRevisions(new DataPointList(styleReader.readItems(list, StringDecoder.decode(new byte[]{}))));
        }

        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        // Boolean and int fields go through the inherited readBoolean and readInt helpers rather
        // than through ParseHelper text reads.
        source.setIncludeStyles(this.readBoolean(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setZoom(this.readInt(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setLocked(this.readBoolean(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setHidden(this.readBoolean(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setIncludeImages(this.readBoolean(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setEnabled(this.readBoolean(node, StringDecoder.decode(new byte[]{})));
        smartCursor1.setText(StringDecoder.decode(new byte[]{}));
        source.setFlags(this.readBoolean(node, StringDecoder.decode(new byte[]{})));
        // Links are read while the block is still open, so clearItems must stay after this call.
        this.readChildren(node, source, smartCursor1);
        // Closes the block that addBlock opened at the top of this method.
        ContextStack.clearItems();
        return source;
    }

    /**
     * Reads the items of each matching child node into the document's options collection, and
     * returns without changes when no such node exists.
     */
    private void readChildren(Stream2 input, SourceDocument actual, ProgressTracker cursor) {
        ChainedIterator lookup = ParseHelper.newNode(input, StringDecoder.decode(new byte[]{}));
        if (!lookup.isFound()) {
            return;
        }

        // One LinkReader is created and reused for every matched node, so all of them append to
        // the same options collection.
        RecordReader3.LinkReader linkReader = new RecordReader3.LinkReader(super.context(), ContextStack);
        for (Stream2 node : lookup) {
            cursor.setText(StringDecoder.decode(new byte[]{}));
            linkReader.readItemsInto(ParseHelper.iterateChildren(node), StringDecoder.decode(new byte[]{}), ItemCollection.of(actual.getOptions()));
        }

    }

    /**
     * Reads one DataPoint per node; styleNames maps eight names to the group codes 0 through 7.
     */
    private static final class StyleReader extends RecordSerializer<DataPoint> {
        private final IntegerMap<String, Integer> styleNames = new CacheMap<>();

        public StyleReader(DocumentContext documentContext, ChainBuilder rule) {
            super(DataPoint.class, documentContext, rule, 8L);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 0);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 1);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 2);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 3);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 4);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 5);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 6);
            this.styleNames.addItem(StringDecoder.decode(new byte[]{}), 7);
        }

        @Override
        public DataPoint readFields(Stream2 node, DataPoint value) {
            DataPoint data = value;
            // Registers the DataPoint being filled before opening the block for its fields.
            ContextStack.assignValue(value);
            ProgressTracker smartCursor = ContextStack.addBlock();
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            data.setLevel(ParseHelper.getIntValue(ParseHelper.getText(node, StringDecoder.decode(new byte[]{}))));
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            data.loadText(ParseHelper.getTimeValue(node, StringDecoder.decode(new byte[]{})).toText());
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            // An unmatched group name falls back to code 0 through CodeLookup's default argument.
            data.setGroup(CodeLookup.lookup(this.styleNames, ParseHelper.getText(node, StringDecoder.decode(new byte[]{})), 0));
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            data.setIndex(this.readInt(node, StringDecoder.decode(new byte[]{})));
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            data.setText(ParseHelper.getText(node, StringDecoder.decode(new byte[]{})));
            int val = 0;
            // out parameter for the parsed number
            int[] parsed = {0};
            // The && keeps tryParse from running unless the group is 2; in every other case parsed
            // stays 0 and no labels are set.
            boolean flag = data.getGroup() == 2 && IntFormatter.tryParse(data.getText(), parsed);
            int num = parsed[0];
            if (flag) {
                // The label value is the parsed text divided by ten, so a text of 125 gives 12.5.
                // The display code comes from AdrHelper.mapFromLegacy, called with byte 4 as its
                // second argument.
                byte displayCode = AdrHelper.mapFromLegacy(ParseHelper.getIntValue(ParseHelper.getText(node, StringDecoder.decode(new byte[]{}))), (byte) 4);
                data.setLabels(new ItemList<>(new FormattedNumber(super.context(), Magnitude.fromValue(num / 10.0).getValue(), displayCode)));
            }

            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            data.setTitle(ParseHelper.getText(node, StringDecoder.decode(new byte[]{})));
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            data.setBorderVisible(this.readBoolean(node, StringDecoder.decode(new byte[]{})));
            ContextStack.clearItems();
            return data;
        }
    }

    /**
     * Reads one ResultOptions per node; linkNames maps eleven names to the level codes 0 through
     * 10.
     */
    private static final class LinkReader extends RecordSerializer<ResultOptions> {
        private final IntegerMap<String, Integer> linkNames = new CacheMap<>();

        public LinkReader(DocumentContext documentContext, ChainBuilder quoteType) {
            super(ResultOptions.class, documentContext, quoteType, 8L);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 0);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 1);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 2);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 3);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 4);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 5);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 6);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 7);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 8);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 9);
            this.linkNames.addItem(StringDecoder.decode(new byte[]{}), 10);
        }

        @Override
        public ResultOptions readFields(Stream2 node, ResultOptions value) {
            ResultOptions link = value;
            ContextStack.assignValue(value);
            ProgressTracker smartCursor = ContextStack.addBlock();
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            // Version and mode are read as ints with readInt; the level between them is a name
            // looked up in linkNames, and an unknown name gives 0.
            link.setVersion(this.readInt(node, StringDecoder.decode(new byte[]{})));
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            link.setLevel(CodeLookup.lookup(this.linkNames, ParseHelper.getText(node, StringDecoder.decode(new byte[]{})), 0));
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            link.setMode(this.readInt(node, StringDecoder.decode(new byte[]{})));
            smartCursor.setText(StringDecoder.decode(new byte[]{}));
            String itemName = ParseHelper.getText(node, StringDecoder.decode(new byte[]{}));
            // A missing label is replaced with EmptyValues.value, so setLabel is never given null.
            if (itemName == null) {
                itemName = EmptyValues.value;
            }

            link.setLabel(itemName);
            ContextStack.clearItems();
            return link;
        }
    }
}
