/*
 * Abstract subclass of AbstractElementConverter that adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

abstract class ItemBase extends AbstractElementConverter {
}
