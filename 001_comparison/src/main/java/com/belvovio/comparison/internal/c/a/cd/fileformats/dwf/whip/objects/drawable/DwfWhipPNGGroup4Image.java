/*
 * Image drawable that accepts only the format codes 13, 9 and 12 when the base read checks the
 * binary form. copy keeps the concrete type and fills the image fields through the inherited
 * fillClone.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * <p>An image in one of the formats 13, 9 or 12.
 */

@CadSerializable
public class DwfWhipPNGGroup4Image extends DwfWhipImageBase
{
    @Override
    protected boolean checkFormat(int format)
    {
        // According to formatCode, these are the codes for "Group4X_Mapped", "Group4" and "PNG".
        return format == 13 || format == 9 || format == 12;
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
		DwfWhipPNGGroup4Image dwfWhipPNGGroup4Image = new DwfWhipPNGGroup4Image();
		this.fillClone(dwfWhipPNGGroup4Image);
		return dwfWhipPNGGroup4Image;
	}
}
