/*
 * Declares no members of its own; all behaviour comes from ByteRecord.
 */
package com.belvovio.comparison.internal.mail;

class NoopCommand extends ByteRecord
{
}
