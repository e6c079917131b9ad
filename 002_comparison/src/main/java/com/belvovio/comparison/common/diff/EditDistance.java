/*
 * Splits both strings into word tokens with Tokenizer and runs a two-row Levenshtein table over
 * the tokens. The distance is then turned into a percentage of the longer token count.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.am;

public class EditDistance {
    /**
     * Word-level edit distance scaled to a 0-100 similarity; when either side has no tokens,
     * the token count of the other side is returned.
     */
    public int distance(String left, String right, com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2 stopWords) {
        Tokenizer tokenizer = new Tokenizer();
        h leftTokens = tokenizer.splitWords(left, stopWords);
        h rightTokens = tokenizer.splitWords(right, stopWords);

        int n = leftTokens.size();
        int m = rightTokens.size();

        // These early returns give a token count rather than a 0-100 value, and they run before
        // the equality check below.
        if (n == 0)
            return m;
        if (m == 0)
            return n;

        int i = 0;
        int j = 0;
        String rightStr;
        int cost = 0;
        if (am.equals(left, right))
            return 100;


        int[] prev = new int[n+1];
        int[] curr = new int[n+1];

        // prev starts as row 0 of the table, where turning i left tokens into none costs i
        // deletions.
        for (i = 1; i <= n; i++) {
            prev[i] = i;
        }

        for (j = 1; j <= m; j++) {
            curr[0] = j;
            rightStr = (String)rightTokens.get_Item(j - 1);

            for(i = 1; i <= n; i++) {
                cost = am.equals((String)leftTokens.get_Item(i - 1), rightStr) ? 0 : 1;
                int deleteOp = prev[i] + 1;
                int insertOp = curr[i - 1] + 1;
                int replaceOp = prev[i - 1] + cost;
                int min = deleteOp < insertOp ? deleteOp : insertOp;
                min = min < replaceOp ? min : replaceOp;
                curr[i] = min;
            }

            // The swap makes the finished row the previous one, so after the last pass prev[n]
            // holds the distance.
            int[] temp = prev;
            prev = curr;
            curr = temp;
        }

        int maxLen = aB.max(n, m);
        int dist = prev[n];
        // This is integer arithmetic: n 4, m 5 and distance 2 give 100 - 200 / 5 = 60.
        dist = 100 - 100 * dist / maxLen;
        return dist;
    }
}
