/*
 * Task action whose execute forwards the stored sender and Context to the stored ContextHandler; a
 * null handler field makes execute throw NullPointerException.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.ported.net.system.platform.concurrent.tasks.TaskAction;

class ContextHandler$1 extends TaskAction {

            ContextHandler handler;
            Object sender;
            Context context;

            @Override
            public void execute() {
                this.handler.handle(sender, context);
            }
        }
