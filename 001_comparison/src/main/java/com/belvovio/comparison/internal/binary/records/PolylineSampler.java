/*
 * Samples a position along a path made of PathSegment point lists, over either the whole path or
 * one chosen segment, by fraction of total length. sampleAt sums the segment lengths, walks
 * segments to the one holding the target distance, and interpolates inside it with pointAlong;
 * fractions outside 0..1 extrapolate along the first or last direction. The result can then be
 * pushed sideways by an offset along the normal of the unit tangent. Segments whose length is zero
 * or negative are skipped throughout.
 */
package com.belvovio.comparison.internal.binary.records;

class PolylineSampler
{
	/**
	 * Pairs a sampled point with the unit direction of the piece it lies on.
	 */
	public static class PointOnPath
	{
		public Point2 point;
		public Point2 tangent;
	}
	
	// Returns the point at the given fraction of the path length (only one segment when start > 0),
	// moved sideways along the normal by offset.
	public static Point2 sampleAt(PathBuilder path, double fraction, int start, double offset)
	{
		// An empty path yields the origin instead of failing.
		if (path.segments.size() == 0)
		{
			return new Point2(0, 0);
		}
		
		int firstIndex = 0;
		int lastIndex = path.segments.size() - 1;
		
		// start counts segments from 1 and is clamped into range, so start 5 on a three-segment
		// path picks index 2; zero or less means the whole path.
		if (start > 0)
		{
			firstIndex = clampIndex(start - 1, firstIndex, lastIndex);
			lastIndex = firstIndex;
		}
		
		double total = 0;
		
		for (int i = firstIndex; i <= lastIndex; i++)
		{
			total += path.segments.get(i).length;
		}
		
		// Falls back to the range's first segment when none has positive length; its point list
		// must not be empty.
		PathSegment firstSeg = findFirstSegment(path, firstIndex, lastIndex);
		
		// A range of zero total length returns that first point unchanged, ignoring fraction and
		// offset.
		if (total <= 0)
		{
			return firstSeg.points.get(0);
		}
		
		// Used as the direction for extrapolation when the target lies before the start.
		Point2 tan = endTangent(firstSeg);
		// Fraction 0.5 over segments of length 4 and 6 gives a target of 5.
		double target = fraction * total;
		
		Point2 pos = firstSeg.points.get(0);
		
		// A negative target moves backwards from the start point; fraction -0.1 over total 20
		// moves it 2 units against the tangent.
		if (target <= 0)
		{
			pos = pos.add(tan.scale(target));
		}
		else
		{
			double prev = 0;
			boolean ok = false;
			
			for (int i = firstIndex; i <= lastIndex; i++)
			{
				PathSegment seg = path.segments.get(i);
				if (seg.length <= 0) continue;
				
				// With lengths 4 and 6 and target 5, the first segment is passed (prev becomes 4)
				// and pointAlong gets distance 1 in the second.
				if (target <= prev + seg.length)
				{
					PointOnPath p = pointAlong(seg, target - prev);
					pos = p.point;
					tan = p.tangent;
					ok = true;
					break;
				}
				
				prev += seg.length;
			}
			
			// Reached when target exceeds the summed lengths, e.g. fraction 1.2 over total 10,
			// giving a point 2 units past the last point along its end tangent.
			if (ok == false)
			{
				PathSegment lastSeg = findLastSegment(path, firstIndex, lastIndex);
				tan = endTangent(lastSeg);
				pos = lastSeg.points.get(lastSeg.points.size() - 1).add(tan.scale(target - total));
			}
		}
		
		if (offset != 0)
		{
			// Rotates the unit tangent by 90 degrees, so tangent (1,0) gives (0,1) and offset 2
			// shifts the point by 2 in y.
			Point2 perp = new Point2(-tan.y, tan.x);
			pos = pos.add(perp.scale(offset));
		}
		
		return pos;
	}
	
	private static int clampIndex(int index, int min, int max)
	{
		if (index < min) return min;
		if (index > max) return max;
		
		return index;
	}
	
	/**
	 * Returns the first positive-length segment in the range, else the one at start.
	 */
	private static PathSegment findFirstSegment(PathBuilder path, int start, int end)
	{
		for (int i = start; i <= end; i++)
		{
			if (path.segments.get(i).length > 0)
			{
				return path.segments.get(i);
			}
		}
		
		return path.segments.get(start);
	}
	
	/**
	 * Scans backwards for the last positive-length segment, else returns the one at end.
	 */
	private static PathSegment findLastSegment(PathBuilder path, int start, int end)
	{
		for (int i = end; i >= start; i--)
		{
			if (path.segments.get(i).length > 0)
			{
				return path.segments.get(i);
			}
		}
		
		return path.segments.get(end);
	}
	
	/**
	 * Measures each consecutive point pair by Euclidean distance and interpolates linearly in the
	 * pair that reaches the distance; from (0,0) to (4,0), distance 1 gives t 0.25, point (1,0)
	 * and tangent (1,0).
	 */
	private static PointOnPath pointAlong(PathSegment segment, double distance)
	{
		double prev = 0;
		
		for (int i = 1; i < segment.points.size(); i++)
		{
			Point2 a = segment.points.get(i - 1);
			Point2 b = segment.points.get(i);
			
			double len = Math.sqrt(((b.x - a.x) * (b.x - a.x)) + ((b.y - a.y) * (b.y - a.y)));
			
			// Skipping zero-length pairs keeps the division by len from dividing by zero.
			if (len <= 0) continue;
			
			if (distance <= prev + len)
			{
				double t = (distance - prev) / len;
				
				PointOnPath res = new PointOnPath();
				res.point = new Point2(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
				res.tangent = new Point2((b.x - a.x) / len, (b.y - a.y) / len);
				
				return res;
			}
			
			prev += len;
		}
		
		// When the pair lengths sum to less than the distance, the last point and the segment's
		// end tangent are returned.
		PointOnPath result = new PointOnPath();
		result.point = segment.points.get(segment.points.size() - 1);
		result.tangent = endTangent(segment);
		
		return result;
	}
	
	/**
	 * Normalises the last step longer than 1E-12, searching from the end; a segment with fewer
	 * than two distinct points gets (1,0).
	 */
	private static Point2 endTangent(PathSegment segment)
	{
		for (int i = segment.points.size() - 1; i > 0; i--)
		{
			Point2 delta = segment.points.get(i).subtract(segment.points.get(i - 1));
			double len = Math.sqrt(delta.x * delta.x + delta.y * delta.y);
			if (len > 1E-12)
			{
				return new Point2(delta.x / len, delta.y / len);
			}
		}
		
		return new Point2(1, 0);
	}
}
