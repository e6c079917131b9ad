/*
 * Subclass of TextBase that adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class EmptyTextBase extends TextBase {
}
