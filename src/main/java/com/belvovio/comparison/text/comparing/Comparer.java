package com.belvovio.comparison.text.comparing;

import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.DiffChunk;
import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.SequenceDiffer;
import com.belvovio.comparison.internal.compat.platform.base.system.TextComparer;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.text.model.CompositeNode;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.text.model.NodeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Compares the paragraphs (lines) of two texts. Equal lines are matched first. Between matched
 * lines, the removed and the added lines are aligned by likeness: an aligned pair is a changed
 * line, whose texts are compared into runs, and every other line is deleted or inserted whole.
 */
public class Comparer {

    public final List<Node2> compare(List<CompositeNode> source, List<CompositeNode> target, CompareOptions options, NodeFactory factory) {
        return compare(source, target, options, factory, true);
    }

    /**
     * The result holds a NOT_MODIFIED run for each unchanged line, the runs of each changed line,
     * and the paragraph itself, marked DELETED or INSERTED, for each line removed or added whole.
     * With compareChangedLines false no line is taken as changed, so a source line is either kept
     * or deleted whole, as MultiComparer needs.
     */
    public final List<Node2> compare(List<CompositeNode> source, List<CompositeNode> target, CompareOptions options, NodeFactory factory,
                                     boolean compareChangedLines) {
        // Each distinct line text becomes a key of two chars, so half a chunk's length is its
        // number of lines.
        Map<String, String> keys = new HashMap<>();
        List<String> sourceKeys = keysOf(source, keys);
        List<String> targetKeys = keysOf(target, keys);
        List<Node2> result = new ArrayList<>();
        List<CompositeNode> deleted = new ArrayList<>();
        List<CompositeNode> inserted = new ArrayList<>();
        int s = 0;
        int t = 0;
        for (DiffChunk chunk : new SequenceDiffer().diff(sourceKeys, 0, sourceKeys.size(), targetKeys, 0, targetKeys.size(), TextComparer.precise())) {
            int count = chunk.getLength() / 2;
            if (chunk.getType() == ChangeType.DELETED) {
                deleted.addAll(source.subList(s, s + count));
                s += count;
            } else if (chunk.getType() == ChangeType.INSERTED) {
                inserted.addAll(target.subList(t, t + count));
                t += count;
            } else {
                addChangedLines(deleted, inserted, options, factory, compareChangedLines, result);
                for (int i = 0; i < count; i++) {
                    result.add(createNode(factory, source.get(s + i).getText(), ChangeType.NOT_MODIFIED));
                }
                s += count;
                t += count;
            }
        }
        addChangedLines(deleted, inserted, options, factory, compareChangedLines, result);
        return result;
    }

    /**
     * Drops the nodes left without text, such as the empty last line of a text that ends with a
     * line break on one side only.
     */
    public static void finalizeChanges(List<Node2> nodes) {
        nodes.removeIf(node -> node == null || node.getText() == null || node.getText().isEmpty());
    }

    private static List<String> keysOf(List<CompositeNode> lines, Map<String, String> keys) {
        List<String> result = new ArrayList<>(lines.size());
        for (CompositeNode line : lines) {
            String key = keys.get(line.getText());
            if (key == null) {
                int id = keys.size();
                key = new String(new char[]{(char) (id >>> 16), (char) id});
                keys.put(line.getText(), key);
            }
            result.add(key);
        }
        return result;
    }

    private static void addChangedLines(List<CompositeNode> deleted, List<CompositeNode> inserted, CompareOptions options, NodeFactory factory,
                                        boolean compareChangedLines, List<Node2> result) {
        if (compareChangedLines && !deleted.isEmpty() && !inserted.isEmpty()) {
            ContentComparer comparer = new ContentComparer(options);
            List<List<CompositeNode>> aligned = new SequenceAligner<CompositeNode>(
                    (a, b) -> comparer.compareContent(a.getText().trim(), b.getText().trim(), options.getSeparatorPattern(),
                            options.getCharacterRanges(), false, 12, true), null).align(deleted, inserted);
            for (int i = 0; i < aligned.get(0).size(); i++) {
                CompositeNode sourceLine = aligned.get(0).get(i);
                CompositeNode targetLine = aligned.get(1).get(i);
                if (sourceLine != null && targetLine != null) {
                    addRuns(sourceLine.getText(), targetLine.getText(), options, factory, result);
                } else if (sourceLine != null) {
                    addLine(sourceLine, ChangeType.DELETED, result);
                } else {
                    addLine(targetLine, ChangeType.INSERTED, result);
                }
            }
        } else {
            for (CompositeNode line : deleted) {
                addLine(line, ChangeType.DELETED, result);
            }
            for (CompositeNode line : inserted) {
                addLine(line, ChangeType.INSERTED, result);
            }
        }
        deleted.clear();
        inserted.clear();
    }

    private static void addLine(CompositeNode line, ChangeType changeType, List<Node2> result) {
        line.setChangeType(changeType);
        result.add(line);
    }

    /**
     * LOW detail compares word by word, every other level also compares changed words by their
     * characters. Neighbouring pieces of one change type become one run.
     */
    private static void addRuns(String sourceText, String targetText, CompareOptions options, NodeFactory factory, List<Node2> result) {
        List<DiffChunk> chunks = options.getDetalisationLevel() == DetalisationLevel.LOW
                ? new RegexTokenDiffer().compare(sourceText, targetText, options)
                : new LineDiffer().compare(sourceText, targetText, options);
        Node2 last = null;
        for (DiffChunk chunk : chunks) {
            if (last != null && last.getChangeType() == chunk.getType()) {
                last.setText(last.getText() + chunk.getValue());
            } else {
                last = createNode(factory, chunk.getValue(), chunk.getType());
                result.add(last);
            }
        }
    }

    private static Node2 createNode(NodeFactory factory, String text, ChangeType changeType) {
        Node2 node = factory.createNode();
        node.setText(text);
        node.setChangeType(changeType);
        return node;
    }
}
