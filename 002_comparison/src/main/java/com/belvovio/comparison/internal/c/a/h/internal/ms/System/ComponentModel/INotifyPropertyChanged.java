/*
 * Gives subclasses a PropertyChanged event and a protected delegate that forwards one notification
 * to each subscriber in the event's invocationList. The event's instance initializer creates that
 * delegate, so the delegate exists once field initialization finishes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;

public abstract class INotifyPropertyChanged
{
	/**
	 * Subclasses raise the event by calling invoke on this. It is set by the PropertyChanged
	 * initializer below.
	 */
	protected PropertyChangedEventHandler PropertyChangedDelegate;
	
	public Event<PropertyChangedEventHandler> PropertyChanged 
		= new Event<PropertyChangedEventHandler>()
	{
		{
			// dispatches to every handler subscribed to this event
			INotifyPropertyChanged.this.PropertyChangedDelegate = new PropertyChangedEventHandler()
			{
				@Override
				public void invoke(Object sender, PropertyChangedEventArgs e)
				{
					for (PropertyChangedEventHandler handler : invocationList)
					{
						handler.invoke(sender, e);
					}
				}
			};
		}
	};
	
}
