package com.belvovio.comparison.internal.c.a.h.internal.ms.lang;

import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.System.MulticastDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class Event<T extends MulticastDelegate> {
        /**
         * Gets or sets the list of components which are currently subscribed to this event
         */
        public final List<T> invocationList = (List<T>) new ArrayList();

        public Event() {
        }

        /**
         * Sets the list of components to be invoked when this event is raised, any previous components will be replaced with the new value.
         */
        public void assign(T handler) {
            // Clearing first leaves exactly one handler afterwards, whatever was subscribed
            // before.
            invocationList.clear();
            invocationList.add(handler);
        }

        /**
         * Adds a new handler to the list of handlers for an event
         */
        public void add(T handler) {
            invocationList.add(handler);
        }

        /**
         * Removes a previously added handler from the list for an event
         */
        public void remove(T handler) {
            invocationList.remove(handler);
        }

        /**
         *
         * @return true if there are no event handlers attached to this event
         */
        public boolean isEmpty() {
            return invocationList.isEmpty();
        }
    }
