/*
 * Fans out each start event to every listener in the owning StartSubscriber's listeners, so
 * raiseStart reaches all subscribers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

class StartForwarder extends StartListener
{
	final StartSubscriber owner;
	StartForwarder ( StartSubscriber owner )
	{
		super ( );

		this.owner = owner;
	}

	@Override
	public  void handle(Object sender, OperationStartArgs args)
	{
		for ( StartListener listener : owner.listeners )
			listener.handle(sender, args);
	}
}
