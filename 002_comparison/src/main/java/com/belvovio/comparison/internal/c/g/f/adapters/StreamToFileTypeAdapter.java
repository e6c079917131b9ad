package com.belvovio.comparison.internal.c.g.f.adapters;

import com.belvovio.comparison.internal.c.a.c.CellsException;
import com.belvovio.comparison.internal.c.a.c.LoadOptions;
import com.belvovio.comparison.internal.c.a.c.Workbook;
import com.belvovio.comparison.internal.c.a.d.Diagram;
import com.belvovio.comparison.internal.c.a.d.DiagramException;
import com.belvovio.comparison.internal.c.a.i.Image;
import com.belvovio.comparison.internal.c.a.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.comparison.internal.c.a.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.ms.System.Text.RegularExpressions.Regex;
import com.belvovio.comparison.internal.c.a.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.pd.CgmLoadOptions;
import com.belvovio.comparison.internal.c.a.pd.Document;
import com.belvovio.comparison.internal.c.a.pd.EpubLoadOptions;
import com.belvovio.comparison.internal.c.a.pd.XpsLoadOptions;
import com.belvovio.comparison.internal.c.a.s.IPresentationInfo;
import com.belvovio.comparison.internal.c.a.s.InvalidPasswordException;
import com.belvovio.comparison.internal.c.a.s.PptUnsupportedFormatException;
import com.belvovio.comparison.internal.c.a.s.PptxUnsupportedFormatException;
import com.belvovio.comparison.internal.c.a.s.Presentation;
import com.belvovio.comparison.internal.c.a.s.PresentationFactory;
import com.belvovio.comparison.internal.c.a.t.Project;
import com.belvovio.comparison.internal.c.a.t.TasksReadingException;
import com.belvovio.comparison.internal.c.a.w.FileFormatInfo;
import com.belvovio.comparison.internal.c.a.w.FileFormatUtil;
import com.belvovio.comparison.internal.o.a.c.compress.archivers.ArchiveStreamFactory;
import com.belvovio.comparison.internal.o.a.c.compress.archivers.tar.TarArchiveInputStream;
import com.belvovio.comparison.utils.io.stream.LicenseStream;
import com.belvovio.comparison.utils.ComparisonLogger2;
import com.belvovio.comparison.utils.common.StreamCloser;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stream to file type convertor
 */
public class StreamToFileTypeAdapter {
    private static ComparisonLogger2 logUtils = ComparisonLogger2.getLogger(StreamToFileTypeAdapter.class);

    public long streamToFileType(LicenseStream stream) {
    	return streamToFileType(stream, null);
    }

	public long streamToFileType(LicenseStream stream, String password) {
		long fileFormat;
		fileFormat = detectIfImage(stream);
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfCad(stream);
		}
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfPdf(stream);
		}
		if (fileFormat == -1) {
			stream.setPosition(0);
			fileFormat = detectIfSlides(stream, password);
		}
		if (fileFormat == -1) {
			stream.setPosition(0);
			fileFormat = detectIfCells(stream, password);
		}
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfMail(stream);
		}
		if (fileFormat == -1)
			fileFormat = detectIfMht(stream);
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfDiagram(stream);
		}
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfWords(stream);
		}
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfTasks(stream);
		}
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfEpub(stream);
		}
		if (fileFormat == -1)
		{
			stream.setPosition(0);
			fileFormat = detectIfXps(stream);
		}
		if (fileFormat == -1)
			fileFormat = detectIfCadWithAspose(stream);
		if (fileFormat == -1)
			fileFormat = detectIfNote(stream);
		if (fileFormat == -1)
			fileFormat = detectIfPcl(stream);
		if (fileFormat == -1)
			fileFormat = detectImageWithAspose(stream);
		if (fileFormat == -1)
			fileFormat = detectIfArchive(stream);
		return fileFormat;
	}

	private long detectIfImage(LicenseStream stream) {
		long result;
		stream.setPosition(0);
		Dictionary<String, Long> signaturesDictionary = new Dictionary<String, Long>();
		signaturesDictionary.addItem("FF-D8-FF-E0", 32L);
		signaturesDictionary.addItem("FF-D8-FF-E1", 32L);
		signaturesDictionary.addItem("FF-D8-FF-DB", 32L);
		signaturesDictionary.addItem("42-4D", 35L);
		signaturesDictionary.addItem("89-50-4E-47-0D-0A-1A-0A", 33L);
		signaturesDictionary.addItem("49-49-2A-00", 29L);
		signaturesDictionary.addItem("4D-4D-00-2A", 29L);
		signaturesDictionary.addItem("47-49-46-38-37-61", 34L);
		signaturesDictionary.addItem("47-49-46-38-39-61", 34L);
		// ICO
		signaturesDictionary.addItem("00-00-01-00", 36L);
		// PSD
		signaturesDictionary.addItem("38-42-50-53", 37L);
		// djvu
		signaturesDictionary.addItem("41-54-26-54-46-4F-52-4D", 58L);
		// wmf
		signaturesDictionary.addItem("D7-CD-C6-9A", 59L);
		// emf
		signaturesDictionary.addItem("01-00-00-00", 60L);
		// dicom
		signaturesDictionary.addItem("44-49-43-4D", 61L);
		// jp2
		signaturesDictionary.addItem("00-00-00-0C-6A-50-20-20-0D-0A-87-0A-00-00-00-14-66-74-79-70-6A-70-6D-20", 90L);
		signaturesDictionary.addItem("00-00-00-0C-6A-50-20-20-0D-0A-87-0A", 84L);
		signaturesDictionary.addItem("FF-4F-FF-51", 86L);
		signaturesDictionary.addItem("C5-D0-D3-C6", 92L);
		signaturesDictionary.addItem("FF-D8-FF-F7", 156L);

		Iterator<String> iterator = signaturesDictionary.getKeys().iterator();
		try {
			while (iterator.hasNext()) {
				String item = iterator.next();
				String strFormat;
				try {
					strFormat = BitConverter.toString(readExactly(stream, StringExtensions.split(item, '-').length));
					stream.seek(0, 0);
				} catch (com.belvovio.comparison.internal.c.a.ms.System.IO.EndOfStreamException e) {
					logUtils.logException("5305fa34-5991-4a9e-81da-94845041f655", e, true);
					return -1;
				}

				if (StringExtensions.equals(strFormat, item)) {
					if (signaturesDictionary.get_Item(item) == 29) {
						long imgFileFormat = Image.getFileFormat(stream.toInputStream());

						if (imgFileFormat == 65536) {
							return 67;
						}
					}
					if (signaturesDictionary.get_Item(item) == 84) {
						try {
							String strFormat1 = BitConverter.toString(readExactly(stream, 24));
							stream.seek(0, 0);

							if (StringExtensions.endsWith(strFormat1, "66-74-79-70-6A-70-78-20")) {
								return 88; // jpx
							}
						} catch (Exception e) {
							logUtils.logException("8677923b-f59d-460c-b7a8-8abb7b9d0684", e, true);
							return -1;
						}
					}

					return signaturesDictionary.get_Item(item);
				}
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// dcm
		try {
			String strFormat = BitConverter.toString(readExactly(stream, 132));
			if (StringExtensions.endsWith(strFormat, "44-49-43-4D")) {
				return 61;
			}
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("408882d4-3877-49e3-934d-e4e99356b57b - The file was detected as not image");
		}

		// webp
		try {
			String signature = Encoding.getASCII().getString(readExactly(stream, 12));
			if (Regex.isMatch(signature, "^(RIFF)(.){4}(WEBP)$")) {
				return 64;
			}
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("984fe361-4d54-4528-bfb2-9b40a2380a08 - The file was detected as not image");
		}

		try {
			String signature = BitConverter.toString(readExactly(stream, 11));
			stream.seek(0, 0);
			if (signature.startsWith("52-49-46-46") && signature.endsWith("43-4D-58")) { // RIFF CMX
				return 106;
			}
		} catch (Exception e) {
			logUtils.logFailure("ae5ff7d3-0ac8-47ac-a951-8b7f5d34e303", e);
			return -1;
		}

		try {
			String signature = BitConverter.toString(readExactly(stream, 11));
			stream.seek(0, 0);
			if (StringExtensions.startsWith(signature, "52-49-46-46")
					&& StringExtensions.endsWith(signature, "43-4D-58"))
				return 106;
		} catch (java.lang.RuntimeException e) {
			return -1;
		}

		try {
			stream.seek(0, 0);
			byte[] temp = readExactly(stream, 81);

			String str = Encoding.getASCII().getString(temp);
			if (!StringExtensions.endsWith(str, "application/vnd.oasis.opendocument.graphics"))
				return -1;
		} catch (com.belvovio.comparison.internal.c.a.ms.System.IO.EndOfStreamException e) {
			logUtils.logFailure("92040de3-8dec-4b61-9b02-f573d1566cee", e, true);
			return -1;
		}
		result = 85; // ODG
		return result;
	}

	private long detectIfCad(LicenseStream stream) {
		stream.setPosition(0);
		Dictionary<String, Long> signaturesDictionary = new Dictionary<String, Long>();
		signaturesDictionary.addItem("41-43-31-30", 57L);
		signaturesDictionary.addItem("20-20-30-0D", 56L);
		signaturesDictionary.addItem("20-20-30-0A", 56L);
		signaturesDictionary.addItem("28-44-57-46-20-56", 75L);

		return detectFileType(stream, signaturesDictionary);
	}

	private long detectIfMht(LicenseStream stream) {
		stream.setPosition(0);
		Dictionary<String, Long> signaturesDictionary = new Dictionary<String, Long>();
		signaturesDictionary.addItem("4D-49-4D-45-2D-56-65-72-73-69-6F-6E-3A-20-31-2E", 45L);
		signaturesDictionary.addItem("46-72-6F-6D-3A-20", 45L);

		return detectFileType(stream, signaturesDictionary);
	}

	private long detectIfPdf(LicenseStream stream) {
		stream.setPosition(0);
		Dictionary<String, Long> signaturesDictionary = new Dictionary<String, Long>();
		signaturesDictionary.addItem("25-50-44-46", 22L);
		signaturesDictionary.addItem("25-21-50-53", 91L);
		signaturesDictionary.addItem("00-3F-00", 95L);

		long foundType = detectFileType(stream, signaturesDictionary);
		if(foundType == 95L)
		{
			foundType = detectIfCgm(stream);
		}
		return foundType;
	}

	private long detectIfWords(LicenseStream stream) {
		long result = -1;
		stream.setPosition(0);
		Dictionary<Integer, Long> fileFormatTypes = new Dictionary<Integer, Long>();
		fileFormatTypes.addItem(10, 0L);
		fileFormatTypes.addItem(20, 2L);
		fileFormatTypes.addItem(11, 3L);
		fileFormatTypes.addItem(23, 4L);
		fileFormatTypes.addItem(22, 5L);
		fileFormatTypes.addItem(21, 1L);
		fileFormatTypes.addItem(30, 6L);
		fileFormatTypes.addItem(62, 7L);
		fileFormatTypes.addItem(60, 8L);
		fileFormatTypes.addItem(61, 10L);
		fileFormatTypes.addItem(50, 25L);
		fileFormatTypes.addItem(52, 63L);

		try {
			FileFormatInfo fileFormatInfo = FileFormatUtil.detectFileFormat(stream.toInputStream());
			if (fileFormatTypes.containsKey(fileFormatInfo.getLoadFormat())) {
				result = fileFormatTypes.get_Item(fileFormatInfo.getLoadFormat());
			}
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("68d8f21d-0eb4-48ef-8edb-2915c9ddeb64 - The file was detected as not words");
		}
		if (result == 7) {
			result = parseForOtherTextFormats(stream);
		}
		return result;
	}

	private long detectIfCells(LicenseStream stream, String password) {
		stream.setPosition(0);
		Dictionary<Integer, Long> fileFormatTypes = new Dictionary<Integer, Long>();
		fileFormatTypes.addItem(6, 12L);
		fileFormatTypes.addItem(5, 11L);
		fileFormatTypes.addItem(1, 15L);
		fileFormatTypes.addItem(14, 9L);
		fileFormatTypes.addItem(55, 65L);
		fileFormatTypes.addItem(16, 14L);
		fileFormatTypes.addItem(7, 13L);
		fileFormatTypes.addItem(46, 12L);
		fileFormatTypes.addItem(52, 110L);
		fileFormatTypes.addItem(8, 82L);
		fileFormatTypes.addItem(9, 83L);
		fileFormatTypes.addItem(10, 151L);
		fileFormatTypes.addItem(59, 158L);

		try {
			com.belvovio.comparison.internal.c.a.c.FileFormatInfo fileFormatInfo = com.belvovio.comparison.internal.c.a.c.FileFormatUtil.detectFileFormat(stream.toInputStream());
			if (fileFormatTypes.containsKey(fileFormatInfo.getFileFormatType())) {
				if (fileFormatInfo.isEncrypted()) {
					try {
						LoadOptions loadOptions = new LoadOptions();
						loadOptions.setPassword(password);
						stream.setPosition(0);
						new Workbook(stream.toInputStream(), loadOptions);
					} catch (CellsException e) {
						if (e.getMessage() == null || !(e.getMessage().contains("format is not supported") || e.getMessage().contains("Invalid password"))) {							
							ComparisonLogger2.getLogger(getClass()).d("dcd7e507-0a2d-49d3-a4a8-4ebaf691c55c", e);							
						}
						else
							ComparisonLogger2.getLogger(getClass()).d("1730f9e3-d39e-4793-9fff-8e57387fb086", e, true);
						return -1;
					}  catch (java.lang.NoClassDefFoundError e) {
						ComparisonLogger2.getLogger(getClass()).d("dcd7e507-0a2d-49d3-a4a8-4ebaf691c55c", e);
						return -1;
					}
				}
				return fileFormatTypes.get_Item(fileFormatInfo.getFileFormatType());
			}
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("0518a06c-962a-437e-be0d-900493a2ae0f - The file was detected as not cells");
			return -1;
		}
		return -1;
	}

	private long detectIfSlides(LicenseStream stream, String password) {
		stream.setPosition(0);
		Dictionary<Integer, Long> fileFormatTypes = new Dictionary<Integer, Long>();
		fileFormatTypes.addItem(5, 21L);
		fileFormatTypes.addItem(1, 17L);
		fileFormatTypes.addItem(3, 19L);
		fileFormatTypes.addItem(4, 20L);
		fileFormatTypes.addItem(10, 62L);
		fileFormatTypes.addItem(6, 78L);
		fileFormatTypes.addItem(9, 79L);
		fileFormatTypes.addItem(7, 80L);
		fileFormatTypes.addItem(8, 81L);

		PresentationFactory presentationFactory = new PresentationFactory();
		try {
			IPresentationInfo presentationInfo = presentationFactory
					.getPresentationInfo(stream.toInputStream());
			if (fileFormatTypes.containsKey(presentationInfo.getLoadFormat())) {
				if (presentationInfo.isEncrypted()) {
					try {
						com.belvovio.comparison.internal.c.a.s.LoadOptions loadOptions = new com.belvovio.comparison.internal.c.a.s.LoadOptions();
						loadOptions.setPassword(password);
						stream.setPosition(0);
						new Presentation(stream.toInputStream(), loadOptions);
					} catch (InvalidPasswordException e) {
						ComparisonLogger2.getLogger(getClass()).d("df0b4beb-a019-4dfd-9651-775d5596f3de", e, true);						
						return -1;
					}
				}
				return fileFormatTypes.get_Item(presentationInfo.getLoadFormat());
			}
		} catch (PptxUnsupportedFormatException e) {
			logUtils.d("7dd41b97-6b1c-4c5a-ad2b-0b3272390018", e, true);
			return -1;
		} catch (PptUnsupportedFormatException e) {
			logUtils.d("7dd41b97-6b1c-4c5a-ad2b-0b3272390018", e, true);
			return -1;
		} catch (java.lang.NoClassDefFoundError e) {
			logUtils.d("7dd41b97-6b1c-4c5a-ad2b-0b3272390018", e);
			return -1;
		} catch (Exception e) {
			logUtils.w("426c86b8-5d86-473c-8350-4f92ef10e55e - The file was detected as not slides");
			return -1;
		}
		return -1;
	}

	private long detectIfMail(LicenseStream stream) {
		long result = -1;
		stream.setPosition(0);
		Dictionary<Integer, Long> fileFormatTypes = new Dictionary<Integer, Long>();
		fileFormatTypes.addItem(2, 43L);
		fileFormatTypes.addItem(4, 44L);
		fileFormatTypes.addItem(1, 42L);
		fileFormatTypes.addItem(8, 93L);
		fileFormatTypes.addItem(7, 94L);
		fileFormatTypes.addItem(6, 100L);

		try {
			com.belvovio.comparison.internal.c.a.e.FileFormatInfo fileFormatInfo = com.belvovio.comparison.internal.c.a.e.FileFormatUtil.detectFileFormat(stream.toInputStream());
			if (fileFormatTypes.containsKey(fileFormatInfo.getFileFormatType())) {
				result = fileFormatTypes.get_Item(fileFormatInfo.getFileFormatType());
			}
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("5d607c95-c968-4ab1-9292-ec81c27fc1dc - The file was detected as not mail");
		}
		return result;
	}

	private long detectIfDiagram(LicenseStream stream) {
		long result = -1;
		stream.setPosition(0);
		Dictionary<Integer, Long> fileFormatTypes = new Dictionary<Integer, Long>();
		fileFormatTypes.addItem(7, 47L);
		fileFormatTypes.addItem(1, 46L);
		fileFormatTypes.addItem(4, 51L);
		fileFormatTypes.addItem(0, 53L);
		fileFormatTypes.addItem(8, 70L);
		fileFormatTypes.addItem(2, 50L);
		fileFormatTypes.addItem(3, 48L);
		fileFormatTypes.addItem(5, 49L);
		fileFormatTypes.addItem(9, 69L);
		fileFormatTypes.addItem(42, 72L);
		fileFormatTypes.addItem(43, 73L);
		fileFormatTypes.addItem(11, 73L);
		fileFormatTypes.addItem(44, 74L);

		try {
			com.belvovio.comparison.internal.c.a.d.FileFormatInfo fileFormatInfo = com.belvovio.comparison.internal.c.a.d.FileFormatUtil.detectFileFormat(stream.toInputStream());
			if (fileFormatTypes.containsKey(fileFormatInfo.getFileFormatType())) {
				result = fileFormatTypes.get_Item(fileFormatInfo.getFileFormatType());
			}
		} catch (java.lang.NoClassDefFoundError e) {
			result = -1;
		} catch (Exception e) {
			logUtils.w("a4ae9424-2fdc-433f-b666-e67d9d19c2bb - The file was detected as not diagram");
		}
		if (result == 53) {
			result = detectIfVdx(stream);
		}
		if (result == -1) {
			result = detectIfVdw(stream);
		}
		return result;
	}

	private long detectIfTasks(LicenseStream stream) {
		try {
			new Project(stream.toInputStream());
			return 41;
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (TasksReadingException e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("4c9b8c5b-312e-4998-939f-6660b0722f58 - The file was detected as not tasks");
		}
		return -1;
	}

	private long detectIfEpub(LicenseStream stream) {
		try {
			stream.setPosition(0);
			new Document(stream.toInputStream(), new EpubLoadOptions());
			return 27;
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("95bcdd3b-ae6f-41c2-a89a-d0348907cfd6 - The file was detected as not epub");
		}
		return -1;
	}

	private long detectIfPcl(LicenseStream stream) {
		String s = Encoding.getDefault().getString(stream.toBytes());
		boolean isPcl = Regex.isMatch(s, "PJL ENTER LANGUAGE=PCL", 66);
		if (isPcl) {
			return 98;
		}
		return -1;
	}

	private long detectIfXps(LicenseStream stream) {
		try {
			stream.setPosition(0);
			new Document(stream.toInputStream(), new XpsLoadOptions());
			return 28;
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("c60fa371-00cc-4173-b4ec-7ed88b1e575e - The file was detected as not xps");
		}
		return -1;
	}

	private long detectIfVdx(LicenseStream stream) {
		try {
			stream.setPosition(0);
			new Diagram(stream.toInputStream(), 0);
			return 53;
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (DiagramException e) {
			return -1;
		} catch (IllegalStateException e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("4ee873e1-9811-4f4d-902e-2c2663a9f17b - The file was detected as not vdx");
		}
		return -1;
	}

	private long detectIfVdw(LicenseStream stream) {
		try {
			stream.setPosition(0);
			new Diagram(stream.toInputStream(), 6);
			return 52;
		} catch (java.lang.NoClassDefFoundError e) {
			return -1;
		} catch (IllegalStateException e) {
			return -1;
		} catch (Exception e) {
			logUtils.w("70e07085-a5ac-4f19-8ad4-b3fe48ad1b09 - The file was detected as not vdw");
		}
		return -1;
	}

	private long detectIfCadWithAspose(LicenseStream stream) {
		long result = -1;
		stream.setPosition(0);
		Dictionary<Long, Long> fileFormatTypes = new Dictionary<Long, Long>();
		fileFormatTypes.addItem(29L, 68L);
		fileFormatTypes.addItem(30L, 68L);
		fileFormatTypes.addItem(31L, 68L);
		fileFormatTypes.addItem(52L, 76L);
		fileFormatTypes.addItem(51L, 77L);
		fileFormatTypes.addItem(56L, 96L);
		fileFormatTypes.addItem(55L, 97L);
		fileFormatTypes.addItem(66L, 155L);
		fileFormatTypes.addItem(67L, 155L);
		fileFormatTypes.addItem(68L, 155L);
		fileFormatTypes.addItem(69L, 155L);
		fileFormatTypes.addItem(70L, 155L);
		fileFormatTypes.addItem(57L, 155L);
		fileFormatTypes.addItem(58L, 155L);
		fileFormatTypes.addItem(59L, 155L);
		fileFormatTypes.addItem(60L, 155L);
		fileFormatTypes.addItem(61L, 155L);
		fileFormatTypes.addItem(64L, 155L);
		fileFormatTypes.addItem(65L, 155L);

		long fileFormat = com.belvovio.comparison.internal.c.a.cd.Image.getFileFormat(stream.toInputStream());
		if (fileFormatTypes.containsKey(fileFormat)) {
			result = fileFormatTypes.get_Item(fileFormat);
		}
		return result;
	}

	private long detectIfNote(LicenseStream stream) {
		stream.setPosition(0);
		Dictionary<String, Long> signaturesDictionary = new Dictionary<String, Long>();
		signaturesDictionary.addItem("E4-52-5C-7B-8C-D8-A7-4D-AE-B1-53-78-D0-29-96-D3", 71L);

		Iterator<String> iterator = signaturesDictionary.getKeys().iterator();
		try {
			while (iterator.hasNext()) {
				String item = iterator.next();
				String strFormat = BitConverter.toString(readExactly(stream, StringExtensions.split(item, '-').length));
				if (StringExtensions.equals(strFormat, item)) {
					return signaturesDictionary.get_Item(item);
				}
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return -1;
	}

	private long detectIfCgm(LicenseStream stream) {
		try {
			stream.setPosition(0);
			new Document(stream.toInputStream(), new CgmLoadOptions());

			return 95;
		} catch (Exception e) {
			logUtils.logMessage("3fdcf20f-7178-4858-8296-791d89db9892");
		}
		return -1;
	}

	private long detectIfArchive(LicenseStream stream) {
		stream.setPosition(0);
		Dictionary<String, Long> signaturesDictionary = new Dictionary<String, Long>();
		signaturesDictionary.addItem("50-4B-03-04", 38L);//zip
		signaturesDictionary.addItem("42-5A-68", 109L);//bzip2
		signaturesDictionary.addItem("1F-8B-08", 154L);//GZ

		for (String key : signaturesDictionary.getKeys()) {
			if (BitConverter.toString(readExactly(stream, key.split("-").length)).equals(key))
				return signaturesDictionary.get_Item(key);
		}
		
		//TAR

		TarArchiveInputStream archiveInputStream = null;
		try {
			stream.setPosition(0);
			archiveInputStream = (TarArchiveInputStream)(Object) new ArchiveStreamFactory().createArchiveInputStream("tar",
					stream.toInputStream());
			if (archiveInputStream.getNextEntry() != null) {
				return 101;
			}
		} catch (Exception e) {
			logUtils.logMessage("3fdcf20f-7178-4858-8296-791d89db9892");
		}
		finally {
			StreamCloser.closeStreams(archiveInputStream);
		}
		return -1;
	}

	private long detectImageWithAspose(LicenseStream stream) {
		long result = -1;
		stream.setPosition(0);
		Dictionary<Long, Long> fileFormatTypes = new Dictionary<Long, Long>();
		fileFormatTypes.addItem(524288L, 103L);
		long fileFormat = com.belvovio.comparison.internal.c.a.i.Image.getFileFormat(stream.toInputStream());
		if (fileFormatTypes.containsKey(fileFormat)) {
			result = fileFormatTypes.get_Item(fileFormat);
		}
		return result;
	}

	private byte[] readExactly(LicenseStream stream, int count) {
		stream.setPosition(0);
		byte[] buffer = new byte[count];

		int offset = 0;
		while (offset < count) {
			int cntRead = stream.read(buffer, offset, count - offset);
			if (cntRead == 0)
				throw new com.belvovio.comparison.internal.c.a.ms.System.IO.EndOfStreamException();

			offset += cntRead;
		}
		Debug.assert_(offset == count);

		return buffer;
	}

	private long parseForOtherTextFormats(LicenseStream stream) {
		stream.setPosition(0); 
		String html = Encoding.getDefault().getString(stream.toBytes());

		if (Regex.isMatch(html, "(<\\?xml\\b[^>]*\\?>)?<svg\\b[^>]*>([\\s\\S]*?)</svg>",
				4)) {
			return 54; // svg
		}

		if (Regex.isMatch(html, "<\\?xml\\b[^>]*\\?>", 4)) {
			return 23; // xml
		}

		if (Regex.isMatch(html, "\\\\documentclass(.*)\\{article\\}",
				4)) {
			return 66; // latex
		}

		if (Regex.isMatch(html, "ISO-10303-21;", 4)) {
			return 77; // step
		}

		if (Regex.isMatch(html, "IGES\\ V", 4)) {
			return -1; // iges
		}

		if (Regex.isMatch(html, "\u0003IN;PA;PU0,0;", // 0x03 is the etx
														// character
				4)) {
			return -1; // hpgl
		}
		if (Regex.isMatch(html, "^(?=.*Date )(?=.*From: )(?=.*To: )(?=.*Subject: ).*$",
				78)) {
			return 43; // EmL MHT
		}

		Pattern pattern = Pattern.compile("^(.*$)",
				Pattern.MULTILINE);
		Matcher matches = pattern.matcher(html);
		String finalString;
		if (matches.find()) {
			finalString = matches.group();
			// tab-separated: every line has as many tabs as the first one
			if (Regex.matches(html, "\\t").getCount() > 0) {
				if (Regex.matches(html, "\\t").getCount() == (Regex.matches(html, "\\n").getCount() + (html.endsWith("\n") ? 0 : 1))
						* (Regex.matches(finalString, "\\t").getCount())) {
					return 99;
				}
			}
		}

		char[] delimiters = { '\n' };
		logUtils.e("24392b83-bd80-48a1-9b94-9199e54e9a4d - it can cause errors!!!");
		String firstRow = html.split(String.valueOf(delimiters[0]))[0].trim();
		String usingPattern = "^.*using.{2,};$";
		String namespacePattern = "^.*namespace\\s\\S{1,}$";
		String importsPattern = "^.*Imports\\s\\S{1,}$";
		String namespaceVbPattern = "^.*Namespace\\s\\S{1,}$";

		if (Regex.isMatch(firstRow, usingPattern)) {
			return 104; // c#
		}
		if (Regex.isMatch(firstRow, namespacePattern)) {
			return 104; // c#
		}
		if (Regex.isMatch(firstRow, importsPattern)) {
			return 105; // vb
		}
		if (Regex.isMatch(firstRow, namespaceVbPattern)) {
			return 105; // vb
		}

		if (StringExtensions.startsWith(html, "MPX,Microsoft Project For Windows,")) {
			return 153; //mpx
		}
		return 7;
	}

	private long detectFileType(LicenseStream stream, Dictionary<String, Long> signaturesDictionary) {
		long result = -1;
		Iterator<String> iterator = signaturesDictionary.getKeys().iterator();
		try {
			while (iterator.hasNext()) {
				String item = iterator.next();
				String strFormat;
				try {
					strFormat = BitConverter.toString(readExactly(stream, StringExtensions.split(item, '-').length));
					if (StringExtensions.equals(strFormat, item)) {
						result = signaturesDictionary.get_Item(item);
					}
				} catch (java.lang.RuntimeException e) {
					return -1;
				}
			}
			return result;
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}
}
