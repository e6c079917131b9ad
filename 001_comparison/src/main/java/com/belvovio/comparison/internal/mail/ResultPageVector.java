/*
 * Fixes GenericHolder's element type to ResultPage and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ResultPageVector extends GenericHolder<ResultPage> {
}
