package com.belvovio.comparison.words.align;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.c.a.ms.c.e;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;

/**
 * The LCS comparer implementation.
 */
public class LcsDiffer {

    /**
     * Contains the information about the longest common subsequence.
     * <p>
     * let S1 and S2 be the two sequences that are compared.
     * <p>
     * LCS = S1[Start1..End1] == S2[Start2..End2]
     * <p>
     * length of LCS = End1 - Start1 + 1 == End2 - Start2 + 1 == Length
     */
    public static class LcsMatch extends e {
        /**
         * found is false only through the no-argument constructor, which stands for "no match".
         */
        private final boolean found;

        public LcsMatch(int start1, int start2, int length) {
            this.found = true;
            this.start1 = start1;
            this.start2 = start2;
            this.length = length;
        }

        private final int start1;

        public LcsMatch()
        {
            length = 0;
            start1 = 0;
            start2 = 0;
            found = false;
        }
        public boolean isFound()
        {
            return found;
        }

        public int getStart1()
        {
            return start1;
        }

        private final int start2;

        public int getStart2()
        {
            return start2;
        }

        private final int length;

        public int getLength()
        {
            return length;
        }

        @Override
        public String toString()
        {
            return isFound() ? am.format("LCS ({0}, {1} x{2})", b.bb(getStart1()), b.bb(getStart2()), b.bb(getLength())) : "LCS (-)";
        }


        // Fields are final, so nothing is copied.
        public void copyTo( LcsMatch copy)
        {

        }

        public LcsMatch  copy()
        {
            LcsMatch clone = found ? new LcsMatch(start1, start2, length) : new LcsMatch();
            copyTo(clone);
            return clone;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        /**
         * All four fields are compared, so two not-found matches are equal.
         */
        private boolean sameFields(LcsMatch other)
        {
            return other.length == this.length && other.start1 == this.start1 &&
                    other.start2 == this.start2 && other.found == this.found;
        }
        @Override
        public boolean equals(Object obj) {
            if (aa.j(null, obj)) {

                return false;
            }


            if (aa.j(this, obj)) {

                return true;
            }


            if (!(obj instanceof  LcsMatch)) {

                return false;
            }


            return sameFields((LcsMatch) obj);
        }

        @Override
        public  Object Clone()
        {
            return copy();
        }

    }

    /**
     * @return Longest common subsequence information.
     */

    private <T> LcsMatch findLongestMatch(h<T> nodes1, int start1, int end1, h<T> nodes2, int start2, int end2) {
        //find all matches and then select the longest one

        LcsMatch match = new LcsMatch();

        int i, j, length;

// Consider each pair of substrings
        for (i = start1; i < end1; i++)
            for (j = start2; j < end2; j++) {
                boolean validate = true;
                // A paragraph pair with different text cannot start a match, while any other pair
                // can.
                if (b.j(nodes1.get_Item(i), IComparisonParagraph.class) && b.j(nodes2.get_Item(j), IComparisonParagraph.class)) {
                    boolean same = am.equals(b.g(nodes1.get_Item(i), IComparisonParagraph.class).getText(), b.g(nodes2.get_Item(j), IComparisonParagraph.class).getText());
                    if (!same)
                        validate = false;
                }

                // Count the common part length
                if (validate) {
                    length = commonPrefixLength(nodes1, i, end1, nodes2, j, end2);
                    // The strict comparison keeps the first longest match found, scanning i before
                    // j. Since length starts at 0, a single matching node already counts.
                    if (length > match.getLength())
                        // Remember the largest match
                        match = new LcsMatch(i, j, length);

                }
            }

        return match;
    }


    /**
     * Finds the length of the common prefix of two arrays.
     *
     * @return Length of the common prefix.
     */
    private <T> int commonPrefixLength(h<T> nodes1, int start1, int end1, h<T> nodes2, int start2, int end2) {
        int lcsLength = 0;
        // Only paragraph pairs are checked, by plain text. Every other pair, including a paragraph
        // against a non-paragraph, counts as equal. Example: [P"a", R, P"b"] against [P"a", Q,
        // P"c"] gives 2.
        while ((start1 < end1) && (start2 < end2)) {
            if (b.j(nodes1.get_Item(start1), IComparisonParagraph.class) && b.j(nodes2.get_Item(start2), IComparisonParagraph.class)) {
                boolean same = am.equals(b.g(nodes1.get_Item(start1), IComparisonParagraph.class).getText(), b.g(nodes2.get_Item(start2), IComparisonParagraph.class).getText());
                if (!same)
                    break;
            }
            start1++;
            start2++;
            lcsLength++;
        }
        return lcsLength;
    }

    /**
     * Compares substrings of two arrays.
     *
     * @param nodes1 The first chain of nodes.
     * @param start1 The start of the first range.
     * @param end1   The end of the first range.
     * @param nodes2 The second chain of nodes.
     * @param start2 The start of the second range.
     * @param end2   The end of the second range.
     * @return A chain of aligned nodes split into 2 chains. Null value in a chain indicates that current node was not added to the list of matched nodes.
     */
    public <T> GenericList<T>[] diffRange(h<T> nodes1, int start1, int end1, h<T> nodes2, int start2, int end2) {
        //We do not modify the original chain, but construct a new one where some nodes are replaced with nulls.
        GenericList<T>[] result = new GenericList[2];
        // Rows of result[0] and result[1] correspond, and a null marks a node with no counterpart.
        // Every step adds the same number of items to both lists.
        result[0] = new GenericList<T>();
        result[1] = new GenericList<T>();

        LcsMatch match = findLongestMatch(nodes1, start1, end1, nodes2, start2, end2);
        match = match.copy();

        // The work divides around the match: the unmatched left part, the matched rows, then the
        // right part, with each side diffed by the same rule.
        if (match.isFound()) {
            // Compare the substrings to the left of LCS
            GenericList<T>[] lhs = diffRange(nodes1, start1, match.getStart1(), nodes2, start2, match.getStart2());
            if (lhs[0] != null) {
                result[0].c(lhs[0]);
                result[1].c(lhs[1]);
            }

            //add the longest subsequence of nodes
            GenericList k1 = sliceNodes(nodes1, match.getStart1(), match.getLength());
            GenericList k2 = sliceNodes(nodes2, match.getStart2(), match.getLength());
            result[0].c(k1);
            result[1].c(k2);


            // Compare the substrings to the right of LCS
            GenericList<T>[] rhs = diffRange(nodes1, match.getStart1() + match.getLength(), end1, nodes2, match.getStart2() + match.getLength(), end2);
            if (rhs[0] != null) {
                result[0].c(rhs[0]);
                result[1].c(rhs[1]);
            }
        } else {
            //No match: every remaining node of both ranges stays unmatched.
            if (start1 < end1)
                for (T node : sliceNodes(nodes1, start1, end1 - start1)) {
                    result[0].addItem(node);
                    result[1].addItem(null);
                }
            if (start2 < end2)
                for (T node : sliceNodes(nodes2, start2, end2 - start2)) {
                    result[0].addItem(null);
                    result[1].addItem(node);
                }
        }

        return result;
    }

    /**
     * The whole list is walked to take count items starting at start, or fewer if the list ends
     * first. Example: start 2 with count 3 takes items 2, 3 and 4.
     */
    private <T> GenericList<T> sliceNodes(h<T> list, int start, int count) {
        GenericList<T> subList = new GenericList<T>();
        int indx = 0;
        int added = 0;
        for (T entry : list) {
            if (indx >= start && added < count) {
                subList.addItem(entry);
                added++;
            }

            indx++;
        }
        return subList;
    }

}
