package com.belvovio.comparison.internal.c.a.s;

/**
* Represents protection information about presentation.
* 
**/
public final class ProtectionManager implements IProtectionManager
{
	private Presentation parentPresentation;

	/**
	* True if the document is encrypted.
	* 
	**/
	private boolean encrypted;
	/**
	* Password for encrypted document.
	* 
	**/
	private String encryptionPassword;
	/**
	* Indicates if document properties are encrypted or not.
	* 
	**/
	private boolean encryptDocumentProperties = true;
	/**
	* Indicates if the document properties are encrypted.
	* 
	**/
	@Override
	public final boolean getEncryptDocumentProperties()
	{
		return encryptDocumentProperties;
	}

	/**
	* Indicates if document is encrypted or not.
	* 
	**/
	@Override
	public final boolean isEncrypted()
	{
		return encrypted;
	}

	/**
	* Indicates if only document properties loaded from document.
	* 
	**/
	@Override
	public final boolean isOnlyDocumentPropertiesLoaded()
	{
		return documentPropertiesReader != null;
	}

	/**
	* Encrypt document with password
	* 
	* @param encryptionPassword Encryption password
	**/
	@Override
	public final void encrypt(String encryptionPassword)
	{
		encrypted = true;
		this.encryptionPassword = encryptionPassword;
	}

	ProtectionManager(Presentation parentPresentation)
	{
		this.parentPresentation = parentPresentation;
	}

	/** 
	 Reader of the document properties; set when only the document properties are loaded.
	 
	*/
	private com.belvovio.comparison.internal.c.a.s.internal.properties.DocumentPropertiesReader documentPropertiesReader;
	/**
	* Password for encrypted document.
	* 
	**/
	@Override
	public final String getEncryptionPassword()
	{
		return encryptionPassword;
	}


	/**
	* Specifies that the document author recommends opening the document as read-only to preserve its content.
	* 
	**/
	private boolean readOnlyRecommended;
	/**
	* Specifies that the document author recommends opening the document as read-only to preserve its content.
	* 
	**/
	@Override
	public final boolean getReadOnlyRecommended()
	{
		return readOnlyRecommended;
	}
	/**
	* Specifies that the document author recommends opening the document as read-only to preserve its content.
	* 
	**/
	@Override
	public final void setReadOnlyRecommended(boolean value)
	{
		this.readOnlyRecommended = value;
	}

	final void loadEncryptedCompoundFile(com.belvovio.comparison.internal.c.a.s.internal.Entities.DataStream stream)
	{
		//Reset stream's position
		stream.setPosition(0L);

		com.belvovio.comparison.internal.c.a.s.internal.storage.ProtectionInfo info;

		try
		{
			info = new com.belvovio.comparison.internal.c.a.s.internal.storage.ProtectionInfo(stream);
		}
		catch (com.belvovio.comparison.internal.c.a.s.internal.storage.UnsupportedFormatException e)
		{
			throw new PptxUnsupportedFormatException(e.getMessage(), e);
		}
		catch (RuntimeException e)
		{
			throw new PptxReadException("Can't read MSCDFileSystem.", e);
		}

		if (info.getRootStorage().hasEntry("EncryptedPackage") && info.getRootStorage().hasEntry("EncryptionInfo"))
		{
			encryptDocumentProperties =
				!(info.getRootStorage().hasEntry("\u0005SummaryInformation") || info.getRootStorage().hasEntry("]ocumentSummaryInformation"));

			if (!encryptDocumentProperties)
			{
				parentPresentation.loadProtectedContent(info);
			}
		}
	}

	final void loadEncryptedPresentation(com.belvovio.comparison.internal.c.a.s.internal.storage.ProtectionInfo info)
	{
		encryptDocumentProperties =
			!(info.getRootStorage().hasEntry("\u0005SummaryInformation") || info.getRootStorage().hasEntry("]ocumentSummaryInformation"));


		if (parentPresentation.getLoadOptions().getOnlyLoadDocumentProperties())
		{
			if (encryptDocumentProperties)
			{
				documentPropertiesReader = null;
				throw new InvalidPasswordException(com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat("Can't load document properties. ", "Document properties are encrypted. ",
					"Set LoadOptions.OnlyLoadDocumentProperties to false ", "and try to load presentation with right password."));
			}

			documentPropertiesReader = new com.belvovio.comparison.internal.c.a.s.internal.properties.DocumentPropertiesReader(info, true);

			parentPresentation.loadProtectedContent(info);

			return;
		}

		throw new InvalidPasswordException(com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat("Presentation is encrypted but LoadOptions.Password is null. ",
			"Set right password or set LoadOptions.OnlyLoadDocumentProperties to true."));
	}

	final void validatePassword()
	{
		if (getEncryptionPassword() == null)
		{
			throw new InvalidPasswordException(com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.concat("Presentation is encrypted but LoadOptions.Password is null. ",
				"Load presentation with right password or remove presentation encryption."));
		}
	}
}
