package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.DateTime;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

import java.io.Closeable;

/**
 Represents Task item.
 */
public class Task implements IDisposable, Closeable
{
	/**
	 Task subject.
	 */
	protected String subjectfield;

	/**
	 Gets task subject.
	 @return Returns String.
	 */
	public final String getSubject()
	{
		return subjectfield;
	}

	/**
	 Start date of task.
	 */
	protected DateTime startDatefield = new DateTime();

	/**
	 Gets the start date.
	 @return StartDate
	 */
	DateTime getStartDate()
	{
		return startDatefield;
	}

	/**
	 End date of task.
	 */
	protected DateTime dueDatefield = new DateTime();

	/**
	 Gets the due date.
	 @return DueDate
	 */
	DateTime getDueDate()
	{
		return dueDatefield;
	}

	/**
	 Task completion percentage.
	 */
	protected float percentCompletefield;

	/**
	 Gets the percent complete.
	 @return PercentComplete
	 */
	public final float getPercentComplete()
	{
		return percentCompletefield;
	}

	/**
	 Task body.
	 */
	protected String bodyfield;

	/**
	 Gets task body.
	 @return Returns String.
	 */
	public final String getBody()
	{
		return bodyfield;
	}

	/**
	 Task attendees collection.
	 */
	protected MailAddressCollection attendeesfield;

	/**
	 Gets Attendees collection.
	 @return Attendees
	 */
	public final MailAddressCollection getAttendees()
	{
		return attendeesfield;
	}

	/**
	 Organizer mail address.
	 */
	protected MailAddress organizerfield;
	public final MailAddress getOrganizer()
	{
		return organizerfield;
	}

	protected AttachmentCollection attachmentsfield = new AttachmentCollection();

	/**
	 Gets the Attachments collection.
	 @return Attachments
	 */
	public final AttachmentCollection getAttachments()
	{
		return attachmentsfield;
	}

	private final Dictionary<PropertyDescriptor, Object> properties = new Dictionary<PropertyDescriptor, Object>();

	/**
	 Disposes task.
	 */
	@Override
	public void dispose()
	{
		if (getAttachments() != null)
		{
			getAttachments().dispose();
		}
	}

	@Override
	public void close()
	{
		this.dispose();
	}

	/**
	 Saves task to the stream.

	 @param stream The stream.
	 */
	void save(Stream stream)
	{
		save(stream, 0);
	}

	/**
	 Saves task to the stream.

	 @param stream The stream.
	 @param format The format.
	 */
	void save(Stream stream, int format)
	{
		TaskWriter w = new TaskWriter(this);
		w.build().save(stream, format);
	}
}
