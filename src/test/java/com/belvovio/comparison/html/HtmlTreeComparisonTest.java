package com.belvovio.comparison.html;

import com.belvovio.comparison.compare.runs.RunComparer;
import com.belvovio.comparison.document.DocumentLoader;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.ChangeStyleElement;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.html.tree.BodyNode;
import com.belvovio.comparison.html.tree.HeadNode;
import com.belvovio.comparison.internal.html.BodyElement;
import com.belvovio.comparison.internal.html.HtmlHeadElement;
import com.belvovio.comparison.internal.html.p;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The HTML tree comparison of RunComparer, on head and body trees built as the HTML back-end
 * builds them (text already wrapped in spans).
 */
class HtmlTreeComparisonTest {

    private static p load(String html) {
        return DocumentLoader.load(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)), "", true);
    }

    private static List<ChangeNode> body(String html) {
        return Collections.singletonList(new BodyNode((BodyElement) load(html).gHq()));
    }

    private static List<ChangeNode> compareBodies(String source, String target, CompareOptions options) {
        List<ChangeNode> merged = new RunComparer().compare(body(source), body(target), null, options);
        assertEquals(1, merged.size());
        return merged.get(0).getChildNodes();
    }

    private static String describe(List<ChangeNode> nodes) {
        List<String> result = new ArrayList<>();
        for (ChangeNode node : nodes) {
            result.add(node.getChangeType() + " " + node.getNodeName() + " " + node.getText());
        }
        return String.join(" | ", result);
    }

    @Test
    void changedTextBecomesRunsOfTheTargetSpan() {
        List<ChangeNode> paragraphs = compareBodies("<p><span>Hello world</span></p>", "<p><span>Hello brave world</span></p>", new CompareOptions());
        assertEquals(1, paragraphs.size());
        String runs = describe(paragraphs.get(0).getChildNodes());
        assertTrue(runs.contains("Inserted SPAN brave"), runs);
        assertTrue(runs.startsWith("NotModified SPAN Hello"), runs);
    }

    @Test
    void unpairedElementsAreInsertedOrDeletedAndCommentsLeftOut() {
        List<ChangeNode> nodes = compareBodies(
                "<p><span>Keep</span></p><!-- a --><h2><span>Gone</span></h2><img src=\"a.png\">",
                "<p><span>Keep</span></p><!-- b --><img src=\"b.png\"><div><span>New</span></div>", new CompareOptions());
        assertEquals("None P Keep | Deleted H2 Gone | Deleted IMG  | Inserted IMG  | Inserted DIV New", describe(nodes));
    }

    @Test
    void inlineStyleChangesOnlyWhenDetected() {
        String source = "<p style=\"color: red\"><span>Styled</span></p>";
        String target = "<p style=\"color: blue\"><span>Styled</span></p>";
        assertEquals(ChangeType.NONE, compareBodies(source, target, new CompareOptions()).get(0).getChangeType());
        CompareOptions options = new CompareOptions();
        options.setDetectStyleChanges(true);
        ChangeNode paragraph = compareBodies(source, target, options).get(0);
        assertEquals(ChangeType.STYLE_CHANGED, paragraph.getChangeType());
        assertEquals("color", paragraph.getStyleChanges().get(0).getPropertyName().trim());
    }

    @Test
    void changedStylesheetRuleKeepsOldAndNewValues() {
        CompareOptions options = new CompareOptions();
        options.setDetectStyleChanges(true);
        List<ChangeNode> source = Collections.singletonList(new HeadNode((HtmlHeadElement) load("<style>p { color: red; } div { margin: 0 }</style>").OT("HEAD").alc(0)));
        List<ChangeNode> target = Collections.singletonList(new HeadNode((HtmlHeadElement) load("<style>p { color: blue; } div { margin: 0 }</style>").OT("HEAD").alc(0)));
        StyleSheetNode sheet = (StyleSheetNode) new RunComparer().compare(source, target, null, options).get(0).getChildNodes().get(0);
        ChangeStyleElement rule = sheet.findElement("p");
        assertEquals(ChangeType.STYLE_CHANGED, rule.getChangeType());
        assertEquals("red", rule.getStyleChanges().get(0).getOldValue());
        assertEquals("blue", rule.getStyleChanges().get(0).getNewValue());
        assertEquals(ChangeType.NONE, sheet.findElement("div").getChangeType());
    }
}
