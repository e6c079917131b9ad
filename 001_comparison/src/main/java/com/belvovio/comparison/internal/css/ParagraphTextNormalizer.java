/*
 * Rewrites the run text of type-28 list paragraphs as the walk enters and leaves nodes, unless the
 * source document is disabled. onNodeEnter searches from the event's start node and onNodeLeave
 * from its end node. Each then handles that paragraph and every later one findNodeOfType reaches.
 * Eligible paragraphs get text re-exported through DocumentExporter, and the rest keep their plain
 * text after a character replacement.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class ParagraphTextNormalizer implements NodeEventListener {
    private Document2 source;

    ParagraphTextNormalizer(Document2 doc) {
        this.source = doc;
    }

    @Override
    public void onBegin(NodeEvent evt) {
    }

    @Override
    public void onFinish(NodeEvent evt) {
    }

    @Override
    public void onNodeEnter(NodeEvent evt) throws Exception {
        if (!this.source.isDisabled()) {
            processParagraphs(evt.getStartNode());
        }
    }

    @Override
    public void onNodeLeave(NodeEvent evt) throws Exception {
        if (!this.source.isDisabled()) {
            processParagraphs(evt.getEndNode());
        }
    }

    private void processParagraphs(DocNode current) throws Exception {
        // The current node is used if it is itself type 28; otherwise the search starts from it.
        ListElement paragraph = current.getNodeType() == 28 ? (ListElement) current : (ListElement) TypeCast.castOrNull(current.findNodeOfType(28), ListElement.class);
        while (paragraph != null) {
            processStyledNode(paragraph);
            paragraph = (ListElement) TypeCast.castOrNull(paragraph.findNodeOfType(28), ListElement.class);
        }
    }

    private void processStyledNode(ListElement para) throws Exception {
        if (!para.getRunContent().isPresent()) {
            return;
        }
        ArrayList<String> textParts = para.getRunContent().collectAll(new TextCollector());
        ObjectChecks.checkNotNull(textParts);
        try {
            if (isTransformable(para)) {
                // The TextScope lives only for the export and is disposed even when exporting
                // throws.
                TextScope helper = new TextScope(this.source);
                try {
                    ExportOptions options = new ExportOptions(24);
                    // ExportOptions 24 with fields excluded gives the text that then replaces the
                    // paragraph's run content.
                    options.setIncludeFields(false);
                    DocumentExporter processor = new DocumentExporter(options);
                    String newText = processor.exportDocument(para);
                    para.getRunContent().setText(newText);
                } finally {
                    helper.dispose();
                }
            } else {
                String text = para.getText();
                if (StringChecks.hasText(text) && para.getLevel() == 4) {
                    StringFormatter.equalsWith(text, EmailEntry.LEVEL_SEPARATOR_TEXT, StringCompareMode.INVARIANT_CULTURE);
                    // Level-4 paragraphs drop their final character, then each separator text
                    // becomes a space: with separator S, "aSb." becomes "a b".
                    text = text.substring(0, 0 + (text.length() - 1));
                    text = text.replace(EmailEntry.LEVEL_SEPARATOR_TEXT, " ");
                }
                String replaced = StringFormatter.replaceChar(text, '\f');
                para.getRunContent().setText(replaced);
            }
        } catch (Exception ex) {
            Exception exc = ex;
            exc.getMessage();
        }
    }

    private static boolean isTransformable(ListElement para) {
        return para.getStyleIndex() != 12
                && para.getLevel() != 4
                && para.getStyleIndex() != 6;
    }
}
