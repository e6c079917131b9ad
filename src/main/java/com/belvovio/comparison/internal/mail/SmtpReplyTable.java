/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.belvovio.comparison.internal.mail;

class SmtpReplyTable {
}
