/*
 * Task action whose execute passes the stored sender and InfoArgs to the stored InfoHandler, so
 * all three fields must be set first.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.platform.concurrent.tasks.TaskAction;

class InfoHandler$1 extends TaskAction {

            InfoHandler handler;
            Object sender;
            InfoArgs args;

            @Override
            public void execute() {
                this.handler.handle(sender, args);
            }
        }
