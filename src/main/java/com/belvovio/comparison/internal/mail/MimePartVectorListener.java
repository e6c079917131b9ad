/*
 * Implements Listener and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class MimePartVectorListener implements Listener {
}
