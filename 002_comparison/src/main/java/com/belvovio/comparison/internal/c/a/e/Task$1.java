package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ht.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

/**
 * Задача сохранения в поток.
 */
class Task$1 extends StreamWriteCallback
{
	Task task;

    /**
     * Тело обратного вызова.
     * 
     * @param target Целевой поток.
     */
    @Override
    public void invoke(Stream target)
    {
        this.task.save(target);
    }
}
