/*
 * Groups a header, start and end points and a byte array for one session. Points pass through
 * copy() when stored and again on each read. The header and the byte array are stored as given.
 * The constructor takes the end point before the start point, so callers must pass them in that
 * order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.geometry.Header;
import com.belvovio.comparison.internal.layout5.core.geometry.Point;

final class SessionInfo {
	private Header header;
	private Point startPoint = new Point();
	private byte[] data;
	private Point endPoint = new Point();

	public SessionInfo(Header header,
			Point endPoint,
			Point startPoint, byte[] data) {
		setHeader(header);
		setEndPoint(endPoint.copy());
		setStartPoint(startPoint.copy());
		setData(data);
	}

	public final Header getHeader() {
		return header;
	}

	private void setHeader(Header value) {
		header = value;
	}

	public final Point getStartPoint() {
		return startPoint.copy();
	}

	private void setStartPoint(Point value) {
		startPoint = value.copy();
	}

	private void setData(byte[] value) {
		data = value;
	}

	public final Point getEndPoint() {
		return endPoint.copy();
	}

	private void setEndPoint(Point value) {
		endPoint = value.copy();
	}
}
