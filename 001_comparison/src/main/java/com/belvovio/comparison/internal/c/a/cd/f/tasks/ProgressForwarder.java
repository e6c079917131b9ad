/*
 * Fans out each progress event to every listener in the owning ProgressSubscriber's listeners, so
 * raiseProgress reaches all subscribers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

class ProgressForwarder extends ProgressListener
{
	final ProgressSubscriber owner;
	ProgressForwarder ( ProgressSubscriber owner )
	{
		super ( );

		this.owner = owner;
	}

	@Override
	public  void handle(Object sender, ProgressArgs args)
	{
		for ( ProgressListener listener : owner.listeners )
			listener.handle(sender, args);
	}
}
