package com.belvovio.comparison.text;

import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.text.comparing.Comparer;
import com.belvovio.comparison.text.comparing.MultiComparer;
import com.belvovio.comparison.text.model.CompositeNode;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.text.summary.DocumentConverter;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The line comparison behind text results: which lines are compared into runs, how the
 * comparisons with several targets merge, and how the result text shows the changes.
 */
class TextComparerTest {

    private static List<CompositeNode> lines(String... texts) {
        List<CompositeNode> result = new ArrayList<>();
        for (String text : texts) {
            result.add(new Paragraph(text));
        }
        return result;
    }

    private static List<String> describe(List<Node2> nodes) {
        List<String> result = new ArrayList<>();
        for (Node2 node : nodes) {
            result.add(node.getChangeType() + " " + node.getComponentType() + " " + node.getText());
        }
        return result;
    }

    @Test
    void likeLinesAreComparedIntoRunsAndOtherLinesStandWhole() {
        List<Node2> nodes = new Comparer().compare(lines("same\n", "one two\n", "first line\n", "x"),
                lines("same\n", "one two three\n", "12345\n", "x\n", ""), new CompareOptions(), new DefaultNodeFactory());
        Comparer.finalizeChanges(nodes);
        // The empty last line of the target is dropped; the line break it follows is a change.
        assertEquals(Arrays.asList("NotModified Run same\n", "NotModified Run one two", "Inserted Run  three", "NotModified Run \n",
                "Inserted Paragraph 12345\n", "Deleted Paragraph first line\n", "NotModified Run x", "Inserted Run \n"), describe(nodes));
    }

    @Test
    void targetsMergeLineByLine() {
        List<CompositeNode> source = lines("one\n", "two\n", "three\n");
        Comparer comparer = new Comparer();
        List<Node2> first = comparer.compare(source, lines("one\n", "2\n", "three\n"), new CompareOptions(), new DefaultNodeFactory(), false);
        List<Node2> second = comparer.compare(source, lines("zero\n", "one\n", "two\n", "three\n"), new CompareOptions(), new DefaultNodeFactory(), false);
        // Without changed lines, a line the first target changed is deleted and inserted whole.
        assertEquals(Arrays.asList("NotModified Run one\n", "Deleted Paragraph two\n", "Inserted Paragraph 2\n", "NotModified Run three\n"), describe(first));
        // A line any target deleted stays deleted, though the second target keeps it.
        assertEquals(Arrays.asList("Inserted Paragraph zero\n", "NotModified Run one\n", "Deleted Run two\n", "Inserted Paragraph 2\n", "NotModified Run three\n"),
                describe(new MultiComparer().compareAll(Arrays.asList(first, second), new DefaultNodeFactory())));
    }

    @Test
    void resultTextWrapsChangesInSeparatorsAndLeavesOutHiddenOnes() {
        CompareOptions options = new CompareOptions();
        options.getInsertedItemStyle().setStartStringSeparator("{+");
        options.getInsertedItemStyle().setEndStringSeparator("+}");
        options.getDeletedItemStyle().setStartStringSeparator("[-");
        options.getDeletedItemStyle().setEndStringSeparator("-]");
        List<Node2> nodes = new Comparer().compare(lines("keep\n", "old\n"), lines("keep\n", "new line\n"), options, new DefaultNodeFactory());
        assertEquals("keep\n{+new line\n+}[-old\n-]", new DocumentConverter().convertToText(nodes, options));
        options.setShowDeletedContent(false);
        assertEquals("keep\n{+new line\n+}", new DocumentConverter().convertToText(nodes, options));
    }
}
