package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.cq;
import com.belvovio.comparison.internal.pdf.dI;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.gG;
import com.belvovio.comparison.internal.pdf.gL;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.hR;
import com.belvovio.comparison.internal.pdf.hf;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.PdfCompareOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Compares text.
 */
public class TextComparer {
    private final CompareOptions options;


    public TextComparer(CompareOptions options) {
        this.options = options;
    }


    /**
     * Compares text of one document against the other. Create new document with
     * both documents pages from old and new docs, with deleted words marked on
     * the pages of the old doc and inserted words marked on the pages of the new doc.
     *
     * @return New document with text changes marked on the pages.
     */
    public Document2 compareSideBySide(Document2 doc1, Document2 doc2) {
        ComparisonLogger.trace("Start comparing text (side-by-side)");
        // The diff runs before buildPageAlignment can add pages, so each word's page index refers
        // to the original page numbering, and the maps below translate it.
        WordDiff diff = WordDiff.diffPages(doc1, doc2);
        ComparisonLogger.trace("End comparing text (side-by-side): {} deleted, {} inserted words", diff.getDeletedWords().size(), diff.getInsertedWords().size());

        // Align pages of the two documents so that odd page positions in the
        // output always hold the same source page even for asymmetric page
        // counts (e.g. when pages were inserted into one of the documents).
        int[][] maps = buildPageAlignment(doc1, doc2);

        // build doc for comparison
        Document2 resultDoc = new Document2();
        resultDoc.De(true);
        // copy old pages and new pages one by one
        int maxPages = Math.max(doc1.lko().size(), doc2.lko().size());
        // maxPages is read after buildPageAlignment, which may add pages to both inputs. Page i of
        // doc1 lands at output page 2i - 1 and page i of doc2 at 2i; for example, i = 3 gives
        // pages 5 and 6.
        for (int i = 1; i <= maxPages; i++) {
            appendPage(resultDoc, doc1, i, doc2);
            appendPage(resultDoc, doc2, i, doc1);
        }

        // mark deleted words on the old pages
        addHighlights(resultDoc, diff.getDeletedWords(), maps[0], 1, al.M(options.getDeletedItemStyle().getFontColor()));
        // mark inserted words on the new pages
        addHighlights(resultDoc, diff.getInsertedWords(), maps[1], 2, al.M(options.getInsertedItemStyle().getFontColor()));

        // merge cohesive highlight annotations into one large highlight annotation
        mergeHighlights(resultDoc);

        return resultDoc;
    }


    /**
     * Appends page {@code pageNo} of {@code src} to {@code result}. If the requested
     * page does not exist in {@code src}, an empty placeholder page with the
     * size of the corresponding counterpart page of {@code counterpart} is appended
     * instead, so that the two sides of the resulting document stay aligned.
     */
    private static void appendPage(Document2 result, Document2 src, int pageNo, Document2 counterpart) {
        // Pages are addressed from 1 throughout this file.
        if (pageNo <= src.lko().size()) {
            result.lko().u(src.lko().aWy(pageNo));
        } else {
            Page2 placeholder = result.lko().luU();
            // If counterpart also lacks this page, the placeholder is not resized.
            if (pageNo <= counterpart.lko().size()) {
                Page2 ref = counterpart.lko().aWy(pageNo);
                placeholder.ar(ref.getRect().getWidth(), ref.getRect().getHeight());
            }
        }
    }


    /**
     * Adds one cq annotation per word on the output page for the word's aligned position.
     * pageOffset 1 selects the old-document side (odd pages) and 2 the new side (even pages).
     */
    private void addHighlights(Document2 doc, List<WordDiff.Word> words, int[] pageMap, int pageOffset, al color) {
        for (WordDiff.Word w : words) {
            // Word page indices are 1-based, and pageMap is indexed the same way. Example: a
            // new-document word whose page aligns to position 3 goes to (3 - 1) * 2 + 2 = 6.
            int pageNo = (pageMap[w.getPageIndex()] - 1) * 2 + pageOffset;
            // Positions past the end of the output are skipped instead of failing.
            if (pageNo > doc.lko().size()) {
                continue;
            }

            Page2 page = doc.lko().aWy(pageNo);
            cq ann = new cq(page, w.getRect());
            ann.setColor(color);
            page.luD().a(ann);
        }
    }


    /**
     * Runs through all pages in document and merges separate highlights to the
     * large highlights.
     */
    private void mergeHighlights(Document2 doc) {
        for (int pageIndex = 1; pageIndex <= doc.lko().size(); pageIndex++) {
            Page2 page = doc.lko().aWy(pageIndex);
            // Collect only dI annotations; other annotations on the page are left untouched.
            List<dI> markups = new ArrayList<dI>();
            // Any dI annotation on the page is a merge candidate, not only the highlights added by
            // addHighlights.
            for (Object obj : page.luD()) {
                if (obj instanceof dI) {
                    markups.add((dI) obj);
                }
            }

            // A single markup has nothing to merge with, so the page is left as it is.
            if (markups.size() > 1) {
                List<List<dI>> groups = groupAnnotations(markups);

                // Remove original small annotations before replacing them with merged annotations
                for (g_2 ann : new ArrayList<g_2>(markups)) {
                    page.luD().b(ann);
                }

                for (List<dI> group : groups) {
                    dI merged = combineAnnotations(group, page);
                    if (merged != null) {
                        // The configured author replaces the title that combineAnnotations copied
                        // from the group's first member.
                        merged.setTitle(PdfCompareOptions.annotationAuthorOf(options));
                        page.luD().a(merged);
                    }
                }
            }
        }
    }


    /**
     * Groups annotations of matching type and color. After sorting, each ungrouped
     * annotation starts a group and, in a single pass over the following ungrouped
     * annotations, takes in those that overlap it vertically and lie near any
     * annotation already in the group.
     */
    private List<List<dI>> groupAnnotations(List<dI> anns) {
        List<List<dI>> groups = new ArrayList<List<dI>>();
        List<dI> annList = new ArrayList<dI>(anns);
        // Sort by Y descending (PDF coordinates, top of page first), then X ascending
        annList.sort(new Comparator<dI>() {
            public int compare(dI a, dI b) {
                // Sorting brings the annotations of one line together, left to right, so the
                // single forward pass can chain neighbours.
                int yCompare = Double.compare(b.getRect().lww(), a.getRect().lww());
                if (yCompare != 0) {
                    return yCompare;
                }
                return Double.compare(a.getRect().lwv(), b.getRect().lwv());
            }
        });

        // used[] puts each annotation into exactly one group. Every group holds at least its
        // starting annotation, so combineAnnotations never gets an empty list from here.
        boolean[] used = new boolean[annList.size()];
        for (int i = 0; i < annList.size(); i++) {
            if (used[i]) {
                continue;
            }
            used[i] = true;
            List<dI> group = new ArrayList<dI>();
            group.add(annList.get(i));

            dI baseAnn = annList.get(i);

            for (int j = i + 1; j < annList.size(); j++) {
                if (used[j]) {
                    continue;
                }
                dI ann = annList.get(j);
                // Style and vertical overlap are tested against the group's first member only,
                // which keeps a group on one line. Nearness is tested against every member, so a
                // row of words can chain together.
                if (haveSameStyle(baseAnn, ann)) {
                    if (overlapsVertically(baseAnn, ann)) {
                        // Verify against any annotation currently in the group
                        boolean canGroup = isNearGroup(group, ann);
                        if (canGroup) {
                            used[j] = true;
                            group.add(ann);
                        }
                    }
                }
            }

            groups.add(group);
        }
        return groups;
    }


    /**
     * Checks if two annotations have the same type and identical color.
     */
    private static boolean haveSameStyle(dI ann1, dI ann2) {
        // Different annotation classes never merge, which lets combineAnnotations build the result
        // from the first member's class. A null color matches only another null color.
        if (!ann1.getClass().equals(ann2.getClass())) {
            return false;
        }
        if (ann1.getColor() == null && ann2.getColor() == null) {
            return true;
        }
        if (ann1.getColor() == null || ann2.getColor() == null) {
            return false;
        }
        return ann1.getColor().lmI() == ann2.getColor().lmI()
                && ann1.getColor().lmM().equals(ann2.getColor().lmM());
    }


    /**
     * Checks if two annotations overlap vertically by more than 50% of the minimum height of the two.
     */
    private static boolean overlapsVertically(dI ann1, dI ann2) {
        // Example: heights 10 and 14 give minH 10. Tops 110 and 112 with bottoms 100 and 98
        // overlap by 110 - 100 = 10 > 5, so the two share a line. A zero or negative height falls
        // back to 1 so the threshold stays positive.
        double minH = Math.min(ann1.getRect().getHeight(), ann2.getRect().getHeight());
        if (minH <= 0)
            minH = 1;

        double y1Top = ann1.getRect().lwy();
        double y1Bottom = ann1.getRect().lww();
        double y2Top = ann2.getRect().lwy();
        double y2Bottom = ann2.getRect().lww();

        double overlapY = Math.min(y1Top, y2Top) - Math.max(y1Bottom, y2Bottom);
        return overlapY > minH * 0.5;
    }


    /**
     * Checks if an annotation is close enough to any annotation in the group horizontally.
     */
    private static boolean isNearGroup(List<dI> group, dI ann2) {
        // dist is the smaller gap between one rect's right edge and the other's left edge.
        // Example: a member ending at x = 100 and a candidate starting at x = 112 are 12 apart, so
        // they group.
        double threshold = 15.0;
        for (dI ann1 : group) {
            double dist = Math.min(Math.abs(ann2.getRect().lwv() - ann1.getRect().lwx()),
                    Math.abs(ann1.getRect().lwv() - ann2.getRect().lwx()));
            if (dist <= threshold) {
                return true;
            }
            // Horizontally overlapping annotations are also near
            if (ann2.getRect().lwv() <= ann1.getRect().lwx() && ann2.getRect().lwx() >= ann1.getRect().lwv()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Creates a merged annotation from all annotations within the provided group.
     */
    private static dI combineAnnotations(List<dI> group, Page2 page) {
        // An empty group yields null, which mergeHighlights skips.
        if (group.isEmpty()) {
            return null;
        }
        dI first = group.get(0);

        // The extremes start at opposite ends of the double range so the first rect always
        // replaces them. lwv/lww/lwx/lwy are read as llx/lly/urx/ury, and the result is the
        // bounding box of all members.
        double llx = Double.MAX_VALUE;
        double lly = Double.MAX_VALUE;
        double urx = -Double.MAX_VALUE;
        double ury = -Double.MAX_VALUE;

        for (dI ann : group) {
            llx = Math.min(llx, ann.getRect().lwv());
            lly = Math.min(lly, ann.getRect().lww());
            urx = Math.max(urx, ann.getRect().lwx());
            ury = Math.max(ury, ann.getRect().lwy());
        }

        Rectangle mergedRect = new Rectangle(llx, lly, urx, ury);

        dI merged;
        // Members share one class through haveSameStyle. Any other dI type falls back to cq.
        if (first instanceof cq) {
            merged = new cq(page, mergedRect);
        } else if (first instanceof gL) {
            merged = new gL(page, mergedRect);
        } else if (first instanceof hR) {
            merged = new hR(page, mergedRect);
        } else if (first instanceof gG) {
            merged = new gG(page, mergedRect);
        } else {
            merged = new cq(page, mergedRect);
        }

        // Color is common to the group, but opacity and title come from the first member alone.
        merged.setColor(first.getColor());
        merged.setOpacity(first.getOpacity());
        merged.setTitle(first.getTitle());

        return merged;
    }


    /**
     * Builds page alignment maps for comparing two documents.
     *
     * @return int[2][] where result[0] is sourceToNew, result[1] is targetToNew.
     *         Arrays are of size N+1 and indexed by (pageIndex+1), where pageIndex
     *         is 0 for the first page in the respective document.
     */
    private static int[][] buildPageAlignment(Document2 doc1, Document2 doc2) {
        int n1 = doc1.lko().size();
        int n2 = doc2.lko().size();

        // Equal page counts are paired page by page with no text comparison, and both documents
        // are left unchanged. Alignment and page insertion run only when the counts differ.
        if (n1 == n2) {
            return new int[][] { identityIndex(n1), identityIndex(n2) };
        }

        ComparisonLogger.trace("Page alignment: source=" + n1 + ", target=" + n2);
        String[] t1 = extractPageTexts(doc1);
        String[] t2 = extractPageTexts(doc2);
        double[][] sim = similarityMatrix(t1, t2);
        List<PageLink> alignment = alignSequences(sim, n1, n2);

        // Size the output page collections to match alignment so that
        // downstream diff highlight placement resolves to the right pages.
        syncPageSizes(doc1, doc2, alignment);

        ComparisonLogger.trace("Page alignment done: source=" + doc1.lko().size() + ", target=" + doc2.lko().size());

        // Slot 0 stays unused. Every original page appears in exactly one link, so slots 1..n get
        // a 1-based aligned position. Example: links (0,0), (-1,1), (1,2) give sourceToNew {_,1,3}
        // and targetToNew {_,1,2,3}.
        int[] sourceToNew = new int[n1 + 1];
        int[] targetToNew = new int[n2 + 1];
        for (int i = 0; i < alignment.size(); i++) {
            if (alignment.get(i).sourceIndex >= 0) {
                sourceToNew[alignment.get(i).sourceIndex + 1] = i + 1;
            }
            if (alignment.get(i).targetIndex >= 0) {
                targetToNew[alignment.get(i).targetIndex + 1] = i + 1;
            }
        }
        return new int[][] { sourceToNew, targetToNew };
    }


    /**
     * Same layout as the alignment maps: slot 0 is unused and page p maps to p.
     */
    private static int[] identityIndex(int n) {
        int[] map = new int[n + 1];
        for (int i = 1; i <= n; i++) {
            map[i] = i;
        }
        return map;
    }


    private static String[] extractPageTexts(Document2 doc) {
        String[] texts = new String[doc.lko().size()];
        for (int i = 0; i < doc.lko().size(); i++) {
            hf ex = new hf();
            doc.lko().aWy(i + 1).a(ex);
            // A null text counts as a page without words.
            texts[i] = ex.getText() != null ? ex.getText() : "";
        }
        return texts;
    }


    /**
     * Computes a Jaccard-based word-overlap similarity matrix between page texts.
     *
     * @return similarity[sourcePageIndex0][targetPageIndex0] in [0..1]. Rows are source pages (indexed 0..N-1),
     *         columns are target pages (indexed 0..M-1).
     */
    private static double[][] similarityMatrix(String[] t1, String[] t2) {
        int n1 = t1.length;
        int n2 = t2.length;
        double[][] sim = new double[n1][n2];

        List<Set<String>> s1 = new ArrayList<Set<String>>(n1);
        List<Set<String>> s2 = new ArrayList<Set<String>>(n2);
        for (int i = 0; i < n1; i++) {
            s1.add(tokenize(t1[i]));
        }
        for (int j = 0; j < n2; j++) {
            s2.add(tokenize(t2[j]));
        }

        for (int i = 0; i < n1; i++) {
            for (int j = 0; j < n2; j++) {
                // One jaccard per page pair, n1 * n2 in total.
                sim[i][j] = jaccard(s1.get(i), s2.get(j));
            }
        }
        return sim;
    }


    /**
     * Splits text into a case-insensitive word set. Whitespace-delimited,
     * lowercased.
     */
    private static Set<String> tokenize(String s) {
        Set<String> set = new HashSet<String>();
        if (s == null || s.length() == 0) {
            return set;
        }
        int start = -1;
        // Running i up to s.length() treats the end of text as a separator, so the last word is
        // added. Example: "Foo bar  foo" yields {"foo", "bar"}.
        for (int i = 0; i <= s.length(); i++) {
            boolean isSep = (i == s.length()) || Character.isWhitespace(s.charAt(i));
            if (!isSep && start < 0) {
                start = i;
            } else if (isSep && start >= 0) {
                // Locale.ROOT keeps lowercasing independent of the default locale.
                set.add(s.substring(start, i).toLowerCase(Locale.ROOT));
                start = -1;
            }
        }
        return set;
    }


    private static double jaccard(Set<String> a, Set<String> b) {
        // Two pages without words count as identical, so blank pages still align with each other.
        if (a.isEmpty() && b.isEmpty()) {
            return 1.0;
        }
        if (a.isEmpty() || b.isEmpty()) {
            return 0.0;
        }
        int inter = 0;
        // Iterate smaller set for speed
        Set<String> small = a.size() <= b.size() ? a : b;
        Set<String> large = a.size() <= b.size() ? b : a;
        for (String t : small) {
            if (large.contains(t)) {
                inter++;
            }
        }
        // Example: {a, b, c} and {b, c, d} share 2 of 4 distinct words, giving 0.5.
        int union = a.size() + b.size() - inter;
        return union == 0 ? 0 : (double) inter / (double) union;
    }


    /**
     * Needleman-Wunsch style global alignment on page similarity. Only
     * monotonic alignments are produced (no crossing edges), so matched pairs
     * preserve the relative order of both input sequences.
     *
     * @return list of {@link PageLink} in alignment order. Entries with
     *         {@code sourceIndex == -1} denote an inserted page in the target (new) doc;
     *         entries with {@code targetIndex == -1} denote a deleted page in the source (old) doc.
     */
    private static List<PageLink> alignSequences(double[][] sim, int n1, int n2) {
        // Each gap costs 0.5. A pair below 0.30 similarity scores s - 1.0, between -1.0 and -0.7,
        // which beats or ties the -1.0 of one delete plus one insert. Example: s = 0.8 adds 0.8,
        // and s = 0.1 adds -0.9.
        final double gapCost = -0.5;
        final double minSimilarity = 0.30;

        // DP matrix score[i][j] = best score for aligning first i page from doc1
        // with first j pages from doc2; only monotonic alignment (no crossing)
        double[][] score = new double[n1 + 1][n2 + 1];
        // Aligning pages against nothing costs one gap per page.
        for (int i = 1; i <= n1; i++) {
            score[i][0] = score[i - 1][0] + gapCost;
        }
        for (int j = 1; j <= n2; j++) {
            score[0][j] = score[0][j - 1] + gapCost;
        }
        for (int i = 1; i <= n1; i++) {
            for (int j = 1; j <= n2; j++) {
                double s = sim[i - 1][j - 1];
                double matchScore = s >= minSimilarity ? s : s - 1.0;
                double match = score[i - 1][j - 1] + matchScore;
                double delete = score[i - 1][j] + gapCost;
                double insert = score[i][j - 1] + gapCost;
                score[i][j] = Math.max(match, Math.max(delete, insert));
            }
        }

        // Traceback
        List<PageLink> result = new ArrayList<PageLink>();
        int i = n1;
        int j = n2;
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0) {
                // Recomputes the candidates from the fill step and follows the first one that
                // reproduces score[i][j]. On ties a match wins over a delete, and a delete over an
                // insert. The 1e-9 tolerance absorbs rounding in the double sums.
                double s = sim[i - 1][j - 1];
                double matchScore = s >= minSimilarity ? s : s - 1.0;
                double match = score[i - 1][j - 1] + matchScore;
                double delete = score[i - 1][j] + gapCost;
                if (Math.abs(score[i][j] - match) < 1e-9) {
                    result.add(new PageLink(i - 1, j - 1));
                    i--;
                    j--;
                    continue;
                }
                if (Math.abs(score[i][j] - delete) < 1e-9) {
                    result.add(new PageLink(i - 1, -1));
                    i--;
                    continue;
                }
                result.add(new PageLink(-1, j - 1));
                j--;
            } else if (i > 0) {
                result.add(new PageLink(i - 1, -1));
                i--;
            } else {
                result.add(new PageLink(-1, j - 1));
                j--;
            }
        }
        // Links were collected from the end, so reversing gives front-to-back order.
        java.util.Collections.reverse(result);
        return result;
    }


    /**
     * Synchronises the number of pages and page dimensions on {@code doc1} and
     * {@code doc2} so that, after adding pages at offset positions, page index
     * {@code i} in one document always corresponds to {@code i} in the other.
     * Newly added pages are sized to match the corresponding counterpart page.
     */
    private static void syncPageSizes(Document2 doc1, Document2 doc2, List<PageLink> alignment) {
        // The counters hold how many pages were already inserted into each document. Links are
        // walked front to back, so an original 0-based index k now sits at position k + 1 + added.
        int doc1Added = 0;
        int doc2Added = 0;
        for (int ai = 0; ai < alignment.size(); ai++) {
            PageLink link = alignment.get(ai);
            if (link.sourceIndex == -1) {
                // Link ai becomes page ai + 1 in the aligned order of both documents.
                int posAfter = ai + 1;
                // Add empty page to doc1
                if (posAfter > doc1.lko().size()) {
                    doc1.lko().luU();
                } else {
                    doc1.lko().aWx(posAfter);
                }
                // Example: with one page already inserted into doc2, original target page 2 is now
                // at 2 + 1 + 1 = 4.
                int target2Idx = link.targetIndex + 1 + doc2Added;
                if (target2Idx <= doc2.lko().size()) {
                    Page2 ref = doc2.lko().aWy(target2Idx);
                    Page2 newPage = doc1.lko().aWy(posAfter);
                    newPage.ar(ref.getRect().getWidth(), ref.getRect().getHeight());
                }
                doc1Added++;
            } else if (link.targetIndex == -1) {
                int posAfter = ai + 1;
                // Add empty page to doc2
                if (posAfter > doc2.lko().size()) {
                    doc2.lko().luU();
                } else {
                    doc2.lko().aWx(posAfter);
                }
                int source1Idx = link.sourceIndex + 1 + doc1Added;
                if (source1Idx <= doc1.lko().size()) {
                    Page2 ref = doc1.lko().aWy(source1Idx);
                    Page2 newPage = doc2.lko().aWy(posAfter);
                    newPage.ar(ref.getRect().getWidth(), ref.getRect().getHeight());
                }
                doc2Added++;
            }
        }
    }


    /**
     * Matched pair of pages. {@code sourceIndex} / {@code targetIndex} are 0-based
     * indices into the original document; {@code -1} means the page is inserted
     * in the target document or deleted from the source document respectively.
     */
    private static final class PageLink {
        private int sourceIndex;
        private int targetIndex;


        /**
         * Traceback never produces a link with both indices -1.
         */
        private PageLink(int sourceIndex, int targetIndex) {
            this.sourceIndex = sourceIndex;
            this.targetIndex = targetIndex;
        }
    }
}
