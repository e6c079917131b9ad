/*
 * Reader that adds nothing to ReaderBase and inherits all its behavior.
 */
package com.belvovio.comparison.internal.binary.records;

class DefaultReader extends ReaderBase
{
}
