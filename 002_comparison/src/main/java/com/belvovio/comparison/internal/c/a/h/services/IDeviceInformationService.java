/*
 * Service contract for display metrics. The screen size can only be read, while the window size
 * and the horizontal and vertical resolutions can be both read and set.
 */
package com.belvovio.comparison.internal.c.a.h.services;

import com.belvovio.comparison.internal.c.a.h.drawing.Resolution;
import com.belvovio.comparison.internal.c.a.h.drawing.Size;

public interface IDeviceInformationService extends IService
{
	Size getScreenSize();

	Size getWindowSize();

	void setWindowSize(Size value);

	Resolution getHorizontalResolution();

	void setHorizontalResolution(Resolution value);

	Resolution getVerticalResolution();

	void setVerticalResolution(Resolution value);
}
