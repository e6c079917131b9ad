/*
 * Represents an outlined ellipse. Everything is inherited from DwfWhipEllipse except two methods.
 * The converter is an EllipseConverter built with false. copy creates a new instance of this
 * class, so the concrete type survives copying, before fillClone moves the inherited ellipse
 * state.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.EllipseConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

    /**
 * <p>This WHIP drawable object represents an outlined (not filled) ellipse.
 *
 * @see DwfWhipEllipse
 */
    @CadSerializable
public class DwfWhipOutlineEllipse extends DwfWhipEllipse
{
    /**
	 * <p>Creates the converter used to read this ellipse.
	 *
	 * @return The new converter.
	 */
	@Override
	public DrawableConverter createReader()
	{
		return new EllipseConverter(false);
	}
	/**
	 * <p>Creates a copy of this DwfWhipDrawable object and all of its owned
	 * subobjects.
	 *
	 * @return A copy of the object.
	 */
	@Override
	public DwfWhipDrawable copy()
	{
		DwfWhipOutlineEllipse dwfWhipOutlineEllipse = new DwfWhipOutlineEllipse();
		// The parent classes' fillClone supplies all data; this class adds none of its own.
		this.fillClone(dwfWhipOutlineEllipse);
		return dwfWhipOutlineEllipse;
	}
}
