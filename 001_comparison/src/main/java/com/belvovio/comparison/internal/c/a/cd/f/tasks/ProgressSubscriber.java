/*
 * Subscriber list for an OperationHost's progress event; constructing it installs a
 * ProgressForwarder as the host's progressHandler, which raiseProgress calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.runtime.RenderingSettings;

class ProgressSubscriber extends RenderingSettings<ProgressListener>
{
	final OperationHost owner;
	ProgressSubscriber ( OperationHost owner )
	{
		super ( );

		this.owner = owner;

		owner.progressHandler = new ProgressForwarder ( this );
	}
}
