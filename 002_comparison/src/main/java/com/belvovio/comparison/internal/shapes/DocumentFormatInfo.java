/*
 * Probes an input stream once, in the constructor, to record whether it is encrypted and which
 * numeric load format it has, and keeps any package or file system it opened. When
 * Presentation.isPresentationHeader accepts the stream, it goes to the OpenDocument check or else
 * to the spreadsheet-package path. Otherwise it goes through the binary loader's encryption and
 * current-user checks. Code 255 marks a failed or unrecognised probe. The input is rewound before
 * each read.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.shapes.runtime.system.io.DocumentRecord;
import com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.runtime.system.io.RecordType;
import com.belvovio.comparison.internal.shapes.bidi2.StreamWrapper;
import com.belvovio.comparison.internal.shapes.storage.FileSystem;

public final class DocumentFormatInfo implements IFormatInfo
{
	private com.belvovio.comparison.internal.opc.contenttypes.PackageLoader document;
	private FileSystem wordDocument;
	private boolean encrypted = false;
	private int loadFormat;
	private static final NameIndex extensions = new NameIndex(".ppsx", ".potx", ".pptm", ".ppsm", ".potm");
	
	// Retrieves a value indicating whether the document is encrypted.
	@Override
	public final boolean isEncrypted()
	{
		return encrypted;
	}

	// Retrieves the load format for input data.
	@Override
	public final int getLoadFormat()
	{
		return loadFormat;
	}

	DocumentFormatInfo(InputOutputStream sourceStream0)
	{
		// May return a wrapper or the source itself, and only a distinct wrapper is disposed at
		// the end.
		InputOutputStream input = StreamWrapper.prepare(sourceStream0);
		if (Presentation.isPresentationHeader(input))
		{
			if (OdpLoader.isOpenOfficePresentation(sourceStream0))
			{
				rewind(input);
				// The manifest is checked first and the document is opened only when it is not
				// encrypted, so document stays null for encrypted input.
				encrypted = OdpLoader.isEncryptedManifest(input);
				loadFormat = 5;
				if (!encrypted)
				{
					rewind(input);
					document = new com.belvovio.comparison.internal.shapes.packaging.OdpDocument(input);
				}
			}
			else
			{
				try
				{
					rewind(input);
					document = new com.belvovio.comparison.internal.shapes.packaging.SpreadsheetDocument(input);
					// The code comes from the opened workbook, so it is derived only after
					// construction succeeds; a runtime failure in either step gives 255.
					loadFormat = detectSpreadsheetFormat();
				}
				catch (RuntimeException ex)
				{
					loadFormat = 255;
				}
			}
		}
		else
		{
			try
			{
				if (PptDocumentLoader.isEncrypted(sourceStream0))
				{
					encrypted = true;
					// encrypted is set before detection, so a failure inside
					// detectPresentationFormat leaves encrypted true with code 255.
					loadFormat = detectPresentationFormat(sourceStream0);
				}
				else
				{
					if (PptDocumentLoader.isCurrentUserValid(sourceStream0))
					{
						// A valid current-user record counts as encrypted with code 1, and no file
						// system is opened.
						encrypted = true;
						loadFormat = 1;
					}
					else
					{
						loadFormat = 1;
						rewind(input);
						wordDocument = PptDocumentLoader.openFileSystem(input);
					}
				}
			}
			catch (ComparisonException ex)
			{
				loadFormat = 255;
			}
			catch (LoadException ex)
			{
				loadFormat = 255;
			}
		}
		// The caller's own stream is left open.
		if (input != sourceStream0)
		{
			input.dispose();
		}
	}

	// Maps the file extension of an encrypted package to a load format code.
	private int detectPresentationFormat(InputOutputStream input)
	{
		// Precondition: called only after encrypted has been set.
		Check.check(isEncrypted());

		DocumentRecord header = BitOps.castTo(input, DocumentRecord.class);
		if (header == null)
		{
			// A null header falls back to code 3.
			return 3;
		}
		// The position in extensions picks the code; for example, the type matching ".potx" is
		// index 1 and gives 6, and any unmatched index gives 3.
		switch (extensions.indexOf(RecordType.fromCode(header.getType())))
		{
			case 0:
				return 4;
			case 1:
				return 6;
			case 2:
				return 7;
			case 3:
				return 8;
			case 4:
				return 9;
			default:
				return 3;
		}
	}

	private int detectSpreadsheetFormat()
	{
		Check.check(BitOps.isInstanceOf(document, com.belvovio.comparison.internal.shapes.packaging.SpreadsheetDocument.class));

		// The workbook summary's application indexes the presets: indexes 0 to 5 map to 3, 7, 4,
		// 8, 6 and 9, and anything else gives 255.
		switch (PresetTypes.getPresetIndex(((com.belvovio.comparison.internal.shapes.packaging.SpreadsheetDocument)document).getWorkbook().getSummary().getApplication(), 0))
		{
			case 0:
				return 3;
			case 1:
				return 7;
			case 2:
				return 4;
			case 3:
				return 8;
			case 4:
				return 6;
			case 5:
				return 9;
			default:
				return 255;
		}
	}

	private void rewind(InputOutputStream input)
	{
		// Returns to offset 0 so that each probe reads from the start.
		input.seek(0, 0);
	}
}
