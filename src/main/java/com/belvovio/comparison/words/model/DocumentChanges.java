/*
 * Wraps one jE and presents its children as a list of ChangeNode wrappers for comparison.
 * Iteration builds that list once, choosing a wrapper type for each child, then folds each span
 * from a LabeledNode to its matching ClosingNode into a single HyperlinkRun. Plain text, marked
 * text (plain text plus values taken from lt and fz children), the run array and the node list are
 * all cached, and clearCache drops them after setStyleName, reset or insertNode.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.collections.stack.o;
import com.belvovio.comparison.internal.css.H;
import com.belvovio.comparison.internal.css.I;
import com.belvovio.comparison.internal.css.aU;
import com.belvovio.comparison.internal.css.aX;
import com.belvovio.comparison.internal.css.aY;
import com.belvovio.comparison.internal.css.dl;
import com.belvovio.comparison.internal.css.en;
import com.belvovio.comparison.internal.css.es;
import com.belvovio.comparison.internal.css.fU;
import com.belvovio.comparison.internal.css.Footnote;
import com.belvovio.comparison.internal.css.fz;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.je;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.lF;
import com.belvovio.comparison.internal.css.lS;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.adapters.ParagraphFormat;
import com.belvovio.comparison.words.model.nodes.ClosingNode;
import com.belvovio.comparison.words.api.nodes.LabeledNode;
import com.belvovio.comparison.words.api.nodes.MutableParagraph;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentChanges extends ChangeNodeList implements MutableParagraph
{
    /**
     * The single source for every derived value; each cache field below is built from its
     * children.
     */
    private final jE content;
    /**
     * Shared by getText and buildMarkedText, so whichever runs first fills it for the other.
     */
    private String cachedText;
    private String markedText;
    /**
     * Null means not built yet or invalidated; iterator() rebuilds it on demand.
     */
    private List<ChangeNode> nodes;
    private com.belvovio.comparison.words.api.nodes.TextRun[] runs;
    private FormatOptions style;

    public DocumentChanges(jE content) {
        super(content);
        this.content = content;
        setStyle(new ParagraphFormat(content));
    }

    /**
     * Must follow any change to content, or getText, getStyleName, getRuns and iteration keep
     * returning values from before the change.
     */
    private void clearCache() {
        runs = null;
        cachedText = null;
        markedText = null;
        nodes = null;
    }

    private com.belvovio.comparison.words.api.nodes.TextRun[] collectRuns() {
        o<com.belvovio.comparison.words.api.nodes.TextRun> collection = new o<com.belvovio.comparison.words.api.nodes.TextRun>();
        // Iterating this builds the node list first, so the result holds only top-level TextRun
        // entries after hyperlink folding; runs moved inside a HyperlinkRun are not included.
        for (com.belvovio.comparison.words.api.nodes.ChangeNode node : this) {
            if (node instanceof com.belvovio.comparison.words.api.nodes.TextRun) {
                collection.enqueue((com.belvovio.comparison.words.api.nodes.TextRun) node);
            }
        }

        return (com.belvovio.comparison.words.api.nodes.TextRun[]) collection.toArray(new com.belvovio.comparison.words.api.nodes.TextRun[0]);
    }

    // Wraps every span that starts with a LabeledNode, up to its matching ClosingNode, into one HyperlinkRun.
    private List<ChangeNode> buildChanges() {
        List<ChangeNode> nodes = new ArrayList<ChangeNode>();
        // First pass gives each child one wrapper, tried as leaf types, then container types, then
        // the catch-all in addChange, so a child matched earlier never reaches a later check.
        for (Node child : content) {
            if (addLeaf(nodes, child) || addContainer(nodes, child)) {
                continue;
            }

            addChange(nodes, child);
        }

        // mode is the depth of open LabeledNodes, and length the total text length of TextRuns
        // seen outside any span; it becomes the level of the next HyperlinkRun. Example: runs "ab"
        // and "cde" then a LabeledNode give a run at level 5.
        int mode = 0;
        int length = 0;

        // Placeholder only: openRun replaces it whenever a LabeledNode raises mode, and it is
        // added at the end only when mode is non-zero, which needs that replacement first.
        HyperlinkRun current = new HyperlinkRun(length, ChangeType.NONE, new RunNode(content.vnt()));

        for (int i = 0; i < nodes.size(); i++) {
            if (mode == 0) {
                // Both helpers change several locals, so each is passed as a one-element array and
                // copied back after the call.
                int[] ref = new int[] { i };
                HyperlinkRun[] currentRef = new HyperlinkRun[] { current };
                int[] modeRef = new int[] { mode };
                int[] lengthRef = new int[] { length };

                openRun(nodes, ref, currentRef, modeRef, lengthRef);

                i = ref[0];
                current = currentRef[0];
                mode = modeRef[0];
                length = lengthRef[0];
            } else {
                boolean addNode = false;
                int[] ref = new int[] { i };
                HyperlinkRun[] currentRef = new HyperlinkRun[] { current };
                int[] modeRef = new int[] { mode };
                boolean[] addNodeRef = new boolean[] { addNode };

                // Every node inside a span is copied into the run, then removed from the list; the
                // i-- keeps the loop on the node that slid into this index.
                appendToRun(nodes, ref, currentRef, modeRef, addNodeRef);

                i = ref[0];
                current = currentRef[0];
                mode = modeRef[0];
                addNode = addNodeRef[0];

                nodes.remove(i);
                i--;

                // When the span closes, the run goes where the ClosingNode was, replacing the
                // whole span. Example: Text a, Label, Text b, Closing, Text c ends as Text a,
                // HyperlinkRun, Text c, the run holding Label, a copy of b and Closing.
                if (addNode) {
                    i++;

                    // Resets the run's parsed text so its getters reparse the finished child list.
                    current.setOriginalChildren(current.getChildren());

                    nodes.add(i, current);
                }
            }
        }

        // A span with no closing ClosingNode is appended at the end rather than lost; its nodes were
        // already removed from the list.
        if (mode != 0 && !current.getChildren().isEmpty()) {
            nodes.add(current);
        }

        return nodes;
    }

    private static void appendToRun(List<ChangeNode> nodes, int[] i, HyperlinkRun[] current, int[] mode, boolean[] addNode) {
        if (nodes.get(i[0]) instanceof com.belvovio.comparison.words.api.nodes.TextRun) {
            // A TextRun joins the span as the new TextRun returned by getChildRun, not as the
            // listed instance; other nodes join as themselves.
            current[0].getChildren().add(((com.belvovio.comparison.words.api.nodes.TextRun) nodes.get(i[0])).getChildRun());
        } else {
            current[0].getChildren().add(nodes.get(i[0]));
        }

        // Nested LabeledNodes raise the depth, and only the ClosingNode that brings it back to 0
        // closes the span. Example: Label, Label, ClosingNode, ClosingNode closes at the fourth node.
        if (nodes.get(i[0]) instanceof LabeledNode) {
            mode[0]++;
        }

        if (nodes.get(i[0]) instanceof ClosingNode) {
            mode[0]--;

            if (mode[0] == 0) {
                addNode[0] = true;
            }
        }
    }

    /**
     * Called only while no span is open. TextRun text adds to length; a LabeledNode starts a new
     * run at the current length, becomes its first child and leaves the list, with the index
     * stepped back so the loop reaches the node that followed; any other node stays where it is.
     */
    private void openRun(List<ChangeNode> nodes, int[] i, HyperlinkRun[] current, int[] mode, int[] length) {
        if (nodes.get(i[0]) instanceof com.belvovio.comparison.words.api.nodes.TextRun) {
            length[0] += ((com.belvovio.comparison.words.api.nodes.TextRun) nodes.get(i[0])).getText().length();
        } else if (nodes.get(i[0]) instanceof LabeledNode) {
            mode[0]++;
            current[0] = new HyperlinkRun(length[0], ChangeType.NONE, new RunNode(content.vnt()));
            current[0].getChildren().add(nodes.get(i[0]));

            nodes.remove(i[0]);
            i[0]--;
        }
    }

    /**
     * Catch-all for children that addLeaf and addContainer did not take; checks run in order, so a
     * child matching more than one type gets the first wrapper, and unmatched types fall back to a
     * plain ChangeNode.
     */
    private static void addChange(List<ChangeNode> nodes, Node child) {
        if (child instanceof lS) {
            nodes.add(new ContainerNode((lS) child));
        } else if (child instanceof aU) {
            nodes.add(new RowItem((aU) child));
        } else if (child instanceof aY) {
            nodes.add(new RangeEndItem((aY) child));
        } else if (child instanceof aX) {
            nodes.add(new RangeStartItem((aX) child));
        } else if (child instanceof I) {
            if (!("_GoBack".equals(((I) child).getName()))) {
                nodes.add(new ChangeNode(child));
            }
        } else if (child instanceof H) {
            if (!("_GoBack".equals(((H) child).getName()))) {
                nodes.add(new ChangeNode(child));
            }
        } else if (child instanceof fz) {
            nodes.add(new FormField((fz) child));
        } else if (child instanceof Footnote) {
            nodes.add(new Paragraph((Footnote) child));
        } else {
            nodes.add(new ChangeNode(child));
        }
    }

    /**
     * Returns true once it has added a wrapper, which makes buildChanges skip addChange for that
     * child.
     */
    private static boolean addContainer(List<ChangeNode> nodes, Node child) {
        if (child instanceof dl) {
            nodes.add(new NamedItemWrapper(child));

            return true;
        } else if (child instanceof en) {
            nodes.add(new NamedElement(child));

            return true;
        } else if (child instanceof fU) {
            nodes.add(new BlockText((fU) child));

            return true;
        } else if (child instanceof je) {
            nodes.add(new TextBlock((je) child));

            return true;
        }

        return false;
    }

    /**
     * Returns true when the child was consumed; false sends it on to addContainer.
     */
    private static boolean addLeaf(List<ChangeNode> nodes, Node child) {
        if (child instanceof RunNode) {
            nodes.add(new TextRun((RunNode) child));
            return true;
        } else if (child instanceof lF) {
            // An lF child is not wrapped: its vQn() text is copied into a standalone TextRun on a
            // new WordDocument. Any failure, including one from the TextRun constructor, is logged
            // and rethrown as ComparisonException, aborting the whole build.
            try {
                TextRun run = new TextRun();
                run.setText(child.vQn().getText());
                nodes.add(run);
                return true;
            } catch (Exception e) {
                ComparisonLogger.error(e, "70d656094f82");
                throw new ComparisonException(e);
            }
        } else if (child instanceof lt) {
            nodes.add(new ImageNode((lt) child));
            return true;
        } else if (child instanceof es) {
            nodes.add(new NamedNode((es) child));
            return true;
        }

        return false;
    }

    /**
     * Keeps only RunNode text outside skipped regions: an es starts skipping and the next en ends it.
     * Example: RunNode "a", es, RunNode "b", en, RunNode "c" gives "ac".
     */
    private String extractPlainText() {
        StringBuilder builder = new StringBuilder();
        boolean inside = false;
        int balancing = 0;
        int beforeEnd = 0;

        // Only RunNode children add text here, so lF text that buildChanges turns into a TextRun
        // does not appear in getText.
        for (Node child : content) {
            if (!inside) {
                if (child instanceof es) {
                    inside = true;
                }
                if (child instanceof RunNode) {
                    builder.append(child.getText());
                }
            } else {
                // An en ends skipping only while one is open; an en met outside a skipped region
                // has no effect.
                if (child instanceof en) {
                    inside = false;
                    beforeEnd++;
                }
                if (child instanceof dl && balancing > beforeEnd) {
                    inside = false;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Starts from the cached plain text, filling it if needed, then for each lt child appends a
     * space and its sN() value, and for each fz child a value chosen by getType: 71 appends "
     * true" or " false" from getChecked, 83 appends a space and vAg(), any other type appends
     * nothing. Example: plain text "ab" and one checked fz of type 71 give "ab true".
     */
    private String buildMarkedText() {

        if (cachedText == null) {
            cachedText = extractPlainText();
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(cachedText);

        for (Node child : content) {
            if (child instanceof lt) {
                buffer.append(" ");
                buffer.append(((lt) child).sN());
            } else if (child instanceof fz) {
                if (((fz) child).getType() == 71) {
                    buffer.append(((fz) child).getChecked() ? " true" : " false");
                } else if (((fz) child).getType() == 83) {
                    buffer.append(" ");
                    buffer.append(((fz) child).vAg());
                } else if (((fz) child).getType() == 70) {
                }
            }
        }

        return buffer.toString();
    }

    @Override
    public Iterator iterator() {
        // Built on the first iteration and reused, including by getRuns; rebuilt only after
        // clearCache.
        if (nodes == null) {
            nodes = buildChanges();
        }
        return nodes.iterator();
    }

    @Override
    public final com.belvovio.comparison.words.api.nodes.TextRun[] getRuns() {
        if (runs == null) {
            runs = collectRuns();
        }
        return runs;
    }

    /**
     * Appends a new RunNode holding value to content rather than setting a style name. Failures are
     * logged and swallowed.
     */
    @Override
    public final void setStyleName(String value) {
        try {
            RunNode node = new RunNode(content.vnt());
            node.cq(value);
            content.c(node);
            clearCache();
        } catch (Exception e) {
            ComparisonLogger.error(e, "65ef9474b36a");
        }
    }

    @Override
    public final void reset() {
        try {
            // Caches are cleared only when content.vux() returns normally; a failure is logged and
            // swallowed, leaving the earlier cached values in place.
            content.vux();
            clearCache();
        } catch (Exception e) {
            ComparisonLogger.error(e, "a341c0759b19");
        }
    }

    @Override
    public FormatOptions getWrappedNode() {
        return style;
    }

    @Override
    public void setStyle(FormatOptions value) {
        style = value;
    }

    @Override
    public final DocumentChanges getNextParagraph() {
        // Each call wraps content.agx(true) in a new DocumentChanges, so nothing is cached here; a
        // result that is not a jE fails the cast with ClassCastException.
        return new DocumentChanges((jE) content.agx(true));
    }

    @Override
    public final String getStyleName() {
        // Returns the marked text from buildMarkedText, not a style name; setStyleName, reset and
        // insertNode clear it.
        if (markedText == null) {
            markedText = buildMarkedText();
        }
        return markedText;
    }

    @Override
    public final void insertNode(com.belvovio.comparison.words.api.nodes.ChangeNode childNode, boolean first) {
        super.insertNode(childNode, first);
        // Clearing after the parent's insert makes the next read rebuild every cached value.
        clearCache();
    }

    @Override
    public String getText() {
        // Shares cachedText with buildMarkedText, so both see the same plain text until clearCache
        // runs.
        if (cachedText == null) {
            cachedText = extractPlainText();
        }
        return cachedText;
    }
}
