/*
 * Task action whose execute forwards the stored sender and ContextArgs to the stored
 * ContextArgsHandler; a null handler field makes execute throw NullPointerException.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.ported.net.system.platform.concurrent.tasks.TaskAction;

class ContextArgsHandler$1 extends TaskAction {

            ContextArgsHandler handler;
            Object sender;
            ContextArgs args;

            @Override
            public void execute() {
                this.handler.handle(sender, args);
            }
        }
