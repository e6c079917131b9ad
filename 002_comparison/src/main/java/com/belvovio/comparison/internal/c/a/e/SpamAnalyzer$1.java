/*
 * Stream-write callback that passes the target stream it receives to the linked analyzer's analyze
 * method.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ht.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class SpamAnalyzer$1 extends StreamWriteCallback
{
    /**
     * The creator sets this before invoke runs, because nothing here assigns it.
     */
    SpamAnalyzer analyzer;

    /**
     * Тело обратного вызова.
     * 
     * @param target Целевой поток.
     */
    @Override
    public void invoke(Stream target)
    {
        this.analyzer.analyze(target);
    }
}
