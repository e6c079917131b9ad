/*
 * Adapts a unary operation to the binary form: the first argument goes to unaryOperation and the
 * result is cast to Object[]. The second argument must be an Integer or null and is otherwise
 * ignored.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

final class MappingOperation extends BinaryAsyncOperation
{
    UnaryAsyncOperation unaryOperation;

    public Object[] compute(Object output, Integer portNumber)
    {
        return (Object[]) unaryOperation.compute(output);
    }

    @Override
    public Object compute(Object paramTOutput1, Object paramTOutput2)
    {
        return compute(paramTOutput1, (Integer)paramTOutput2);
    }
}
