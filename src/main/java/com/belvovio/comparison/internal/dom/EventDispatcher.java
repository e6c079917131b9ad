/*
 * Keeps change listeners and raises named change notifications to them, and also holds a
 * value-factory context and a map of script values through plain getters and setters. Listeners
 * registered through the public events list are forwarded into the private changeHandlers list.
 * raiseEvent calls changeDispatcher, which loops over changeHandlers' handlers and passes each one
 * the sender and a PropertyName built from the event name. Both dispatcher listeners are assigned
 * from instance initializers of anonymous ListenerList subclasses while the fields are
 * initialized.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.common.engine.html.runtime.lang.meta.ListenerList;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.Triple;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.support.ItemChangeListener;
import com.belvovio.comparison.internal.support.PropertyName;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.common.engine.html.runtime.values.SvgValueFactory;

public class EventDispatcher
{

	private SvgValueFactory context;
	private ItemMap<String,ScriptValue> resources;
	protected ItemChangeListener eventDispatcher;
	private ItemChangeListener changeDispatcher;
	/**
	 * changeDispatcher is assigned while this field is being constructed; because changeDispatcher
	 * has no initializer of its own, no later field initialization resets it.
	 */
	private final ListenerList<ItemChangeListener> changeHandlers = new ListenerList<ItemChangeListener>()
	                                            {
	                                                {
	                                                    changeDispatcher = new ItemChangeListener()
	                                                    {
	                                                        @Override
	                                                        public void changed(Object sender, PropertyName propName)
	                                                        {

	                                                            // handlers is the list's own collection and is read
	                                                            // at call time, so listeners added after
	                                                            // construction are included.
	                                                            for (Object item : handlers)
	                                                            {
	                                                                ((ItemChangeListener) item).changed(sender, propName);
	                                                            }
	                                                        }

	                                                    };
	                                                }

	                                            }
		;
	// Listeners added or removed here are forwarded to changeHandlers
	public ListenerList<ItemChangeListener> events = new ListenerList()
	                                               {
	                                                   {
	                                                       // eventDispatcher loops over the events list's own
	                                                       // handlers collection, which is separate from
	                                                       // changeHandlers, where addHandler puts listeners.
	                                                       eventDispatcher = new ItemChangeListener()
	                                                       {
	                                                           @Override
	                                                           public void changed(Object sender, PropertyName propName)
	                                                           {
	                                                               for (Object item : handlers)
	                                                               {
	                                                                   ((ItemChangeListener) item).changed(sender, propName);
	                                                               }
	                                                           }
	                                                       };
	                                                   }

	                                                   public void removeHandler(ItemChangeListener listener)
	                                                   {
	                                                       changeHandlers.remove(listener);
	                                                   }

	                                                   // Registration on events is only a pass-through: the
	                                                   // listener is stored in changeHandlers, which is
	                                                   // what raiseEvent notifies.
	                                                   public void addHandler(ItemChangeListener listener)
	                                                   {
	                                                       changeHandlers.add(listener);
	                                                   }

	                                                   // The Triple-typed add and remove overrides cast
	                                                   // their argument to ItemChangeListener, so passing
	                                                   // any other Triple throws ClassCastException before
	                                                   // anything is stored or removed.
	                                                   @Override
	                                                   public void add(Triple z)
	                                                   {
	                                                       addHandler((ItemChangeListener) z);
	                                                   }

	                                                   @Override
	                                                   public void remove(Triple z)
	                                                   {
	                                                       removeHandler((ItemChangeListener) z);
	                                                   }
	                                               };

	public SvgValueFactory getContext()
	{
		return context;
	}

	public void setContext(SvgValueFactory context_)
	{
		context = context_;
	}

	public ItemMap<String,ScriptValue> getResources()
	{
		return resources;
	}

	public void setResources(ItemMap<String,ScriptValue> resources_)
	{
		resources = resources_;
	}

	/**
	 * Does nothing while changeDispatcher is null; otherwise raiseEvent("load") sends this
	 * dispatcher and a PropertyName built from "load" to every listener in changeHandlers.
	 */
	public void raiseEvent(String eventName)
	{
		if (changeDispatcher != null)
		{
			changeDispatcher.changed(this, new PropertyName(eventName));
		}
	}

	/**
	 * Forwards to raiseEvent with the same name; the type argument has no effect on the dispatch.
	 */
	public <T> void raiseEventTyped(String eventName)
	{
		raiseEvent(eventName);
	}

}
