/*
 * Defines the close-parenthesis token: kind CLOSE_PAREN, character ')', passed with 1 to
 * SymbolToken.
 */
package com.belvovio.comparison.internal.css;

final class CloseParen extends SymbolToken
{
    CloseParen() {
        super(TokenKind.CLOSE_PAREN, ')', 1);
    }
}
