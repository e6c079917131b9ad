/*
 * Task action whose execute passes the stored sender and CancelEventArgs to the stored JobHandler.
 * The three fields must be set before execute runs, or a null handler throws NullPointerException.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.ported.net.system.platform.concurrent.tasks.TaskAction;
import com.belvovio.comparison.internal.events.CancelEventArgs;

class JobHandler$1 extends TaskAction {

            JobHandler handler;
            Object sender;
            CancelEventArgs args;

            @Override
            public void execute() {
                this.handler.handle(sender, args);
            }
        }
