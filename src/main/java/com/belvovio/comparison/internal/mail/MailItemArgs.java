/*
 * Completion arguments type for mail items that adds nothing to its base.
 */
package com.belvovio.comparison.internal.mail;

public class MailItemArgs extends CompletionArgs {
}
