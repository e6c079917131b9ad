/*
 * Assigns a kind code to one statement taken from a token array by testing its text against an
 * ordered series of keyword and shape checks. The first check that matches sets tokenType and
 * returns; a statement that matches no check gets 17. The one-element index array is a cursor
 * shared with the caller. The constructor may move it forward to take in the following token, or
 * back to leave a brace unread.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;

/**
 * Classifies a single script statement; tokenType holds the statement kind code.
 */
public final class ScriptStatement
{
    /**
     * Blank statements keep 19, as do the "//", brace, "catch" and "finally" branches.
     */
    public int tokenType = 19;
    public String text = "";

    public ScriptStatement(String[] tokens, int[] index, HtmlNode parent)
    {
        String text = A.m3(tokens[index[0]]);

        if ("".equals(text))
        {
            this.tokenType = 19;
            return;
        }

        // The field keeps this early form; later steps change only the local copy.
        this.text = text;

        String[] list = new String[2];

        if (A.m9(text, "="))
        {
            list[0] = A.m2(text, 0, A.m4(text, '='));
            list[1] = A.m1(A.m1(text, list[0], ""), 0, 1);
        }
        else
        {
            list[0] = text;
        }

        y.bd(list).m6();

        String attribute = "";

        if (A.m8(text, "(") >= 0)
        {
            // The text ahead of the position A.m8 reports for "(" is checked against the
            // document's extraNodes further down.
            attribute = A.m2(text, 0, A.m8(text, "("));
        }

        if (A.m3(A.m1(A.m3(text), " ", ""), "="))
        {
            // Takes the next token into text, so the caller's cursor moves on by one.
            index[0]++;
            text = A.m1(text, tokens[index[0]]);
        }

        String[] stripped = new String[] { text };
        JExpression.stripQuotes(stripped);
        text = stripped[0];

        // Checks run top to bottom, so text that passes the return test gets 14 even if it would
        // also pass a later test.
        if (A.m2(A.m4(text), "return"))
        {
            this.tokenType = 14;
            return;
        }
        else if (A.m2(A.m1(A.m4(text), " ", ""), "//"))
        {
            this.tokenType = 19;
            return;
        }
        else if (A.m2(A.m1(A.m4(text), " ", ""), A.m1(new String[] { "for", "(" })))
        {
            this.tokenType = 13;
            return;
        }
        else if (A.m2(A.m1(A.m4(text), " ", ""), A.m1(new String[] { "while", "(" })))
        {
            this.tokenType = 13;
            return;
        }
        else if (A.m2(A.m1(A.m4(text), " ", ""), A.m1(new String[] { "with", "(" })))
        {
            this.tokenType = 18;
            return;
        }
        else if (A.m2(A.m1(A.m4(text), " ", ""), A.m1(new String[] { "if", "(" })))
        {
            this.tokenType = 2;
            return;
        }
        else if (A.m9(text, "?") && A.m9(text, ":")
                && A.m8(text, "?") < A.m8(text, ":")
                && y.bd(A.m6(text, new char[] { '/' })).m6() == 1)
        {
            this.tokenType = 4;
            return;
        }
        else if (A.m2(A.m1(A.m4(text), " ", ""), A.m1(new String[] { "switch", "(" })))
        {
            this.tokenType = 3;
            return;
        }
        else if (A.m9(A.m1(text, " ", ""), "={"))
        {
            this.tokenType = 12;
            // tokens[index[0]] reflects any advance made above; stepping back when it is "{"
            // leaves that brace for the caller's next read.
            if ("{".equals(A.m3(tokens[index[0]])))
            {
                index[0]--;
            }
            return;
        }
        else if (A.m2(text, "var") && !A.m9(text, "="))
        {
            this.tokenType = 17;
            return;
        }
        else if (y.bd(A.m1(text, new String[] { "=" }, 0)).m6() == 2)
        {
            int i = A.m8(text, "=");
            // The i == text.length() - 1 test comes first, so charAt(i + 1) never runs past the
            // end. In "a=b", i is 1 and both neighbours differ from "=", giving 11. When a
            // neighbour is "=", as at i = 1 in "a==b", nothing is set and tokenType stays 19.
            if (i == text.length() - 1 || i == 0 || i > 0
                    && text.charAt(i - 1) != '=' && text.charAt(i + 1) != '=')
            {
                this.tokenType = 11;
            }
            return;
        }
        else if (A.m2(text, A.m1(new String[] { "function", " " })))
        {
            this.tokenType = 9;
            return;
        }
        else if ("{".equals(text) || "}".equals(text))
        {
            this.tokenType = 19;
            return;
        }
        else if (parent.document.extraNodes.containsKey(attribute))
        {
            this.tokenType = 10;
            return;
        }
        else if ("do".equals(A.m1(A.m3(text), " ", "")))
        {
            this.tokenType = 13;
            return;
        }
        else if ("break".equals(A.m1(A.m3(text), " ", "")))
        {
            this.tokenType = 8;
            return;
        }
        else if ("continue".equals(A.m1(A.m3(text), " ", "")))
        {
            this.tokenType = 8;
            return;
        }
        else if ("try".equals(A.m1(A.m3(text), " ", "")))
        {
            this.tokenType = 1;
            return;
        }
        else if (A.m2(A.m1(A.m3(text), " ", ""), "catch"))
        {
            this.tokenType = 19;
            return;
        }
        else if (A.m2(A.m1(A.m3(text), " ", ""), "throw"))
        {
            this.tokenType = 16;
            return;
        }
        else if (A.m2(A.m1(A.m3(text), " ", ""), "eval"))
        {
            this.tokenType = 5;
            return;
        }
        else if ("finally".equals(A.m1(A.m3(text), " ", "")))
        {
            this.tokenType = 19;
            return;
        }
        else if (JExpression.isOperator(text))
        {
            this.tokenType = 6;
            return;
        }

        this.tokenType = 17;
    }
}
