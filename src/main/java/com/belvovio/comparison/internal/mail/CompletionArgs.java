/*
 * StreamArgs subclass that adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

public class CompletionArgs extends StreamArgs {
    
}
