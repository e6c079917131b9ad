/*
 * Visitor that handles each record node by calling its apply method.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class RecordVisitor extends RecordVisitorBase
{
    @Override
    public final void visit(RecordNode record)
    {
        record.apply();
    }
}
