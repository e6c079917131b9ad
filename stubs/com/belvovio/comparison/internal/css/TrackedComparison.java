// Stand-in for the engine's own document comparison, which records the differences between two
// documents in the first one as tracked revisions: accepting them all gives the second document,
// rejecting them all the first. Paragraphs and tables of the two bodies are matched by their text
// (equal texts first, then similar ones in order); inside a matched pair of plain paragraphs the
// words are compared, and whatever only the first document has becomes a deletion and whatever
// only the second has an insertion, written in the second document's formatting.
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TrackedComparison {
    private static final Pattern TOKEN = Pattern.compile("\\s+|[\\p{L}\\p{N}_]+|.");

    private final Document3<?> document;
    private final String author;
    private final Date date;
    /** The run each rebuilt run took its formatting from. */
    private final java.util.Map<DocNode, TextRun3> origins = new java.util.IdentityHashMap<>();

    private TrackedComparison(Document3<?> document, String author, Date date) {
        this.document = document;
        this.author = author == null ? "" : author;
        this.date = date == null ? new Date() : date;
    }

    static void compare(Document3<?> first, Document3<?> second, String author, Date date) {
        TrackedComparison comparison = new TrackedComparison(first, author, date);
        List<Section> a = sections(first);
        List<Section> b = sections(second);
        for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
            if (i >= a.size()) {
                // A section only the second document has is appended with its content inserted.
                Section copy = first.importNode(b.get(i), true);
                first.appendChild(copy);
                comparison.markAll(copy.getBody(), 0);
            } else if (i >= b.size()) {
                comparison.markAll(a.get(i).getBody(), 1);
            } else if (a.get(i).getBody() != null && b.get(i).getBody() != null) {
                comparison.compareStories(a.get(i).getBody(), b.get(i).getBody());
            }
        }
    }

    private static List<Section> sections(Document3<?> doc) {
        List<Section> result = new ArrayList<>();
        for (DocNode node : doc.children) {
            if (node instanceof Section) {
                result.add((Section) node);
            }
        }
        return result;
    }

    private kO revision(int type) {
        return new kO(document, type, author, date);
    }

    /** Marks every run under node as inserted (0) or deleted (1). */
    private void markAll(DocNode node, int type) {
        if (node == null) {
            return;
        }
        kO revision = revision(type);
        if (node instanceof TextRun3) {
            ((TextRun3) node).revision = revision;
        }
        for (DocNode n : node.descendants()) {
            if (n instanceof TextRun3) {
                ((TextRun3) n).revision = revision;
            }
        }
    }

    private void compareStories(CompositeNode<?> a, CompositeNode<?> b) {
        List<DocNode> left = new ArrayList<>(a.children);
        List<DocNode> right = new ArrayList<>(b.children);
        int n = left.size();
        int m = right.size();
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = same(left.get(i), right.get(j)) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        int i = 0;
        int j = 0;
        DocNode anchor = null;
        List<DocNode> gapLeft = new ArrayList<>();
        List<DocNode> gapRight = new ArrayList<>();
        while (i < n || j < m) {
            if (i < n && j < m && same(left.get(i), right.get(j))) {
                anchor = resolveGap(a, anchor, gapLeft, gapRight);
                anchor = left.get(i);
                i++;
                j++;
            } else if (j < m && (i == n || lcs[i][j + 1] >= lcs[i + 1][j])) {
                gapRight.add(right.get(j++));
            } else {
                gapLeft.add(left.get(i++));
            }
        }
        resolveGap(a, anchor, gapLeft, gapRight);
    }

    private static boolean same(DocNode x, DocNode y) {
        return x.getNodeType() == y.getNodeType() && x.getText().equals(y.getText());
    }

    /**
     * Pairs the blocks of a gap in order while they are similar paragraphs; the rest of the first
     * document's blocks become deletions, the rest of the second's are inserted after the anchor.
     */
    private DocNode resolveGap(CompositeNode<?> story, DocNode anchor, List<DocNode> gapLeft, List<DocNode> gapRight) {
        int k = 0;
        DocNode last = anchor;
        while (k < gapLeft.size() && k < gapRight.size()) {
            DocNode x = gapLeft.get(k);
            DocNode y = gapRight.get(k);
            if (x instanceof BlockNode2 && y instanceof BlockNode2 && similar(x.getText(), y.getText())) {
                compareParagraphs((BlockNode2) x, (BlockNode2) y);
            } else if (x instanceof FieldNode && y instanceof FieldNode && sameShape((FieldNode) x, (FieldNode) y)) {
                // Tables with the same rows and cells are compared cell by cell.
                List<List<RenderContext>> cx = cells((FieldNode) x);
                List<List<RenderContext>> cy = cells((FieldNode) y);
                for (int r = 0; r < cx.size(); r++) {
                    for (int c = 0; c < cx.get(r).size(); c++) {
                        compareStories(cx.get(r).get(c), cy.get(r).get(c));
                    }
                }
            } else {
                break;
            }
            last = x;
            k++;
        }
        for (int i = k; i < gapLeft.size(); i++) {
            markAll(gapLeft.get(i), 1);
            last = gapLeft.get(i);
        }
        for (int i = k; i < gapRight.size(); i++) {
            DocNode copy = document.importNode(gapRight.get(i), true);
            story.insertAfter(copy, last);
            markAll(copy, 0);
            last = copy;
        }
        gapLeft.clear();
        gapRight.clear();
        return last;
    }

    private static List<String> tokens(String text) {
        List<String> result = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

    private static boolean similar(String x, String y) {
        Set<String> left = new HashSet<>(tokens(x.toLowerCase()));
        Set<String> right = new HashSet<>(tokens(y.toLowerCase()));
        left.removeIf(t -> t.trim().isEmpty());
        right.removeIf(t -> t.trim().isEmpty());
        if (left.isEmpty() || right.isEmpty()) {
            return left.isEmpty() && right.isEmpty();
        }
        Set<String> common = new HashSet<>(left);
        common.retainAll(right);
        return common.size() * 2.0 / (left.size() + right.size()) >= 0.3;
    }

    /** A character of the paragraph's text with the run it comes from. */
    private static final class Letter {
        final String text;
        final TextRun3 run;

        Letter(String text, TextRun3 run) {
            this.text = text;
            this.run = run;
        }
    }

    private static boolean onlyRuns(BlockNode2 paragraph) {
        for (DocNode child : paragraph.children) {
            if (!(child instanceof TextRun3)) {
                return false;
            }
        }
        return true;
    }

    private static List<Letter> words(BlockNode2 paragraph) {
        List<Letter> result = new ArrayList<>();
        for (DocNode child : paragraph.children) {
            TextRun3 run = (TextRun3) child;
            for (String token : tokens(run.text)) {
                result.add(new Letter(token, run));
            }
        }
        return result;
    }

    /**
     * Rebuilds the runs of a: common words keep a's runs, words only a has are marked deleted,
     * words only b has are inserted with b's formatting.
     */
    private void compareParagraphs(BlockNode2 a, BlockNode2 b) {
        if (!onlyRuns(a) || !onlyRuns(b)) {
            markAll(a, 1);
            DocNode copy = document.importNode(b, true);
            a.getParentNode().insertAfter(copy, a);
            markAll(copy, 0);
            return;
        }
        List<Letter> left = words(a);
        List<Letter> right = words(b);
        int n = left.size();
        int m = right.size();
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = left.get(i).text.equals(right.get(j).text) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        a.removeAllChildren();
        kO deletion = null;
        kO insertion = null;
        int i = 0;
        int j = 0;
        while (i < n || j < m) {
            if (i < n && j < m && left.get(i).text.equals(right.get(j).text)) {
                append(a, left.get(i), null);
                deletion = null;
                insertion = null;
                i++;
                j++;
            } else if (i < n && (j == m || lcs[i + 1][j] >= lcs[i][j + 1])) {
                deletion = deletion == null ? revision(1) : deletion;
                append(a, left.get(i), deletion);
                i++;
            } else {
                insertion = insertion == null ? revision(0) : insertion;
                append(a, right.get(j), insertion);
                j++;
            }
        }
    }

    /** Appends the word to paragraph, joining it to the last run when font and revision agree. */
    private void append(BlockNode2 paragraph, Letter letter, kO revision) {
        DocNode last = paragraph.getLastChild();
        if (last instanceof TextRun3 && ((TextRun3) last).revision == revision && origins.get(last) == letter.run) {
            ((TextRun3) last).text += letter.text;
            return;
        }
        RunNode run = new RunNode(document, letter.text);
        run.font.copyFrom(letter.run.font);
        run.revision = revision;
        origins.put(run, letter.run);
        paragraph.appendChild(run);
    }

    private static List<List<RenderContext>> cells(FieldNode table) {
        List<List<RenderContext>> rows = new ArrayList<>();
        for (DocNode row : table.children) {
            if (row instanceof TableStyleInfo) {
                List<RenderContext> cells = new ArrayList<>();
                for (DocNode cell : ((TableStyleInfo) row).children) {
                    if (cell instanceof RenderContext) {
                        cells.add((RenderContext) cell);
                    }
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    private static boolean sameShape(FieldNode x, FieldNode y) {
        List<List<RenderContext>> a = cells(x);
        List<List<RenderContext>> b = cells(y);
        if (a.size() != b.size()) {
            return false;
        }
        for (int r = 0; r < a.size(); r++) {
            if (a.get(r).size() != b.get(r).size()) {
                return false;
            }
        }
        return true;
    }
}
