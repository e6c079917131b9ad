/*
 * Fills WbsCodeSettings from a dictionary node: two flags, a code prefix and the mask segments.
 * Segments come either from a flat list, when the levels array is empty, or from a list inside
 * each level entry; the inner WbsMaskLevelReader is handed to ArgumentReader.readList for each
 * segment list. The error-name holder is threaded through the per-level reads, so each continues
 * from the name left by the previous one.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.interop.BitUtils;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;
import com.belvovio.comparison.internal.fields.system.serialization.msgpack.model.ArrayNode;
import com.belvovio.comparison.internal.layout.DictionaryNode;
import com.belvovio.comparison.internal.fields.system.serialization.msgpack.model.Node;

/**
 * Reads WBS code settings.
 */
class WbsMaskReader extends FunctionBinding {
    public WbsMaskReader(ProjectModel projectModel, ErrorHandler handler) {
        super(projectModel, handler);
    }

    @Override
    public void apply(DictionaryNode root, Object context, String[] errorName) {
        // The context is expected to be WbsCodeSettings.
        WbsCodeSettings settings = BitUtils.cast(context, WbsCodeSettings.class);
        settings.setVerifyUniqueness(ArgumentReader.parseBoolean(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{}))));
        settings.setGenerateWBSCode(ArgumentReader.parseBoolean(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{}))));
        settings.setCodePrefix(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{})));

        ArrayNode levels = root.getArray(EncodedStrings.decode(new byte[]{}));
        WbsMaskLevelReader reader = new WbsMaskLevelReader(projectModel, errorHandler);
        // With no level entries, segments come from a separate flat array and replace any segments
        // already set.
        if (levels.getCount() == 0) {
            String[] errorNames = {errorName[0]};
            ObjectList<NumberFormat2> itemHolderList = ArgumentReader.readList(root.getArray(EncodedStrings.decode(new byte[]{})), reader, BitUtils.typeOf(NumberFormat2.class), errorNames[0], EncodedStrings.decode(new byte[]{}), errorNames);
            settings.setSegments(new NumberFormatList(itemHolderList));

        } else {
            // The starting error name for the level reads, extended with a decoded suffix.
            String previousError = StringUtils.concat(new String[]{errorName[0], EncodedStrings.decode(new byte[]{})});

            for (Node level : (Iterable<Node>) levels) {
                String[] errorNames = {previousError};
                Iterable<NumberFormat2> result = ArgumentReader.readList(BitUtils.cast(level, DictionaryNode.class).getArray(EncodedStrings.decode(new byte[]{})), reader, BitUtils.typeOf(NumberFormat2.class), errorNames[0], EncodedStrings.decode(new byte[]{}), errorNames);
                // Carries the error name updated by readList into the next level's read.
                previousError = errorNames[0];
                for (NumberFormat2 segment : result) {
                    // Appended to the segments already held rather than replacing them, so
                    // segments from all levels end up in one list.
                    settings.getSegments().addItem(segment);
                }
            }
        }
    }

    /**
     * Reads a single WBS code mask segment.
     */
    private static class WbsMaskLevelReader extends FunctionBinding {

        public WbsMaskLevelReader(ProjectModel projectModel, ErrorHandler handler) {
            super(projectModel, handler);
        }

        @Override
        public void apply(DictionaryNode root, Object context, String[] errorName) {
            // The context must be a NumberFormat2 segment; level, length, sequence and separator
            // are read from this entry's keys.
            NumberFormat2 segment = BitUtils.cast(context, NumberFormat2.class);
            segment.setLevel(ArgumentReader.parseInt(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{}))));
            segment.setLength(BitUtils.unbox(Integer.valueOf(ArgumentReader.parseInt(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{})))), 9));
            segment.setSequence(ArgumentReader.parseInt(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{}))));
            segment.setSeparator(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{})));
        }
    }
}
