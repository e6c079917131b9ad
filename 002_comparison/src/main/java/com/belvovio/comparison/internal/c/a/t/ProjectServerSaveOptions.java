/*
 * Keeps a duration, a lag and a uid, and gives each a default in the constructor. Each setter
 * stores the result of copy() on its argument, not the argument itself, so passing null throws a
 * NullPointerException.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Duration;

/**
 * Defines properties and methods specific to save project server representation.
 * 
 */
public final class ProjectServerSaveOptions
{
	private com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Duration duration;
	private com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator uid;
	private com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Duration lag;

	/**
	 * Initializes a new instance of the {@link ProjectServerSaveOptions} class.
	 */
	public ProjectServerSaveOptions()
	{
		// These initial objects are replaced at once by the setter calls below.
		this.duration = new Duration();
		this.uid = new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator();
		this.lag = new Duration();

		// copy() is taken here and again inside the setter, so each default passes through copy()
		// twice before it is stored.
		setLag(Duration.fromHours(3.0).copy());
		setDuration(Duration.fromMinutes(2.0).copy());
		setUid(com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator.EMPTY.copy());
	}

	void setDuration(Duration duration)
	{
		this.duration = duration.copy();
	}

	void setUid(com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator guid)
	{
		this.uid = guid.copy();
	}

	void setLag(Duration value)
	{
		lag = value.copy();
	}
}
