/*
 * Argument exception whose default message is "Value cannot be null."; the two-string constructor
 * takes the parameter name first, then the message.
 */
package com.belvovio.comparison.internal.runtime;

public class ArgumentNullException2 extends ArgumentException2 {

    public ArgumentNullException2() {
        super("Value cannot be null.");
    }

    public ArgumentNullException2(String paramName) {
        super("Value cannot be null.", paramName);
    }

    public ArgumentNullException2(String paramName, String message) {
        super(message, paramName);
    }
}
