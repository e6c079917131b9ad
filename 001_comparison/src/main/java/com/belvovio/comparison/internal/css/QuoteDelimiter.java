/*
 * A shared delimiter token made from one double-quote character.
 */
package com.belvovio.comparison.internal.css;

final class QuoteDelimiter extends Delimiter {
    static Token QUOTE = new QuoteDelimiter();

    private QuoteDelimiter() {
        super( "\"" );
    }
}
