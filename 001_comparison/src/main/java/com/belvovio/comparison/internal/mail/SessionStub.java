/*
 * Adds nothing to SourceSerializer and behaves exactly like its superclass under another type
 * name.
 */
package com.belvovio.comparison.internal.mail;

class SessionStub extends SourceSerializer {
}
