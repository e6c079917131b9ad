/*
 * Builds ImageException messages for CAD files whose version is not supported or that an exporter
 * cannot take. Both public methods build their list of supported formats with describeSupported.
 * That method walks every CadFormat value, keeps each one whose bits overlap the mask, and joins
 * "name: versions" entries with " or ".
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.validation;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.VersionChecks;
import com.belvovio.comparison.internal.drawing.format.CadFormat;
import com.belvovio.comparison.internal.cad.dwg.reader.StringChecks;
import com.belvovio.comparison.internal.ifc.entities.IfcVersions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.text.TextBuilder;
import com.belvovio.comparison.internal.codec.errors.resource.ImageException;

public class ExporterErrors
{
	public ImageException getVersionError(int versionFlags)
	{
		String supportedVersionList = describeSupported(versionFlags);
		// versionFlags is used twice: it is looked up as one CadFormat value for its name, and it
		// is used as a mask to pick the supported list.
		String message = StringUtils.format("The {0} version isn't valid. Only {1} are currently supported.", new Object[]{EnumBase.getName(CadFormat.class, versionFlags), supportedVersionList});
		return new ImageException(message);
	}

	public ImageException getExporterError(int versionFlags)
	{
		String supportedVersionList = describeSupported(versionFlags);
		// The message names the supported formats the file could be converted to, built from the
		// same mask.
		final String FORMAT = "File is incompatible with exporter, please try to convert it to {0}";
		String message = StringUtils.format(FORMAT, new Object[]{supportedVersionList});
		return new ImageException(message);
	}

	private static String describeSupported(int versionFlags)
	{
		TextBuilder version = new TextBuilder();
		// The enum values come back as Long objects, so each one is unboxed in the bitwise test
		// below.
		for (Long value : TypeUtils.<Long[]>cast(EnumBase.getValues(TypeUtils.typeOf(CadFormat.class)), Long[].class))
		{
			// Example: with flags 0x5, only values 0x1 and 0x4 pass, giving "<name of 0x1>:
			// <label> or <name of 0x4>: V7 or " before the trailing separator is cut.
			if ((value & versionFlags) > 0L)
			{
				String versionResourseName;
				// The switch uses intValue, so only the low 32 bits of each value choose the
				// version text.
				switch (value.intValue())
				{
					case 0x1:
						versionResourseName = VersionChecks.label();
						break;
					case 0x2:
						versionResourseName = StringChecks.label();
						break;
					case 0x4:
						versionResourseName = "V7";
						break;
					case 0x10:
						versionResourseName = IfcVersions.getSupportedVersions();
						break;
					case 0x800:
						versionResourseName = "HPGL/PJL/PCL";
						break;
					// A matching format with no case still appears, with an empty version part,
					// e.g. "Name: ".
					default:
						versionResourseName = StringUtils.EMPTY;
						break;
				}

				// Each entry ends with the four characters " or ", and the setLength call after
				// the loop removes them from the last entry.
				final String FORMAT = "{0}: {1} or ";
				version.append(FORMAT, new Object[]{CadFormat.getName(CadFormat.class, value.longValue()), versionResourseName});
			}
		}

		// drop the trailing " or "
		version.setLength(version.length() - 4);

		return version.toString();
	}
}
