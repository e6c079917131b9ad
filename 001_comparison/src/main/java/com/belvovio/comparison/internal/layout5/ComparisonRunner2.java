/*
 * Loads a Document2 from a content source. It opens the source as storage, keeps the first entry
 * as the root stream, then runs a fixed series of phases. Each phase finds its own sub-entry under
 * that stream and fills one part of the document. execute sets up the shared state that every
 * phase reads: document, context builder, progress monitor, log and root stream. runAllPhases sets
 * the order: item tree and calendar rules, document properties, source documents, numbering,
 * elements, shapes, nodes and results, then reference resolution. On a runtime failure, the
 * progress monitor decides whether the exception is rethrown; otherwise it is wrapped together
 * with the log and any pending context text.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.platform.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.platform.io.ContentSource;
import com.belvovio.comparison.internal.layout5.platform.lang.Iterables;
import com.belvovio.comparison.internal.layout5.platform.storage.StorageOptions;
import com.belvovio.comparison.internal.layout5.platform.storage.StorageReader;
import com.belvovio.comparison.internal.layout5.platform.storage.Stream2;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;

import java.util.Iterator;

final class ComparisonRunner2 extends ChildArranger implements DocumentLoader {
    private ProgressMonitor progress;
    private ChainBuilder context;
    private IndentedWriter log;
    private Document2 document;
    private Stream2 source;

    /**
     * Calls NumericValue.applyTo on each element in iteration order; the finally block disposes
     * the iterator even when a call throws.
     */
    private void processAll(Document2 document) {
        Iterator iterator = document.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                NumericValue.applyTo(document, (Element2) iterator.next());
            }
        } finally {
            // Iterators that hold resources are released once the loop ends
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    private void processFlagged(Document2 document) {
        Iterator iterator = document.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                Element2 element = (Element2) iterator.next();
                // Only elements whose kind code is 1 get their revisions refreshed. This pass runs
                // after processAll, so it sees elements that applyTo has already handled.
                if (element.getKindCode() == 1) {
                    NumericValue.refreshRevisions(document, element);
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }



    @Override
    public final void execute(Document2 document, ContentSource contentSource, RenderSettings settings, ProgressMonitor progress) {
        // Only a document in state 0 is loaded. Any other state throws before a field is assigned,
        // so the runner's fields stay as they were.
        if (document.getState() != 0) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }
        this.document = document;
        // These fields are replaced on every call and read by all the phase methods, which take no
        // parameters of their own.
        context = new ChainBuilder(settings.getStyle());
        this.progress = progress;
        log = new IndentedWriter();
        log.appendFormatted(Labels.labelK, ResourceKeys.FIRST_KEY);
        log.writeLevel(12, document.getFileInfo().getName(), document.getFileInfo().getFormat());
        try {
            log.popLevel(3);
            StorageReader builder = new StorageReader();
            builder.setOptions((StorageOptions) null);
            builder.load(contentSource);
            this.progress.tick();
            // Only the first entry returned is kept as the root stream, and every later phase
            // looks up its sub-entry under it.
            source = (Stream2) builder.getEntries(StringDecoder2.decode(new byte[]{})).get(0);
            runAllPhases();
        } catch (RuntimeException e) {
            // When the monitor says so, the original exception passes through unchanged; otherwise
            // it becomes a DocumentLoadException that carries the log.
            if (this.progress.shouldRethrow(e)) {
                throw e;
            }

            String message = Labels.labelI;
            // Context text is added to the message only while the builder still holds items. This
            // happens, for example, when a phase throws between setPair and clearItems.
            if (context.hasItems()) {
                message = EmptyValues.concat(message, EmptyValues.format(Labels.labelE, new Object[]{context.serialize()}));
            }


            throw new DocumentLoadException(message, e, log);
        }
    }

    /**
     * Builds the item tree. When the sub-entry is absent, the tree is built from an empty
     * collection, so the document always gets an item tree. Items are sorted with HandleComparator
     * before the tree is made, and then the calendar rules are re-parented through mergeNodes.
     */
    private void applyPrimary() {
        log.writeFlushed(8);
        RecordDeserializer deserializer = new RecordDeserializer(document, context);
        Stream2 stream = ElementUtils.findEntry(source, StringDecoder2.decode(new byte[]{}));
        ItemCollection items = new ItemCollection();
        if (stream != null) {
            context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
            items = deserializer.read(stream, StringDecoder2.decode(new byte[]{}), new TreeItemFactory());
        }
        items.sort(new HandleComparator());
        document.setItemTree(new ItemTree(items, document));
        mergeNodes(document, document.getCalendarRules().copyItems());
        context.clearItems();
        context.clearItems();
    }

    /**
     * Builds the element collection. When the sub-entry is missing, the method returns early and
     * the document keeps whatever element collection it already had; processAll and processFlagged
     * then iterate that collection.
     */
    private void applyAnnotations() {
        log.writeFlushed(21);
        Stream2 stream = ElementUtils.findEntry(source, StringDecoder2.decode(new byte[]{}));
        if (stream == null) {
            return;
        }
        RunPropertiesReader reader = new RunPropertiesReader(document, context);
        context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        ItemCollection items = reader.read(stream, StringDecoder2.decode(new byte[]{}), new ElementFactory());
        document.setElements(new ElementCollection(document, items));
        context.clearItems();
        context.clearItems();
    }

    /**
     * Reads the list of source documents; the whole step is skipped when the sub-entry is missing.
     */
    private void applyStyles() {
        log.writeFlushed(15);
        Stream2 stream = ElementUtils.findEntry(source, StringDecoder2.decode(new byte[]{}));
        if (stream == null) {
            return;
        }
        RecordReader3 reader = new RecordReader3(document, context);
        context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        document.setSourceDocuments(new SourceDocumentList(reader.readDocuments(stream, StringDecoder2.decode(new byte[]{}))));
        context.clearItems();
        context.clearItems();
    }

    /**
     * Order matters here. The element passes need the collection set by applyAnnotations. The root
     * group from buildOutput is handed to applyResult. resolveReferences and finishLoading run
     * only after every collection has been set.
     */
    private void runAllPhases() {
        progress.tick();
        applyPrimary();
        progress.tick();
        ensureRootNode();
        progress.tick();
        applyStyles();
        progress.tick();
        applyChanges();
        progress.tick();
        applyAnnotations();
        processAll(document);
        processFlagged(document);
        progress.tick();
        ItemGroup rootGroup = buildOutput();
        progress.tick();
        applyTransforms();
        progress.tick();
        applyResult(rootGroup);
        log.writeFlushed(4);
        document.resolveReferences();
        document.finishLoading();
        log.flushPending();
        log.flushPending();
    }


    /**
     * Loads document properties from the root stream itself rather than from a sub-entry. It then
     * makes sure a default calendar rule exists: if none is registered, createWeekRules is called
     * on a new rule with id 0, and the returned rule is attached and registered as the default.
     */
    private void ensureRootNode() {
        log.writeFlushed(16);
        DocumentPropertyWriter writer = new DocumentPropertyWriter(document, context);
        context.addText(StringDecoder2.decode(new byte[]{}));
        writer.load(source, document);
        if (document.getRule(TypeCodes2.DEFAULT_RULE.getKey()) == null) {
            CalendarRule weekRule = CalendarRule.createWeekRules(new CalendarRule(0));
            document.getCalendarRules().attachItem(weekRule);
            document.setRule(TypeCodes2.DEFAULT_RULE.getKey(), weekRule);
        }
        context.clearItems();
    }

    /**
     * Builds the result collection using the root group from buildOutput; skipped when the
     * sub-entry is missing.
     */
    private void applyResult(ItemGroup rootGroup) {
        log.writeFlushed(7);
        Stream2 stream = ElementUtils.findEntry(source, StringDecoder2.decode(new byte[]{}));
        if (stream == null) {
            return;
        }
        ComparisonResultBuilder builder = new ComparisonResultBuilder(document, context, rootGroup);
        context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        ItemCollection items = builder.build(stream, StringDecoder2.decode(new byte[]{}), new ResultItemFactory());
        document.setResults(new ResultCollection(items, document));
        context.clearItems();
        context.clearItems();
    }

    /**
     * Builds the node collection, then sets the document as context on every property bag so each
     * one can refer back to it.
     */
    private void applyTransforms() {
        log.writeFlushed(19);
        Stream2 stream = ElementUtils.findEntry(source, StringDecoder2.decode(new byte[]{}));
        if (stream == null) {
            return;
        }
        PropertyCollector collector = new PropertyCollector(document, context);
        context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        ItemCollection items = collector.collect(stream, StringDecoder2.decode(new byte[]{}), new FormulaRendererFactory(document));
        context.clearItems();
        context.clearItems();
        document.setNodes(new NodeCollection2(items, document));
        Iterator iterator = document.getProperties().iterator();
        try {
            while (iterator.hasNext()) {
                ((PropertyBag) iterator.next()).setContext(document);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Reads the same sub-entry in two passes. First, styles are read from a nested entry, arranged
     * and wrapped into the root group. Then ShapeReader reads shapes against that group. A missing
     * sub-entry yields an empty group, so applyResult still receives a non-null value.
     */
    private ItemGroup buildOutput() {
        log.writeFlushed(22);
        Stream2 stream = ElementUtils.findEntry(source, StringDecoder2.decode(new byte[]{}));
        if (stream == null) {
            return new ItemGroup();
        }
        ShapeStyleWriter writer = new ShapeStyleWriter(document, context);
        context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        ItemCollection items = writer.readStyles(ElementUtils.getEntry(stream, StringDecoder2.decode(new byte[]{})), StringDecoder2.decode(new byte[]{}));
        log.writeFlushed(1);
        arrange(document, items);
        ItemGroup rootGroup = new ItemGroup(items);
        progress.tick();
        ShapeReader shapeReader = new ShapeReader(document, context, rootGroup);
        log.writeFlushed(24);
        context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        shapeReader.read(stream, null, StringDecoder2.decode(new byte[]{}));
        context.clearItems();
        context.clearItems();
        return rootGroup;
    }

    /**
     * Numbering is replaced only when the sub-entry exists and is not empty; otherwise the
     * document's numbering stays as it was.
     */
    private void applyChanges() {
        log.writeFlushed(30);
        Stream2 stream = ElementUtils.findEntry(source, StringDecoder2.decode(new byte[]{}));
        if (stream != null && !stream.isEmpty()) {
            context.setPair(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
            ListNumbering changes = new ListNumbering();
            new ObjectTreeReader(document, context).read(stream, changes);
            document.setNumbering(changes);
            context.clearItems();
            context.clearItems();
        }
    }

    /**
     * Points each non-root rule at the document's registered rule with its parent's id. If no such
     * rule is found, it creates one, gives it week rules and attaches it first. Root rules are
     * left alone. For example, a rule whose parent has id 5 is linked to the document's rule 5, or
     * to a new rule 5 when findById returns null.
     */
    private void mergeNodes(Document2 document, ItemCollection<CalendarRule> nodes) {
        Iterator iterator = nodes.getIterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule node = (CalendarRule) iterator.next();
                if (node.isRoot()) {
                    continue;
                }

                int parentId = node.getParent().getId();
                CalendarRule parent = document.getCalendarRules().findById(parentId);
                if (parent == null) {
                    parent = new CalendarRule(parentId);
                    CalendarRule.createWeekRules(parent);
                    document.getCalendarRules().attachItem(parent);
                }

                node.setParent(parent);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
}
