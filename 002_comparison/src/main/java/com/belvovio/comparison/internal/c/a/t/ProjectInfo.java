/*
 * Holds three DateTimeValue fields and one GuidGenerator field. Each is set to a freshly
 * constructed default object for every ProjectInfo instance.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;

/**
 * Contains project properties.
 * 
 */
public final class ProjectInfo
{
	private DateTimeValue auto_CreatedDate = new DateTimeValue();
	private GuidGenerator auto_Id = new GuidGenerator();
	private DateTimeValue auto_LastPublishedDate = new DateTimeValue();
	private DateTimeValue auto_LastSavedDate = new DateTimeValue();
}
