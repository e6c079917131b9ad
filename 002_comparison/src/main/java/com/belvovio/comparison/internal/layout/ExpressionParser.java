package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.util.CssParser;

/**
 * Parses tokens into Expression trees.
 */
public final class ExpressionParser {

    /**
     * Parses a token into an Expression tree.
     *
     * @param term The token to parse.
     * @return An Expression representing the parsed value.
     */
    public static Expression parse(TokenInfo term) {
        // The term must not be null. Type 177 parses the token text as an integer, type 44 yields
        // -1, type 43 yields 1.
        if (term.type == 177) {
            return Expression.constant(CssParser.parseInt(term.getText()));
        }
        else if (term.type == 44) {
            return Expression.constant(-1);
        }
        else if (term.type == 43) {
            return Expression.constant(1);
        }
        // Any other type becomes a variable named by its token text.
        return new VariableReference(term.getText());
    }
}
