package com.belvovio.comparison.internal.c.a.i.progressmanagement;

import com.belvovio.comparison.internal.c.a.i.ProgressEventHandler;
import com.belvovio.comparison.internal.c.a.i.internal.helpers.Logger2;
import com.belvovio.comparison.internal.c.a.i.internal.helpers.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.system.Event;

import java.util.List;

/**
 Represents progress event for imaging library operations.
 
*/
public class ProgressEventHandlerInfo
{

	/**
	 Initializes a new instance of the {@linkplain ProgressEventHandlerInfo} class.
	 
	 @param maxValue max value
	*/
	ProgressEventHandlerInfo(int maxValue)
	{
		this.setMaxValue(maxValue);
	}

	/**
	 Creates new instance.
	 
	 @param maxValue max value
	 @return new instance
	*/
	public static ProgressEventHandlerInfo create(int maxValue)
	{
		// Public way to create an instance, since the constructor is package-private.
		return new ProgressEventHandlerInfo(maxValue);
	}

	/**
	 Number of event invocation attempts.
	 
	*/
	private int invocationCount;
	/**
	 Current type of events.
	 
	*/
	private EventType eventType;

	/**
	 The max value after which a progress event is considered complete.
	 
	*/
	private int maxValue;

	public final int getMaxValue()
	{
		return maxValue;
	}
		public final void setMaxValue(int value)
		{
			this.maxValue = value;
		}

	/** 
	 Event with the signature of an {@linkplain ProgressEventHandler}  representing the method that is invoked on 
	 long running operations.
	 
	*/
	private final Event<ProgressEventHandler> handlerEvent = new Event<ProgressEventHandler>() {
            {
                // the composite handler reads the live invocation list of this event
                ProgressEventHandlerInfo.this.combinedHandler = new CompositeProgressHandler(invocationList);
            }
        };
private ProgressEventHandler eventHandler;
	/**
	 * Returns only the most recently added handler, not every registered one.
	 */
	public ProgressEventHandler getHandler()
	{
		return eventHandler;
	}

	/**
	 Combined progress event handler to gather all handlers and raise single handler call
	*/
	private ProgressEventHandler combinedHandler;

	public boolean raiseEvent(EventType eventType)
	{
		// The count and type are updated even when no handler is registered.
		this.invocationCount++;
		this.eventType = eventType;
		return invokeHandlers();
	}

	public final void addHandler(ProgressEventHandler value)
	{
		// Null handlers are ignored and do not replace the last handler.
		if (value != null)
		{
			eventHandler = value;
			handlerEvent.add(value);
		}
	}

	/** 
	 Invokes handlers
	 
	 @return Indicates whether or not to continue operation
	*/
	private boolean invokeHandlers()
	{
		// This field is assigned inside handlerEvent's initializer. Its declaration has no
		// initializer of its own; adding one, even = null, would overwrite that value, because
		// field initializers run in textual order.
		if (combinedHandler != null)
		{
			try
			{
				// The first handler that throws stops the loop, so later handlers are not called
				// for this event.
				combinedHandler.invoke(this);
			}
			catch (RuntimeException ex)
			{
				// Only RuntimeException is caught; Errors propagate. Returning false tells the
				// caller not to continue.
				Logger2.log(StringFormatter.concat(new String[] { "FYI - Custom progress event handler caused exception ", ex.getMessage()}));
				return false;
			}
		}
		return true;
	}

        private static class CompositeProgressHandler extends ProgressEventHandler
	{
		private final List<ProgressEventHandler> handlers;

		CompositeProgressHandler(List<ProgressEventHandler> handlers)
		{
			this.handlers = handlers;
		}

		@Override
		public void invoke(ProgressEventHandlerInfo progressInfo)
			{
				for (ProgressEventHandler handler : handlers)
				{
					handler.invoke(progressInfo);
				}
			}
	}
}
