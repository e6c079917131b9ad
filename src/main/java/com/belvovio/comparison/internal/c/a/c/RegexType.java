/*
 * Declares a final class with no members that outside code cannot instantiate.
 */
package com.belvovio.comparison.internal.c.a.c;

public final class RegexType {
    /**
     * Being private, this constructor blocks construction from other classes.
     */
    private RegexType() {

    }
}
