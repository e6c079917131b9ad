/*
 * Pairs the pages of two documents by position and returns the right-hand pages whose content
 * matches the left-hand page at the same index. findMatchingBlocks fills the left and right page
 * lists through countMatchedBlocks. For each index it then checks the content count, the luD
 * children via haveSameChildren, the contents item by item, and the lxm resources through the
 * recursive hasSameResources. A content difference that hasSameWords cannot excuse ends the whole
 * scan and returns only the pages found before it.
 */
package com.belvovio.comparison.postprocess;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.cj;
import com.belvovio.comparison.internal.pdf.dB;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.fj;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.gs;
import com.belvovio.comparison.internal.pdf.hh;
import com.belvovio.comparison.internal.pdf.i_2;
import com.belvovio.comparison.internal.pdf.id;
import com.belvovio.comparison.internal.pdf.ie;
import com.belvovio.comparison.internal.c.a.pdf.operators.aC;

import java.util.ArrayList;
import java.util.List;

public class ContentMatcher {
    /**
     * Appends each document's lko() pages to the instance lists and returns the shorter length, so
     * only indices present in both are compared.
     */
    private int countMatchedBlocks(Document2 doc1, Document2 doc2) {
        for (Page2 item : doc1.lko()) {
            getLeftItems().add(item);
        }

        for (Page2 item : doc2.lko()) {
            getRightItems().add(item);
        }

        return Math.min(getLeftItems().size(), getRightItems().size());
    }

    public final List<Page2> findMatchingBlocks(Document2 doc1, Document2 doc2) {
        List<Page2> result = new ArrayList<Page2>();
        int countMatchedBlocks = countMatchedBlocks(doc1, doc2);

        for (int i = 0; i < countMatchedBlocks; i++) {
            boolean shouldExit = false;
            // A page whose content count or children differ is skipped, but the scan goes on to
            // the next index.
            if (getLeftItems().get(i).getContents().size() == getRightItems().get(i).getContents().size()
                    && haveSameChildren(getLeftItems().get(i).luD(), getRightItems().get(i).luD())) {
                // Contents are indexed from 1 by aVL. Only the first differing item is examined:
                // if its words match, the break ends the comparison and later items are not
                // checked.
                for (int j = 1; j <= getLeftItems().get(i).getContents().size(); j++) {
                    if (!StringHelper.cf(getLeftItems().get(i).getContents().aVL(j).toString(), getRightItems().get(i).getContents().aVL(j).toString())) {
                        if (!hasSameWords(getLeftItems().get(i).getContents().aVL(j), getRightItems().get(i).getContents().aVL(j))) {
                            shouldExit = true;
                        }

                        break;
                    }
                }

                if (shouldExit) {
                    return result;
                }

                // Resources are compared from nesting level 0; on success the right-hand page is
                // kept.
                if (hasSameResources(getLeftItems().get(i).getResources().lxm(), getRightItems().get(i).getResources().lxm(), 0)) {
                    result.add(getRightItems().get(i));
                }
            }
        }

        return result;
    }

    private static boolean hasSameResources(ie left, ie right, int nestingLevel) {
        if (left.size() != right.size()) {
            return false;
        }

        // Past this depth nested resources are compared by count only
        if (nestingLevel >= 8) {
            return true;
        }

        // Each 1-based aXt entry must have the same content count, matching toString text per item
        // under StringHelper.cf, and matching resources one level deeper.
        for (int i = 1; i <= left.size(); i++) {
            id b1 = left.aXt(i);
            id b2 = right.aXt(i);
            if (b1.getContents().size() != b2.getContents().size()) {
                return false;
            }

            for (int j = 1; j <= b1.getContents().size(); j++) {
                if (!StringHelper.cf(b1.getContents().aVL(j).toString(), b2.getContents().aVL(j).toString())) {
                    return false;
                }
            }

            if (!hasSameResources(b1.getResources().lxm(), b2.getResources().lxm(), nestingLevel + 1)) {
                return false;
            }
        }

        return true;
    }

    private boolean haveSameChildren(i_2 left, i_2 right) {
        if (left.size() != right.size()) {
            return false;
        }

        for (int i = 1; i <= right.size(); i++) {
            // kuG is compared only when both children are hh instances.
            if (BoolUtils.allTrue(left.aVJ(i) instanceof hh, right.aVJ(i) instanceof hh)
                    && ((hh) left.aVJ(i)).kuG() != ((hh) right.aVJ(i)).kuG()) {
                return false;
            }

            String lc = left.aVJ(i).getContents();
            // Text is compared only when both sides have it, so a null on either side passes this
            // step.
            if (BoolUtils.allTrue(lc != null, right.aVJ(i).getContents() != null)) {
                if (!StringHelper.cf(lc, right.aVJ(i).getContents())) {
                    return false;
                }
            }

            if (!haveSameProperties(left.aVJ(i), right.aVJ(i))) {
                return false;
            }
        }

        return true;
    }

    private static boolean haveSameProperties(g_2 a1, g_2 a2) {
        // Only a dB pair or a gs pair has its lsd() attributes compared; any other pairing, mixed
        // types included, counts as equal.
        if (a1 instanceof dB && a2 instanceof dB) {
            return haveSameAttribute(((dB) a1).lsd(), ((dB) a2).lsd());
        } else if (a1 instanceof gs && a2 instanceof gs) {
            return haveSameAttribute(((gs) a1).lsd(), ((gs) a2).lsd());
        }

        return true;
    }

    private static boolean haveSameAttribute(fj ra1, fj ra2) {
        if (ra1 == null && ra2 == null) {
            return true;
        }

        if (ra1 == null || ra2 == null) {
            return false;
        }

        // Different runtime classes never match. For cj the lpv strings are compared ignoring
        // case, with null equal only to null, and any other same-class pair is equal.
        if (ra1.getClass() != ra2.getClass()) {
            return false;
        }

        if (ra1 instanceof cj) {
            String u1 = ((cj) ra1).lpv();
            String u2 = ((cj) ra2).lpv();
            return u1 == null ? u2 == null : u1.equalsIgnoreCase(u2);
        }

        return true;
    }

    /**
     * Only aC pairs are compared, split on single spaces. The result is true only if both give the
     * same token count and every token pair passes StringHelper.cf. With zero tokens it stays false.
     */
    private static boolean hasSameWords(PdfObject el1, PdfObject el2) {
        boolean result = false;
        if (el1 instanceof aC && el2 instanceof aC) {
            String w1 = el1.toString();
            String w2 = el2.toString();
            String[] collection1 = StringHelper.split(w1, ' ');
            String[] collection2 = StringHelper.split(w2, ' ');
            if (collection1.length == collection2.length) {
                for (int j = 0; j < collection1.length; j++) {
                    if (!StringHelper.cf(collection1[j], collection2[j])) {
                        return false;
                    }

                    result = true;
                }
            }
        }

        return result;
    }

    private List<Page2> leftItems;
    private List<Page2> rightItems;

    /**
     * Created on first use; the lists stay on the instance and are filled by countMatchedBlocks.
     */
    public List<Page2> getLeftItems() {
        if(leftItems == null) {
            leftItems = new ArrayList<Page2>();
        }
        return leftItems;
    }

    public List<Page2> getRightItems() {
        if(rightItems == null) {
            rightItems = new ArrayList<Page2>();
        }
        return rightItems;
    }
}
