/*
 * Flattens a document tree to plain text by visiting its nodes and appending to StringBuilder
 * buffers. convert stores the layout, resets the buffers through init, walks each top-level
 * section, renders the whole document with this visitor, then writes the body buffer followed by
 * the trailer buffer to a TextSink in the options' charset. The export mode decides where each
 * section's numbered parts go. renderNode is a separate entry point that returns only one node's
 * text.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.CharHelper;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.css.internal.TextSink;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

abstract class AbstractTextExporter extends NodeVisitor2 implements Converter
{
    private SectionLayout layout;
    private ExportOptions options;
    private Document3 document;
    /**
     * Buffer that visitor callbacks append to, reached through getOutput; it points at savedOutput
     * except while processRunContents redirects it to trailerBuffer.
     */
    private StringBuilder currentOutput;
    private StringBuilder savedOutput;
    private StringBuilder trailerBuffer;
    /**
     * Order in which section parts are emitted in mode 2; each index is passed to
     * getFields().getAt, and a null result means the part is absent.
     */
    private static int[] partOrder = { 0, 1, 2, 3, 4, 5 };
    
    @Override
    public final ContentResult convert(final SectionLayout layout) throws Exception {
        this.layout = layout;
        this.init(layout.owner, (ExportOptions)layout.saveOptions);
        // Each top-level child is cast to Section, so a child of any other type makes this loop
        // throw ClassCastException.
        for (DocNode item = this.document.getFirstChild(); item != null; item = item.getNext()) {
            this.processItem((Section)item);
        }
        this.document.renderWith(this);
        final TextSink writer = new TextSink(layout.parentTree, this.options.getCharset());
        // The body goes out before the trailer, so parts gathered in mode 2 appear after all body
        // text.
        writer.write(this.currentOutput.toString());
        writer.write(this.trailerBuffer.toString());
        writer.flush();
        return new ContentResult("text/plain");
    }
    
    final String renderNode(final DocNode node, final ExportOptions options) throws Exception {
        Document2 doc;
        if ((doc = TypeCast.as(node, Document2.class)) != null) {
            CharScript.prepare(doc);
        }
        // init replaces both buffers, so the returned string holds only this node's output and
        // nothing from an earlier call.
        this.init(node.getRoot(), options);
        this.dispatchNode(node);
        node.accept(this);
        this.afterNode(node);
        return this.currentOutput.toString();
    }
    
    protected void dispatchNode(final DocNode node) throws Exception {
        // Subclasses may override this hook; the base version only starts list items (node type
        // 29) before the node's own accept.
        if (node.getNodeType() == 29) {
            ((ListItemNode)node).acceptStart(this);
        }
    }
    
    protected void afterNode(final DocNode node) {
    }
    
    static String getNodeText(final TextRun3 node) {
        String text = node.getText();
        // When attribute 885 is present, the text from its Reference2's describe() replaces the
        // run text.
        if (node.getAttrs().containsKey(885)) {
            final Reference2 item = (Reference2)node.getAttrs().get(885);
            text = item.describe();
        }
        String nodeText;
        // Text is upper-cased when either the run's own bidi or its parent block's props mark it
        // right-to-left; "ab" in such a run yields "AB".
        if (!node.getBidi().isRtl() && !isRightToLeft(node)) {
            nodeText = text;
        }
        else {
            nodeText = text.toUpperCase();
        }
        // A single character in the decoded font is mapped to its normalized form.
        if (nodeText.length() == 1) {
            // The font name resolved from the run's font option and the root's settings is
            // compared with a name that SourceFont builds from a fixed byte array.
            final String decodedName = SourceFont.getInstance().fromBytes(new byte[] { 105, 87, 103, 110, 105, 100, 103, 110, 115 });
            final FontOption fontOpt = node.getAttrs().getFontOpt();
            final SettingsState settings = node.getRoot().getSettingsState();
            if (decodedName.equals(FontOption.resolve(fontOpt, settings))) {
                return Character.toString(CharHelper.normalizeChar(nodeText.charAt(0)));
            }
        }
        return nodeText;
    }
    
    protected void processRunContents(final Section section) throws Exception {
        // Parts go to the trailer buffer, and the separator follows each non-null part, so with
        // only parts 1 and 4 present the trailer gets part 1, separator, part 4, separator.
        this.currentOutput = this.trailerBuffer;
        for (final int part : AbstractTextExporter.partOrder) {
            this.writePart(section, part);
            if (section.getFields().getAt(part) != null) {
                TypeCast.appendTo(this.currentOutput, this.options.getSeparator());
            }
        }
        // This restores the body buffer itself rather than the earlier value, so it relies on
        // currentOutput being savedOutput on entry.
        this.currentOutput = this.savedOutput;
    }
    
    private void writePart(final Section section, final int part) throws Exception {
        ShapeElement el;
        if ((el = section.getFields().getAt(part)) != null) {
            el.accept(this);
        }
    }
    
    private void processItem(final Section section) throws Exception {
        // Mode 2 sends all parts to the trailer, mode 1 writes part 1 before the body and part 3
        // after it, and any other mode writes no parts.
        if (this.options.getMode() == 2) {
            this.processRunContents(section);
        }
        if (this.options.getMode() == 1) {
            this.writePart(section, 1);
        }
        if (section.getFirstParagraph() != null) {
            section.getFirstParagraph().accept(this);
        }
        if (this.options.getMode() == 1) {
            this.writePart(section, 3);
        }
    }
    
    private static boolean isRightToLeft(final TextRun3 node) {
        final BlockNode2 block;
        // Returns false when the parent block, its props or their bidi is null.
        return (block = node.getParentBlock()) != null && block.getProps() != null && block.getProps().getBidi() != null && block.getProps().getBidi().isRtl();
    }
    
    private void init(final Document3 document, final ExportOptions options) {
        this.document = document;
        this.options = options;
        this.savedOutput = new StringBuilder();
        this.trailerBuffer = new StringBuilder();
        this.currentOutput = this.savedOutput;
    }
    
    final Document3 getDocument() {
        return this.document;
    }
    
    final StringBuilder getOutput() {
        return this.currentOutput;
    }
    
    protected final StringBuilder getTrailerBuffer() {
        return this.trailerBuffer;
    }
    
    protected final ExportOptions getOptions() {
        return this.options;
    }
    
    protected final SectionLayout getContext() {
        return this.layout;
    }
}
