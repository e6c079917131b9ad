/*
 * Subclass of HolderBase that declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ExtensionHolder extends HolderBase {
}
