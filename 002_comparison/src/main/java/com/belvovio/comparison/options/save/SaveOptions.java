package com.belvovio.comparison.options.save;

import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.options.enums.MetadataType;

/**
 * Password and folder path stay null unless set, and the metadata type starts as DEFAULT.
 */
public class SaveOptions
{

	/**
	 * The cloned document metadata type
	 */
	private MetadataType cloneMetadataType = MetadataType.DEFAULT;

	/**
	 * The document author and date of creation metadata for entire document
	 */
	private FileAuthorMetadata fileAuthorMetadata;

	/**
	 * The resulting document password
	 */
	private String password;

	/**
	 *  The folder path
	 */
	private String folderPath;
	
	public SaveOptions()
	{
		setCloneMetadataType(MetadataType.DEFAULT);
		// Gives every new options object its own author metadata, so the getter is not null by
		// default. The setter still accepts null.
		setFileAuthorMetadata(new FileAuthorMetadata());
	}

	/**
	 * Returns a metadata type to be applied on comparison
	 */
	public final MetadataType getCloneMetadataType()
	{
		return cloneMetadataType;
	}

	/** 
	 Sets a metadata type to be applied on comparison
	 
	 @param value Metadata type to be applied on comparison
	*/
	public final void setCloneMetadataType(MetadataType value)
	{
		cloneMetadataType = value;
	}

	/**
	 * Returns a document author and date of creation metadata for entire document
	 */
	public final FileAuthorMetadata getFileAuthorMetadata()
	{
		return fileAuthorMetadata;
	}

	/** 
	 Sets a document author and date of creation metadata for entire document
	 
	 @param value document author and date of creation metadata
	*/
	public final void setFileAuthorMetadata(FileAuthorMetadata value)
	{
		fileAuthorMetadata = value;
	}

	/** 
	 Gets resulting document password
	*/
	public final String getPassword()
	{
		return password;
	}

	/** 
	 Sets resulting document password
	 
	 @param value resulting document password
	*/
	public final void setPassword(String value)
	{
		password = value;
	}
	
	/**
	 *  Returns the folder path
	 */
	public final String getFolderPath()
	{
		return folderPath;
	}

	/**
	 *  Sets the folder path
	 */
	public final void setFolderPath(final String value)
	{
		folderPath = value;
	}
	
	/**
	 * The builder class for SaveOptions
	 */
	public static class Builder
	{
		/**
		 * Each builder starts from a default SaveOptions, so values never set keep the constructor
		 * defaults.
		 */
		private SaveOptions instance = new SaveOptions();

		/**
		 * Sets cloneMetadataType value
		 */
		public Builder setCloneMetadataType(final MetadataType value)
		{
			instance.setCloneMetadataType(value);
			return this;
		}

		/**
		 * Sets fileAuthorMetadata value
		 */
		public Builder setFileAuthorMetadata(final FileAuthorMetadata value)
		{
			instance.setFileAuthorMetadata(value);
			return this;
		}

		/**
		 * Sets password value
		 */
		public Builder setPassword(final String value)
		{
			instance.setPassword(value);
			return this;
		}

		/**
		 * Sets folderPath value
		 */
		public Builder setFolderPath(final String value)
		{
			instance.setFolderPath(value);
			return this;
		}
		
		/**
		 * Returns configured SaveOptions
		 */
		public final SaveOptions build()
		{
			// Single-use: the instance is released after the first build, so a second build
			// returns null and later setters throw NullPointerException.
			try
			{
				return instance;
			}
			finally
			{
				instance = null;
			}
		}
	}

}
