package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.ValueConverter;

public class HyperlinkField extends FieldBase implements FieldClassifier, HyperlinkSwitches {

    static FieldFactory factory = new HyperlinkField.HyperlinkFactory();

    @Override
    final FieldResult buildResult() {
        HyperlinkField field = this;
        HyperlinkNode node1;
        Document2 document = field.getNode().getDocument();
        node1 = HyperlinkField.createHyperlink(document, NodeComparerHelper.fieldIndex(field));
        return new NodeResult(field, node1);
    }

    private static HyperlinkNode createHyperlink(Document2 document, int index) {
        // Both build paths share this method, so a change to how the target is read applies to
        // field results and factory-built nodes alike.
        return new HyperlinkNode(ValueConverter.convert(document.getDocProperties().getLinkTarget()), index);
    }

    @Override
    public boolean hasHyperlink() {
        HyperlinkField field = this;
        return field.getArguments().hasSwitch("\\h");
    }

    @Override
    public boolean hasSequence() {
        HyperlinkField field = this;
        return field.getArguments().hasSwitch("\\s");
    }

    @Override
    public boolean hasUpdate() {
        HyperlinkField field = this;
        return field.getArguments().hasSwitch("\\u");
    }

    private static final KeywordTable switchKinds = new KeywordTable("\\h", "\\s", "\\u");

    /**
     * @deprecated
     */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public int classifySwitch(String key) {
        // All three switches classify as 1 and any other key as 0.
        switch (switchKinds.indexOf(key)) {
        case 0: // h
        case 1: // s
        case 2: // u
            return 1;
        default:
            return 0;
        }
    }

    static final class HyperlinkFactory implements FieldFactory {

        private HyperlinkFactory() {
        }

        @Override
        public final DocumentNode create(Document2 document, FieldArguments arguments) {
            return HyperlinkField.createHyperlink(document, 0);
        }
    }
}
