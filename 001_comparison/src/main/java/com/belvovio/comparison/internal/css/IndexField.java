package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

public class IndexField extends FieldBase implements FieldClassifier {

    private FieldOptions buildOptions() {
        FieldOptions index2 = new FieldOptions();
        // Each getter reads the arguments afresh, so the options reflect the arguments at the
        // moment the node is built.
        index2.setBookmarkName(getBookmarkName());
        index2.setHasBookmark(hasBookmark());
        index2.setEntryType(getEntryType());
        index2.setHasOutlineLevel(hasOutlineLevel());
        return index2;
    }

    @Override
    final ChartNode buildFieldNode() throws Exception {
        IndexField field = this;
        return ResultFactory.build(field.getType(), field.getNode().getDocument(), buildOptions());
    }

    public String getBookmarkName() {
        return getArguments().getArgument(0);
    }

    public boolean hasBookmark() {
        return getArguments().hasSwitch("\\b");
    }

    public String getEntryType() {
        return getArguments().getSwitchValue("\\f", false);
    }

    public boolean hasOutlineLevel() {
        return getArguments().hasSwitch("\\u");
    }

    private static final KeywordTable switchKinds = new KeywordTable("\\b", "\\u", "\\f");

    /**
     * @deprecated
     */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public int classifySwitch(String key) {
        switch (switchKinds.indexOf(key)) {
        case 0: // b
        case 1: // u
            return 1;
        case 2: // f
            return 2;
        default:
            return 0;
        }
    }
}
