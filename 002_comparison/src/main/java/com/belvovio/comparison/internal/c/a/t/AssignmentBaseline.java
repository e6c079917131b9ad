/*
 * Holds one baseline of a resource assignment, with its start2, finish and amount, and builds its
 * timephased data on first request. Equality and hashing go by baseline number alone.
 * getTimephasedData draws on the assignment's calendar and the baseline's inherited start and end
 * values, then caches the result.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.Duration;
import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.EnumUtils;
import com.belvovio.comparison.internal.libs.formats.project.private_.runtime.IteratorUtils;

/** 
 This class represents an assignment baseline.
*/
public class AssignmentBaseline extends Baseline
{
	private ResourceAssignment assignment;
	private DateTimeValue start2;
	private double amount;
	private DateTimeValue finish;
	private TimephasedDataCollection timephasedData;

	AssignmentBaseline()
	{
	}

	/** 
	 Determines whether this baseline equals other baseline.
	 
	 @param baseline Baseline to compare with.
	 @return  true if the baseline equals to passed baseline.
	*/
	public final boolean equals(AssignmentBaseline baseline)
	{
		// Only baseline numbers are compared, as BaselineType, so baselines of different
		// assignments with the same number are equal; null gives false.
		return baseline != null && EnumUtils.areEqual(BaselineType.class, this.getBaselineNumber(), BaselineType.class, baseline.getBaselineNumber());
	}

	@Override
	public boolean equals(Object obj)
	{
		return this.equals(IteratorUtils.as(obj, AssignmentBaseline.class));
	}

	/** 
	 Assignment, holding the current baseline.
	*/
	final ResourceAssignment getAssignment()
	{
		return assignment;
	}

	/** 
	 Start 2 of the assignment baseline.
	*/
	DateTimeValue getStart2()
	{
		return start2;
	}
	void setStart2(DateTimeValue value)
	{
		start2 = value;
	}

	/** 
	 Amount of the assignment baseline.
	*/
	final double getAmount()
	{
		return amount;
	}

	/** 
	 Finish of the assignment baseline.
	*/
	DateTimeValue getFinish()
	{
		return finish;
	}
	void setFinish(DateTimeValue value)
	{
		finish = value;
	}

	/** 
	 Returns timephased baseline data for the current assignment baseline.
	*/
	public final TimephasedDataCollection getTimephasedData()
	{
		// The result is built once and cached; later calls return it, and the setters do not clear
		// it.
		if (timephasedData == null)
		{
			if (this.getAssignment() == null)
			{
				// Without an assignment nothing is cached, so a later call can try again.
				return null;
			}

			Calendar calendar = this.getAssignment().getCalendar();

			TimephasedDataFiller calander = new TimephasedDataFiller(calendar);
			// Calendar caching is on only while the data is being filled and is switched off at
			// the end.
			calendar.setCacheEnabled(true);

			// If either inherited value is set, two entries are added under the assignment UID,
			// one typed as work and one as cost by ContourMapper.
			if (this.getEnd() != null || this.getStart() != null)
			{
				timephasedData = new TimephasedDataBuilder(this.getAssignment());

				calander.addData(timephasedData, this.getEnd(), this.getAssignment().get(Asn.UID.Clone()).intValue(), ContourMapper.toWorkType(this.getBaselineNumber()));
				calander.addData(timephasedData, this.getStart(), this.getAssignment().get(Asn.UID.Clone()).intValue(), ContourMapper.toCostType(this.getBaselineNumber()));
			}
			else
			{
				timephasedData = new TimephasedDataBuilder(this.getAssignment());

				boolean isFinish1 = this.getFinish() != null;
				boolean is_start1 = this.getStart2() != null;

				// Both finish and start2 must be set; otherwise an empty collection is cached.
				if (isFinish1 && is_start1)
				{
					// workHours is the calendar's working time between the two dates. The work
					// entry takes its total, and the cost entry takes hours times amount: 8 hours
					// at amount 50 gives 400.
					Duration workHours = calendar.getWorkUnit(this.getFinish().copy(), this.getStart2().copy()).getWorkingTime().toDuration();

					calander.addDataRange(timephasedData, this.getFinish().copy(), this.getStart2().copy(), workHours.getTotal(), this.getAssignment().get(Asn.UID.Clone()).intValue(), ContourMapper.toWorkType(this.getBaselineNumber()), true);
					calander.addDataRange(timephasedData, this.getFinish().copy(), this.getStart2().copy(), workHours.getTotalHours() * this.getAmount(), this.getAssignment().get(Asn.UID.Clone()).intValue(), ContourMapper.toCostType(this.getBaselineNumber()), true);
				}
			}

			calendar.setCacheEnabled(false);

		}

		return timephasedData;
	}

	/** 
	 Override HashCode.
	*/
	@Override
	public int hashCode()
	{
		// Matches equals, so equal baselines have equal hashes.
		return this.getBaselineNumber();
	}
}
