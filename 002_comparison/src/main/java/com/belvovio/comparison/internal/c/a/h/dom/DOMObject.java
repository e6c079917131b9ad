/*
 * Base object holding a runtime binding, a dictionary of current values and property-changed
 * notification. Handlers are registered on the public PropertyChanged event, which forwards add
 * and remove to the private PropertyChangedImpl event. fireNotifyPropertyChanged then invokes
 * PropertyChangedImpl's dispatcher, which calls each handler in that event's invocation list with
 * this object as sender.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.PropertyChangedEventArgs;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.PropertyChangedEventHandler;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;
import com.belvovio.comparison.internal.c.a.h.internal.values.CurrentValue;

import java.util.Iterator;

public class DOMObject {

    private com.belvovio.comparison.internal.c.a.h.internal.runtime.RuntimeBinding runtimesBinding;
     public com.belvovio.comparison.internal.c.a.h.internal.runtime.RuntimeBinding getRuntimesBinding() {
          return runtimesBinding;
      }
      public void setRuntimesBinding( com.belvovio.comparison.internal.c.a.h.internal.runtime.RuntimeBinding value) {
          runtimesBinding = value;
      }

    private Dictionary<String, CurrentValue> currentValues;

    public Dictionary<String, CurrentValue> getCurrentValues() {
        return currentValues;
    }

    public void setCurrentValues(Dictionary<String, CurrentValue> value) {
        currentValues = value;
    }

    /**
     * Declared without an initializer, so the dispatcher assigned inside PropertyChangedImpl's
     * instance initializer is not overwritten during field initialization; it iterates the list of
     * the event that created it.
     */
    private  PropertyChangedEventHandler PropertyChangedImplDelegate;
    /**
     * Occurs when a property value changes.
     */
    private final Event<PropertyChangedEventHandler> PropertyChangedImpl = new Event<PropertyChangedEventHandler>() {
        {
            PropertyChangedImplDelegate = new PropertyChangedEventHandler() {
                @Override
                public void invoke(Object sender, PropertyChangedEventArgs e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        PropertyChangedEventHandler handler = (PropertyChangedEventHandler) iterator.next();
							handler.invoke(sender, e);
                    }
                }
            };
        }
    };

    /**
     * Same pattern as PropertyChangedImplDelegate, but its dispatcher iterates the public event's
     * own invocation list.
     */
    protected PropertyChangedEventHandler PropertyChangedDelegate;


    public Event<PropertyChangedEventHandler> PropertyChanged = new Event() {
        {
            PropertyChangedDelegate = new PropertyChangedEventHandler() {
                @Override
                public void invoke(Object sender, PropertyChangedEventArgs e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        PropertyChangedEventHandler handler = (PropertyChangedEventHandler) iterator.next();
						handler.invoke(sender, e);
                    }
                }
            };
        }

        // Forwards to PropertyChangedImpl, so the handler lands in the list that
        // fireNotifyPropertyChanged dispatches to.
        public void addHandler(PropertyChangedEventHandler sender) {
            PropertyChangedImpl.add(sender);
        }

        public void removeHandler(PropertyChangedEventHandler sender) {
            PropertyChangedImpl.remove(sender);
        }

        // These overrides route the MulticastDelegate forms through the typed helpers; a delegate
        // that is not a PropertyChangedEventHandler fails the cast with ClassCastException.
        @Override
        public void remove(MulticastDelegate sender) {
            removeHandler((PropertyChangedEventHandler) sender);
        }

        @Override
        public void add(MulticastDelegate value) {
            addHandler((PropertyChangedEventHandler) value);
        }
    };
    /**
     * Raises the property changed notification for the given property name.
     */
    public void fireNotifyPropertyChanged(String propertyName) {
        PropertyChangedEventHandler handler = PropertyChangedImplDelegate;
        // The null check covers a dispatcher that has not been assigned; a new
        // PropertyChangedEventArgs is built for each call.
        if (handler != null) {
            handler.invoke(this, new PropertyChangedEventArgs(propertyName));
        }
    }

    /**
     * Raises the property changed notification for the given property name.
     */
    public <T> void setField(String propertyName) {
        // Only raises the notification for propertyName; no field value is stored here.
        this.fireNotifyPropertyChanged(propertyName);
    }
}
