/*
 * Binary operation that ignores its first input and returns the second unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

final class SecondArgumentOperation extends BinaryAsyncOperation
{
    @Override
    public Object compute(Object output1, Object output2)
    {
        return output2;
    }
}
