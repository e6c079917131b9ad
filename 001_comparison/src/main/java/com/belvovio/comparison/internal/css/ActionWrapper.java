/*
 * Wraps a byte source as a writable item: writing sends the converted bytes of the source to the
 * output, and the item never reports itself empty.
 */
package com.belvovio.comparison.internal.css;

final class ActionWrapper extends Writable
{
    @Override
    final public void writeTo(Output output)
    {
        output.write(Bytes.convert(source));
    }

    private ByteSource source;

    public ActionWrapper(ByteSource source)
    {
        this.source = source;
    }

    @Override
    public final boolean isEmpty()
    {
        return false;
    }

}
