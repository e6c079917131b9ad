/*
 * Base for disposable commands: close calls dispose, so try-with-resources disposes the command,
 * and disposedEvent's initializer creates a CommandEventHandler from the event itself.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.EventHandler;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;

import java.io.Closeable;

public abstract class ICommand implements IDisposable, Closeable
{
    EventHandler eventHandler;

    final Event<EventHandler> disposedEvent = new Event<EventHandler>()
    {{
        eventHandler = new CommandEventHandler(this);
    }};

    @Override
    public void close() {
        dispose();
    }
}
