/*
 * Holds the align and meetOrSlice codes as plain ints exposed to the DOM. Both setters throw while
 * the object is read-only. They silently ignore codes outside their accepted range, and they call
 * setField only when the stored code actually changes.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

/**
 * SVGPreserveAspectRatio.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPreserveAspectRatio extends SVGValueType {
	private int meetOrSlice;
	private int align;

	/**
	 * The constructor applies none of the range checks the setters use, so any int is stored as
	 * given.
	 */
	public SVGPreserveAspectRatio(int align, int meetOrSlice) {
		this.align = align;
		this.meetOrSlice = meetOrSlice;
	}

	@DOMNameAttribute
	public int getAlign() {
		return align;
	}

	@DOMNameAttribute
	public void setAlign(int value) {
		if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        } else if (value != 0 && (value & 0xFFFF) <= 10) {
			if (!ObjectExtensions.equals(this.align, value)) {
	        	this.align = value;
	        	setField("Align");
			}
        }
	}

	@DOMNameAttribute
	public int getMeetOrSlice() {
		return meetOrSlice;
	}

	@DOMNameAttribute
	public void setMeetOrSlice(int value) {
		if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        } else if (value != 0 && (value & 0xFFFF) <= 2) {
			if (!ObjectExtensions.equals(this.meetOrSlice, value)) {
	        	this.meetOrSlice = value;
	        	setField("MeetOrSlice");
	        }
        }
	}

	@Override
	public Object deepClone() {
        return new SVGPreserveAspectRatio(align, meetOrSlice);
	}
}
