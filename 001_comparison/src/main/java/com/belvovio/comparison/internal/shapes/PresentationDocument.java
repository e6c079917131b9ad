package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.access.PackageAccess;
import com.belvovio.comparison.internal.shapes.core.compound.CompoundFile;
import com.belvovio.comparison.internal.shapes.core.compound.CompoundStream;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.io.FileStream;
import com.belvovio.comparison.internal.shapes.core.io.ImageResource;
import com.belvovio.comparison.internal.shapes.core.io.LoadOptions;
import com.belvovio.comparison.internal.shapes.core.io.MemoryStream;
import com.belvovio.comparison.internal.shapes.core.io.PathUtils;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CustomPropertiesPart;
import com.belvovio.comparison.internal.shapes.core.packaging.OpenDocumentPackage;
import com.belvovio.comparison.internal.shapes.core.packaging.PackagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartNameFactory;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPartCollector;
import com.belvovio.comparison.internal.shapes.core.records2.WriteProtection;
import com.belvovio.comparison.internal.shapes.core.storage.PropertySet;
import com.belvovio.comparison.internal.shapes.core.storage.StreamHelper;
import com.belvovio.comparison.internal.shapes.core.zip.ZipArchive;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.shapes.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.shapes.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.system.array.Identifier;

public final class PresentationDocument implements ChartRecord
{
	/**
	 Indicates the current load format of a presentation.
	 */
	@Override
	public final int getLoadFormat()
	{
		return loadFormat;
	}

	private int loadFormat;

	/**
	 Gets the value indicating whether the presentation is encrypted.
	 */
	@Override
	public final boolean isEncrypted()
	{
		return encrypted;
	}

	private boolean encrypted;

	private boolean needsPassword;
	private byte writeProtected;
	private final LoadOptions loadOptions;
	private ImageResource decodedStream;
	private PartNameFactory document;
	private CompoundFile compoundFile;
	private DocumentProperties saveOptions;

	static
	{
		presentationExtensions = new NameIndex(".ppsx", ".potx", ".pptm", ".ppsm", ".potm", ".pps", ".pot");
	}

	private static final NameIndex presentationExtensions;

	/**
	 Saves the presentation to a stream.

	 @param stream Stream to write to; it must support seek and write operations.
	 */
	void save(ImageResource stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException2("stream");
		}

		if (!stream.canSeek())
		{
			throw new NotSupportedException("The stream must be seekable to write the presentation");
		}

		if (!stream.canWrite())
		{
			throw new NotSupportedException("The stream must be writable to write the presentation");
		}

		if (getLoadFormat() == 0xff)
		{
			throw new InvalidOperationException("The current document format is unknown");
		}

		if (isEncrypted())
		{
			throw new InvalidOperationException("The current document is encrypted and can't be written");
		}

		Identifier identifier = Identifier.newIdentifier().copy();
		try
		{
			AreaTracker.registerArea(identifier.copy());
			writeByFormat(stream);
			AreaTracker.trackLength(identifier.copy(), stream);
		}
		catch (RuntimeException ex)
		{
			AreaTracker.removeArea(identifier.copy());
			throw ex;
		}
	}

	private void writeByFormat(ImageResource stream)
	{
		switch (getLoadFormat())
		{
			case 1:
				writeSummaryInfo(stream);
				break;
			case 2:
				writeSummaryInfo(stream);
				break;
			case 3:
				writePackage(stream);
				break;
			case 4:
				writePackage(stream);
				break;
			case 5:
				writeFlatOpc(stream);
				break;
			case 6:
				writePackage(stream);
				break;
			case 7:
				writePackage(stream);
				break;
			case 8:
				writePackage(stream);
				break;
			case 9:
				writePackage(stream);
				break;
			case 10:
				writeFlatOpc(stream);
				break;
			case 12:
				writeSummaryInfo(stream);
				break;
			case 13:
				writeFlatOpc(stream);
				break;
			default:
				throw new NotSupportedException();
		}
	}

	PresentationDocument(ImageResource stream, LoadOptions loadOptions)
	{

		this.loadOptions = loadOptions;
		encrypted = false;
		needsPassword = false;
		writeProtected = -1;
		ImageResource input = StreamHelper.ensureSeekable(stream);
		Identifier identifier = Identifier.newIdentifier().copy();

		try
		{
			AreaTracker.registerArea(identifier.copy());

			//	Check whether document is Package format
			boolean isPackage = false;
			int firstByte = input.readByte();
			if (firstByte > 0)
			{
				input.seek(-1, 1);
				isPackage = (byte)firstByte == 0x50;
			}
			if (isPackage)
			{
				int format = 0;
				int[] formatHolder = new int[] { format };
				boolean isFlatOpc = PackageFormatDetector.tryDetectFormat(stream, formatHolder);
				format = formatHolder[0];
				if (isFlatOpc)
				{
					rewind(input);
					this.encrypted = PackageFormatDetector.isEncrypted(input);
					loadFormat = format;
					if (!encrypted)
					{
						rewind(input);
						document = new OpenDocumentPackage(input, PackageAccess.DEFAULT_ACCESS);
					}
				}
				else
				{
					try
					{
						rewind(input);
						document = new PresentationPartCollector(input, PackageAccess.DEFAULT_ACCESS);
						loadFormat = readOpcFormat();
						writeProtected = PresentationLoader.hasModifyVerifier((PresentationPartCollector)document) ? (byte)1 : (byte)0;
					}
					catch (RuntimeException exc)
					{
						loadFormat = 0xff;
					}
				}
			}
			else
			{
				if (SpreadsheetLoader.canLoad(input))
				{
					try
					{
						rewind(input);
						document = PackageFormatDetector.loadPackage(input);
						loadFormat = 13;
					}
					catch (RuntimeException irbosf)
					{
						loadFormat = 0xff;
					}
				}
				else
				{
					//	Checking whether document is OLE format
					try
					{
						rewind(input);
						compoundFile = OleDocumentHelper.openCompoundFile(input);

						//	Checking whether document is password-protected or encrypted
						if (OleDocumentHelper.isEncrypted(compoundFile))
						{
							encrypted = true;
							needsPassword = OleDocumentHelper.needsPassword(compoundFile);
							loadFormat = detectPresentationFormat(stream);
						}
						else
						{
							boolean odf = false;
							boolean xml = false;
							boolean cryptoApi = false;
							boolean[] odfHolder = new boolean[] { odf };
							boolean[] xmlHolder = new boolean[] { xml };
							boolean[] cryptoApiHolder = new boolean[] { cryptoApi };
							OleDocumentHelper.detectContent(stream, odfHolder, xmlHolder, cryptoApiHolder);
							odf = odfHolder[0];
							xml = xmlHolder[0];
							cryptoApi = cryptoApiHolder[0];
							if (odf || xml)
							{
								loadFormat = 0x0b;
							}
							else
							{
								if (cryptoApi || OleDocumentHelper.isProtected(stream))
								{
									encrypted = true;
									loadFormat = detectLegacyFormat();
									needsPassword = !WriteProtection.verifyPassword(compoundFile, "/01Jonas Weber/01");
									if (!needsPassword)
									{
										writeProtected = 1;
									}

								}
								else
								{
									loadFormat = detectLegacyFormat();
									writeProtected = WriteProtection.hasWriteProtection(compoundFile) ? (byte)1 : (byte)0;
								}
							}
						}
					}
					catch (StorageAllocationException allocEx)
					{
						loadFormat = 0xff;
					}
					catch (StorageArgumentException argEx)
					{
						loadFormat = 0xff;
					}
				}
			}
			AreaTracker.trackLength(identifier.copy(), input);
		}
		catch (RuntimeException ex)
		{
			AreaTracker.removeArea(identifier.copy());
			throw ex;
		}
		finally
		{
			if (isEncrypted())
			{
				if (input != stream)
				{
					decodedStream = input;
				}
				else
				{
					rewind(stream);
					decodedStream = StreamHelper.copyToMemory(stream);
				}
			}
			else if (input != stream)
			{
				input.dispose();
			}
		}
	}

	private int detectPresentationFormat(ImageResource stream)
	{
		FileStream fileStream = TypeChecks.tryCast(stream, FileStream.class);
		if (fileStream == null)
		{
			return 3;
		}
		String extension = PathUtils.getExtension(fileStream.getFileName());
		switch (presentationExtensions.indexOf(extension))
		{
			case 1:
				return 6;
			case 2:
				return 7;
			case 3:
				return 8;
			case 4:
				return 9;
			case 0:
				return 4;
			default:
				return 3;
		}
	}

	private int readOpcFormat()
	{
		int format = 0xff;
		//	The format is determined from the content type of the presentation part
		switch (ContentTypeIndex.lookup(((PresentationPartCollector)document).getPresentationPart().getContentType().getValue(), 0))
		{
			case 0:
				format = 3;
				break;
			case 1:
				format = 7;
				break;
			case 2:
				format = 4;
				break;
			case 3:
				format = 8;
				break;
			case 4:
				format = 6;
				break;
			case 5:
				format = 9;
				break;
			default:
				break;
		}
		return format;
	}

	private int detectLegacyFormat()
	{
		if (loadOptions == null)
		{
			return 1;
		}
		switch (presentationExtensions.indexOf(loadOptions.getFileExtension()))
		{
			case 5:
				return 2;
			case 6:
				return 12;
			default:
				return 1;
		}
	}

	private void writePackage(ImageResource stream)
	{
		PresentationPartCollector presentationPartCollector = (PresentationPartCollector)document;

		//	Save Package properties
		PropertyWriteContext coreWriter = new PropertyWriteContext(presentationPartCollector);
		new CorePropertiesWriter(presentationPartCollector.getCoreProperties(), coreWriter).write(saveOptions);
		writeEntry(presentationPartCollector.getArchive(), presentationPartCollector.getCoreProperties().getPartName(), presentationPartCollector.getCoreProperties().getContent());

		ExtendedPropertiesWriter extendedWriter = new ExtendedPropertiesWriter(presentationPartCollector.getExtendedProperties(), coreWriter);
		extendedWriter.write(saveOptions, null);
		writeEntry(presentationPartCollector.getArchive(), presentationPartCollector.getExtendedProperties().getPartName(), presentationPartCollector.getExtendedProperties().getContent());

		writeContent(stream, coreWriter);

		stream.setLength(0);
		presentationPartCollector.getArchive().saveTo(stream);
	}

	/**
	 Writes the custom properties part, creating it when the package has none.

	 @param destination Destination stream.
	 */
	private void writeContent(ImageResource destination, PropertyWriteContext z2w)
	{
		PresentationPartCollector presentationPartCollector = (PresentationPartCollector)z2w.getPackage();
		boolean packagePropertiesExist = (presentationPartCollector.getCustomProperties() != null);
		if (!packagePropertiesExist)
		{
			PackagePart packagePart = presentationPartCollector.createPart(
				"/docProps/custom.xml",
				null,
				new CustomPropertiesPart());
			presentationPartCollector.getRootRelationships().add(packagePart);

			packagePart = presentationPartCollector.getPart("/_rels/.rels");
			presentationPartCollector.saveRelationships(packagePart);
			writeEntry(presentationPartCollector.getArchive(), packagePart.getPartName(), packagePart.getContent());

			presentationPartCollector.removeContentTypes();
			packagePart = presentationPartCollector.getPart("/[Content_Types].xml");
			writeEntry(presentationPartCollector.getArchive(), packagePart.getPartName(), packagePart.getContent());
		}

		new CustomPropertiesWriter(presentationPartCollector.getCustomProperties(), z2w).write(saveOptions);

		if (packagePropertiesExist)
		{
			presentationPartCollector.getArchive().removeEntry(presentationPartCollector.getCustomProperties().getPartName());
		}

		presentationPartCollector.getArchive().addEntry(
			presentationPartCollector.getCustomProperties().getPartName(), null, presentationPartCollector.getCustomProperties().getContent());
	}

	private void writeSummaryInfo(ImageResource stream)
	{
		SummaryInfo summaryInfo = buildSummaryInfo();

		byte[] summaryData = null;
		byte[] documentData = null;
		byte[][] summaryHolder = new byte[][] { summaryData };
		byte[][] documentHolder = new byte[][] { documentData };
		SummaryInfoSerializer.serialize(saveOptions, summaryInfo, summaryHolder, documentHolder);
		summaryData = summaryHolder[0];
		documentData = documentHolder[0];

		if (compoundFile.getRootStorage().contains("\u0005SummaryInformation"))
		{
			compoundFile.getRootStorage().remove("\u0005SummaryInformation");
		}

		if (compoundFile.getRootStorage().contains("\u0005DocumentSummaryInformation"))
		{
			compoundFile.getRootStorage().remove("\u0005DocumentSummaryInformation");
		}

		if (summaryData != null)
		{
			CompoundStream entry = new CompoundStream("\u0005SummaryInformation");
			entry.setData(summaryData);
			compoundFile.getRootStorage().add(entry);
		}

		if (documentData != null)
		{
			CompoundStream entry = new CompoundStream("\u0005DocumentSummaryInformation");
			entry.setData(documentData);
			compoundFile.getRootStorage().add(entry);
		}
		stream.setLength(0);
		compoundFile.saveTo(stream);
	}

	private void writeEntry(ZipArchive entities, String name, byte[] data)
	{
		entities.removeEntry(name);
		entities.addEntry(name, null, data);
	}

	private void writeFlatOpc(ImageResource stream)
	{
		OpenDocumentPackage flatOpc = (OpenDocumentPackage)document;

		OdfWriteContext flatOpcContent = new OdfWriteContext();
		new OdfPropertiesWriter(flatOpc.getMetaPart(), flatOpcContent).write(saveOptions);
		writeEntry(flatOpc.getArchive(), flatOpc.getMetaPart().getPartName(), flatOpc.getMetaPart().getContent());

		stream.setLength(0);
		flatOpc.getArchive().saveTo(stream);
	}

	private SummaryInfo buildSummaryInfo()
	{
		CompoundStream summaryInformation = (CompoundStream)compoundFile.getRootStorage()
		        .get("\u0005SummaryInformation");
		CompoundStream documentSummaryInformation = (CompoundStream)compoundFile.getRootStorage()
		        .get("\u0005DocumentSummaryInformation");
		PropertySet summaryProperties = null;
		if (summaryInformation != null)
		{
			MemoryStream byteStream = new MemoryStream(summaryInformation.getData());
			try
			{
				summaryProperties = new PropertySet(byteStream);
			}
			finally
			{
				if (byteStream != null)
				{
					byteStream.dispose();
				}
			}
		}

		PropertySet docProperties = null;
		if (documentSummaryInformation != null)
		{
			MemoryStream byteStream = new MemoryStream(documentSummaryInformation.getData());
			try
			{
				docProperties = new PropertySet(byteStream);
			}
			finally
			{
				if (byteStream != null)
				{
					byteStream.dispose();
				}
			}
		}

		return new SummaryInfo(docProperties, summaryProperties);
	}

	private void rewind(ImageResource stream)
	{
		stream.seek(0, 0);
	}
}
