package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.EventArgs;
import com.belvovio.comparison.internal.c.a.e.system.MulticastDelegate;

/**
 * Обработчик сигнала таймаута ожидания.
 */
public abstract class TimeoutReachedHandler extends MulticastDelegate
{
    /**
     * Вызывает все методы, включённые в список вызова этого делегата.
     * 
     * @param sender Объект, сгенерировавший событие.
     * @param e Аргументы события.
     */
    public abstract void invoke(final Object sender, final EventArgs e);
}
