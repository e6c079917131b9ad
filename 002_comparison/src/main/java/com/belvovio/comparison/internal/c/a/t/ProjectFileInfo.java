package com.belvovio.comparison.internal.c.a.t;

/**
 * Describes file format and application details for project files.
 * 
 */
public final class ProjectFileInfo
{
	private final int applicationInfo;
	private final int fileFormat;

	/**
	 * Gets a value indicating whether project file format known.
	 */
	private boolean known;
	private void setKnown(boolean value)
	{
		known = value;
	}

	ProjectFileInfo(int projectFileFormat)
	{
		this(projectFileFormat, 0);
	}

	ProjectFileInfo(int projectFileFormat, int projectApplicationInfo)
	{
		fileFormat = projectFileFormat;
		applicationInfo = projectApplicationInfo;

		switch (getProjectFileFormat())
		{
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				setKnown(true);
				break;
			default:
				setKnown(false);
				break;
		}
	}

	/**
	 * Determines whether the specified {@link ProjectFileInfo} is equal to the current {@link ProjectFileInfo}.
	 * The file formats are compared; for formats 6 and 9 the application info is compared as well.
	 * 
	 * 
	 */
	public final boolean equals(ProjectFileInfo other)
	{
		if (other == null)
			return false;
		
		if (getProjectFileFormat() != 6 && getProjectFileFormat() != 9) 
		{
			return (getProjectFileFormat() == other.getProjectFileFormat());
		}
		else
		{
			return (getProjectApplicationInfo() == other.getProjectApplicationInfo()
						&& getProjectFileFormat() == other.getProjectFileFormat());
		}
	}

	/**
	 * Gets the version (major and minor) of the application saved the file.
	 */
	public final int getProjectApplicationInfo()
	{
		return applicationInfo;
	}

	/**
	 * Gets the file format.
	 */
	public final int getProjectFileFormat()
	{
		return fileFormat;
	}

	@Override
	public boolean equals(Object obj) {
        return this.equals(com.belvovio.comparison.internal.c.a.t.private_.util.IteratorUtils.safeCast(obj, ProjectFileInfo.class));
	}

	@Override
	public int hashCode()
	{
		if (getProjectFileFormat() != 6 && getProjectFileFormat() != 9)
		{
			return (int)getProjectFileFormat();
		}
		else
		{
			int hash = 17;
			hash = hash * 31 + getProjectFileFormat();
			hash = hash * 31 + getProjectApplicationInfo();
			return hash;
		}
	}

	final int getHeaderLength()
	{
		switch (getProjectFileFormat())
		{
			case 4:
			case 7:
				return 9;
			case 5:
			case 8:
				return 12;
			case 6:
			case 9:
				return 14;
			default:
				return 0;
		}
	}
}
