package com.belvovio.comparison.shapes.compare;

import com.belvovio.comparison.common.DiffChunk;
import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.elements2.model.ComparisonContext;
import com.belvovio.comparison.elements2.model.nodes.ChangeItem;
import com.belvovio.comparison.elements2.model.nodes.ParagraphNode;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Compares the text of two paragraphs. The result is a list of new portions, each unchanged,
 * inserted or deleted, formatted like the portion of the paragraph it was taken from.
 */
public class TableComparer {
    public final List<ChangeItem> compareTable(ParagraphNode source, ParagraphNode target, CompareOptions options, ComparisonContext context) {
        List<ChangeItem> result = new ArrayList<ChangeItem>();
        List<ChangeItem> sourcePortions = source.getPortions();
        List<ChangeItem> targetPortions = target.getPortions();
        String sourceText = textOf(sourcePortions);
        String targetText = textOf(targetPortions);
        // Equal texts keep the target's portions, so their styles are compared portion by portion.
        if (Objects.equals(sourceText, targetText)) {
            int offset = 0;
            for (ChangeItem portion : targetPortions) {
                result.add(unchanged(portion.getText(), portionAt(sourcePortions, offset), portion, options, context));
                offset += portion.getText().length();
            }
            return result;
        }
        List<DiffChunk> chunks = options.getDetalisationLevel() == DetalisationLevel.LOW
                ? new RegexTokenDiffer().compare(sourceText, targetText, options)
                : new LineDiffer().compare(sourceText, targetText, options);
        int sourceOffset = 0;
        int targetOffset = 0;
        for (DiffChunk chunk : merge(chunks)) {
            String text = chunk.getValue();
            if (chunk.getType() == ChangeType.DELETED) {
                result.add(context.createPortion(ChangeType.DELETED, text, portionAt(sourcePortions, sourceOffset)));
                sourceOffset += text.length();
            } else if (chunk.getType() == ChangeType.INSERTED) {
                result.add(context.createPortion(ChangeType.INSERTED, text, portionAt(targetPortions, targetOffset)));
                targetOffset += text.length();
            } else {
                result.add(unchanged(text, portionAt(sourcePortions, sourceOffset), portionAt(targetPortions, targetOffset), options, context));
                sourceOffset += text.length();
                targetOffset += text.length();
            }
        }
        return result;
    }

    private static ChangeItem unchanged(String text, ChangeItem sourcePortion, ChangeItem targetPortion, CompareOptions options, ComparisonContext context) {
        ChangeItem portion = context.createPortion(ChangeType.NOT_MODIFIED, text, targetPortion);
        if (options.isDetectStyleChanges() && sourcePortion != null) {
            portion.setStyleChanges(StyleComparer.compareStyles(sourcePortion, targetPortion, options));
        }
        return portion;
    }

    private static String textOf(List<ChangeItem> portions) {
        StringBuilder text = new StringBuilder();
        for (ChangeItem portion : portions) {
            text.append(portion.getText());
        }
        return text.toString();
    }

    /**
     * The portion that holds the character at the offset; the last one past the end.
     */
    private static ChangeItem portionAt(List<ChangeItem> portions, int offset) {
        int end = 0;
        for (ChangeItem portion : portions) {
            end += portion.getText().length();
            if (offset < end) {
                return portion;
            }
        }
        return portions.isEmpty() ? null : portions.get(portions.size() - 1);
    }

    /**
     * Joins neighbouring chunks of the same type and drops empty ones.
     */
    private static List<DiffChunk> merge(List<DiffChunk> chunks) {
        List<DiffChunk> merged = new ArrayList<DiffChunk>();
        for (DiffChunk chunk : chunks) {
            if (chunk.getValue().isEmpty()) {
                continue;
            }
            DiffChunk last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && last.getType() == chunk.getType()) {
                last.setValue(last.getValue() + chunk.getValue());
            } else {
                merged.add(new DiffChunk(chunk.getType(), chunk.getValue()));
            }
        }
        return merged;
    }
}
