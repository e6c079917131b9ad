/*
 * Public class with no members; it has only its implicit constructor and the methods of Object.
 */
package com.belvovio.comparison.internal.mail;

public class EmptyHolder3 {
}
