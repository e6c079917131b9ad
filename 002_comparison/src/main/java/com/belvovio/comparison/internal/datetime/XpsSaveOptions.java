package com.belvovio.comparison.internal.datetime;

/**
 * Options for XPS output. Resource files go to the output folder, while the alias is the folder
 * used in resource names inside the document.
 */
public final class XpsSaveOptions extends SaveOptionsBase implements OutputOptions
{
	
	private RenderingOptions renderingOptions;

	public XpsSaveOptions(RenderingSettings renderingSettings)
	{
		this.renderingOptions = new RenderingOptions(renderingSettings);
	}

	/**
	 * Gets the folder where resource files are written.
	 */
	@Override
	public final String getOutputFolder()
	{
		return this.outputFolder;
	}

	/**
	 * Sets the folder where resource files are written.
	 */
	@Override
	public final void setOutputFolder(String value)
	{
		this.outputFolder = value;
	}
	private String outputFolder;

	/**
	 * Gets the alias of the resource folder.
	 */
	@Override
	public final String getResourcesFolderAlias()
	{
		return this.resourcesFolderAlias;
	}

	/**
	 * Sets the alias of the resource folder.
	 */
	@Override
	public final void setResourcesFolderAlias(String value)
	{
		this.resourcesFolderAlias = value;
	}
	private String resourcesFolderAlias;

	/** 
	 * Gets the rendering options. 
	 */
	public final RenderingOptions getRenderingOptions()
	{
		return this.renderingOptions;
	}

	/** 
	 * Sets the rendering options. 
	 */
	public final void setRenderingOptions(RenderingOptions value)
	{
		this.renderingOptions = value;
	}

	/**
	 * Gets the resource writer, using the default one when none is set.
	 */
	public final ResourceWriter getResourceWriter()
	{
		// Falls back to the default writer on first read, so after any get this is never null.
		if (this.resourceWriter == null)
		{
			this.resourceWriter = ResourceWriters.DEFAULT;
		}

		return this.resourceWriter;
	}

	/** 
	 * Sets the resource writer.
	 */
	public final void setResourceWriter(ResourceWriter value)
	{
		this.resourceWriter = value;
	}
	private ResourceWriter resourceWriter;
}
