/*
 * Fans out each completion event to every listener currently held in the owning
 * CompletedSubscriber's listeners, in iteration order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

class CompletedForwarder extends CompletedListener
{
	final CompletedSubscriber owner;
	CompletedForwarder ( CompletedSubscriber owner )
	{
		super ( );

		this.owner = owner;
	}

	@Override
	public  void handle(Object sender, CompletedArgs args)
	{
		for ( CompletedListener listener : owner.listeners )
			listener.handle(sender, args);
	}
}
