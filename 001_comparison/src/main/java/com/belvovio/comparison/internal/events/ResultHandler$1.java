/*
 * Task action whose execute hands the stored sender and ResultEventArgs2 to the stored
 * ResultHandler, so every field must be set before it runs.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.platform.concurrent.tasks.TaskAction;

class ResultHandler$1 extends TaskAction {

            ResultHandler handler;
            Object sender;
            ResultEventArgs2 args;

            @Override
            public void execute() {
                this.handler.handle(sender, args);
            }
        }
