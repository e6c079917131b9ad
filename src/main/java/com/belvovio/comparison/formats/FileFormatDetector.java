/*
 * Maps file names and FileType values to a ComparisonType by extension, and picks one comparison
 * type for a pair of files. Eleven extension lists are built in the static initializer and
 * registered as keys of typeByExtensions. Every type lookup runs through getTypeByExtension, which
 * scans those entries. resolveComparisonType combines two such lookups, and the text and HTML
 * lists also answer the isTextOrHtml checks.
 */
package com.belvovio.comparison.formats;

import com.belvovio.comparison.common.exceptions.FileFormatException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.result.FileType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileFormatDetector {
	private static final Object cacheLock;
	/**
	 * Keyed by whole lists and written only in the static initializer. No extension appears in two
	 * lists, so the HashMap's unordered iteration cannot change which type a lookup returns.
	 */
	private static final Map<List<String>, ComparisonType> typeByExtensions;
	private static final List<String> textExtensions;
	private static final List<String> wordExtensions;
	private static final List<String> cellExtensions;
	private static final List<String> slideExtensions;
	private static final List<String> pdfExtensions;
	private static final List<String> imageExtensions;
	private static final List<String> emailExtensions;
	private static final List<String> noteExtensions;
	private static final List<String> htmlExtensions;
	private static final List<String> diagramExtensions;
	private static final List<String> svgExtensions;
	
	static {
		cacheLock = new Object();
		typeByExtensions = new HashMap<>();
		textExtensions = Arrays.asList("txt", "as", "as3", "asm", "bat", "cmd", "c", "cpp", "cc", "cxx", "h", "hh", "hxx", "hpp", "cmake", "cs", "csx", "cake", "diff", "patch", "rej", "groovy", "gvy", "gradle", "haml", "js", "es6", "mjs", "pac", "json", "bowerrc", "jshintrc", "jscsrc", "webmanifest", "js.map", "har", "java", "less", "log", "make", "mk", "md", "mkd", "mdwn", "mdown", "markdown", "markdn", "mdtxt", "mdtext", "ml", "mli", "mm", "m", "php", "php4", "php5", "phtml", "ctp", "pl", "pm", "pod", "t", "psgi", "p6", "pl6", "pm6", "nqp", "properties", "cfg", "conf", "directory", "py", "rpy", "pyw", "cpy", "gyp", "gypi", "pyi", "ipy", "rst", "rb", "erb", "rjs", "gemspec", "ru", "podspec", "rbi", "rake", "sass", "scss", "scala", "sbt", "sc", "sh", "bash", "bashrc", "ebuild", "sql", "dsql", "vim", "yaml", "yml", "install", "profile");
		wordExtensions = Arrays.asList("doc", "docm", "docx", "dot", "dotm", "dotx", "rtf", "odt", "ott", "mobi");
		cellExtensions = Arrays.asList("xls", "xlsx", "xlsb", "csv", "ods", "xls2003", "xlsm");
		slideExtensions = Arrays.asList("ppt", "pps", "pptx", "ppsx", "odp", "otp", "potm", "ppsm", "pptm");
		pdfExtensions = Collections.singletonList("pdf");
		imageExtensions = Arrays.asList("djvu", "dcm", "dicom", "dxf", "dwg", "dwt", "bmp", "jpg", "jpeg", "png");
		emailExtensions = Arrays.asList("eml", "emlx", "mhtml", "msg", "mht");
		noteExtensions = Collections.singletonList("one");
		htmlExtensions = Collections.singletonList("html");
		diagramExtensions = Arrays.asList("vsd", "vss", "vst", "vdx", "vsdx");
		svgExtensions = Collections.singletonList("svg");
		
		typeByExtensions.put(wordExtensions, ComparisonType.WORDS);
		typeByExtensions.put(textExtensions, ComparisonType.TEXT);
		typeByExtensions.put(cellExtensions, ComparisonType.CELLS);
		typeByExtensions.put(slideExtensions, ComparisonType.SLIDES);
		typeByExtensions.put(pdfExtensions, ComparisonType.PDF);
		typeByExtensions.put(imageExtensions, ComparisonType.IMAGING);
		typeByExtensions.put(emailExtensions, ComparisonType.EMAIL);
		typeByExtensions.put(noteExtensions, ComparisonType.NOTE);
		typeByExtensions.put(htmlExtensions, ComparisonType.HTML);
		typeByExtensions.put(diagramExtensions, ComparisonType.DIAGRAM);
		typeByExtensions.put(svgExtensions, ComparisonType.SVG);
	}
	
	private FileFormatDetector() {
	}
	
	public static ComparisonType resolveComparisonType(String fileNameWithExtension1, String fileNameWithExtension2) {
		// The extensions used for the image test are the last piece of a split on '.', passed
		// through StringHelper.Sa. The types themselves come from getTypeByFileName.
		String[] str1 = StringHelper.split(fileNameWithExtension1, '.');
		String[] str2 = StringHelper.split(fileNameWithExtension2, '.');
		String extension1 = StringHelper.Sa(str1[str1.length - 1]);
		String extension2 = StringHelper.Sa(str2[str2.length - 1]);
		ComparisonType type1 = getTypeByFileName(fileNameWithExtension1);
		ComparisonType type2 = getTypeByFileName(fileNameWithExtension2);
		ComparisonType resultType;
		// Equal types win, including two UNDEFINED ones, which then fail at the final check. An
		// image paired with a file of any other known type gives DIFFERENT, as with a.png and
		// b.docx. Two other known but unequal types throw FileFormatException, as with a.docx and
		// b.pdf. When only one side is known, its type is used, so a.xyz with b.pdf gives PDF.
		if (type1 == type2) {
			resultType = type1;
		} else if (imageExtensions.contains(extension1) && !imageExtensions.contains(extension2) && getTypeByFileName(fileNameWithExtension2) != ComparisonType.UNDEFINED || !imageExtensions.contains(extension1) && imageExtensions.contains(extension2) && getTypeByFileName(fileNameWithExtension1) != ComparisonType.UNDEFINED) {
			resultType = ComparisonType.DIFFERENT;
		} else if (getTypeByFileName(fileNameWithExtension1) != ComparisonType.UNDEFINED && getTypeByFileName(fileNameWithExtension2) != ComparisonType.UNDEFINED) {
			throw new FileFormatException(type1.toString(), type2.toString());
		} else {
			if (getTypeByFileName(fileNameWithExtension1) == ComparisonType.UNDEFINED && getTypeByFileName(fileNameWithExtension2) != ComparisonType.UNDEFINED) {
				resultType = type2;
			} else if (getTypeByFileName(fileNameWithExtension1) != ComparisonType.UNDEFINED && getTypeByFileName(fileNameWithExtension2) == ComparisonType.UNDEFINED) {
				resultType = type1;
			} else {
				throw new UnsupportedFileFormatException();
			}
		}
		
		// Stops an UNDEFINED result that came from the equal-types branch.
		if (resultType == ComparisonType.UNDEFINED) {
			throw new UnsupportedFileFormatException();
		}
		return resultType;
	}
	
	public static ComparisonType getTypeByFileName(String filePath) {
		synchronized (cacheLock) {
			// 46 is the character code of '.', so the substring after the last dot is taken, for
			// example "docx" from "report.final.docx". With no dot, the whole name is used.
			int lastDotIndex = filePath.lastIndexOf(46);
			String extension;
			if (lastDotIndex == -1) {
				extension = filePath;
			} else {
				extension = filePath.substring(lastDotIndex + 1);
			}
			return getTypeByExtension(StringHelper.Sa(extension));
		}
	}
	
	public static ComparisonType getTypeByFileType(FileType fileType) {
		// Null and UNKNOWN both give UNDEFINED. Otherwise the first character of getExtension() is
		// dropped before StringHelper.Sa and the lookup, so ".docx" becomes "docx".
		if (fileType != FileType.UNKNOWN && fileType != null) {
			return getTypeByExtension(StringHelper.Sa(fileType.getExtension().substring(1)));
		} else {
			return ComparisonType.UNDEFINED;
		}
	}
	
	/**
	 * Returns the type of the first registered list that contains the exact string, or UNDEFINED
	 * when none does. Matching uses List.contains, so it is case-sensitive.
	 */
	private static ComparisonType getTypeByExtension(String extension) {
		for (Map.Entry<List<String>, ComparisonType> entry : typeByExtensions.entrySet()) {
			if (entry.getKey().contains(extension)) {
				return entry.getValue();
			}
		}
		
		return ComparisonType.UNDEFINED;
	}
	
	/**
	 * A blank or empty name, as judged by StringHelper.RY, is never text or HTML.
	 */
	public static boolean isTextOrHtmlFileName(String fileName) {
		if (StringHelper.RY(fileName)) {
			return false;
		} else {
			// Only the piece after the last '.' is tested against the text and HTML lists.
			String[] str = StringHelper.split(fileName, '.');
			String extension = StringHelper.Sa(str[str.length - 1]);
			return textExtensions.contains(extension) || htmlExtensions.contains(extension);
		}
	}
	
	public static boolean isTextOrHtmlFileType(FileType fileType) {
		if (fileType == FileType.UNKNOWN) {
			return false;
		} else {
			// The extension is not passed through StringHelper.Sa here, unlike the file-name variant.
			String extension = fileType.getExtension().substring(1);
			return textExtensions.contains(extension) || htmlExtensions.contains(extension);
		}
	}
	
	/**
	 * Only streams of type SeekableStream are read into text; any other stream yields StringHelper.uNY.
	 */
	public static String extractText(Stream2 stream) {
		if (stream instanceof SeekableStream) {
			SeekableStream seekableStream = (SeekableStream) stream;
			// The whole content from toArray is decoded with Charset2's default charset.
			byte[] b = seekableStream.toArray();
			return Charset2.getDefault().getString(b);
		} else {
			return StringHelper.uNY;
		}
	}
}
