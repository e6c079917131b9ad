/*
 * Empty abstract base class that VarIntReader extends, declaring no members.
 */
package com.belvovio.comparison.internal.mail;

abstract class AbstractTreeWriter {
}
