/*
 * Table of Value entries that holds a single decoded PREFIX constant.
 */
package com.belvovio.comparison.internal.layout5;

class StringHolder extends AbstractTable<Value>
{
    private static final String PREFIX = StringDecoder2.decode(new byte[] {});
}
