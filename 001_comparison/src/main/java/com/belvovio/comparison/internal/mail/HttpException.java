/*
 * An exception that carries a message, an optional cause and the text position where the problem
 * arose; the second constructor builds that position from a line and column pair.
 */
package com.belvovio.comparison.internal.mail;

public class HttpException extends FormattedException {

    private TextPosition position;

    HttpException(String message, TextPosition position, Throwable innerException) {
        super(message, innerException);
        this.setPosition(position);
    }

    HttpException(String message, int lineNumber, int linePosition, Throwable innerException) {
        super(message, innerException);
        this.setPosition(new TextPosition(lineNumber, linePosition));
    }

    public final void setPosition(TextPosition value) {
        this.position = value;
    }
}
