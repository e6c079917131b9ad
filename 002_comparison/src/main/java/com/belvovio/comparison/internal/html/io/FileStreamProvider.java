/*
 * Splits one file path into directory, base name and extension once, at construction. Each
 * getStream call then creates a file in that directory and wraps it as an output stream. Whenever
 * the path did not supply a name or an extension, the caller's defaults fill that part in. Streams
 * are released one by one through releaseStream, and the provider itself holds nothing to free.
 */
package com.belvovio.comparison.internal.html.io;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.PathUtils;
import com.belvovio.comparison.internal.formatting.StringFormatter;

@ApiMarker
@DocReferenceAttribute(reference = "T:Aspose.Html.Util.SpecifiedFileStreamProvider")
public class FileStreamProvider implements OutputStreamProvider {
	@FieldAttribute
	@Cached
	@DocReferenceAttribute(reference = "F:Aspose.Html.Util.SpecifiedFileStreamProvider.fileDir")
	private final String fileDir;
	@FieldAttribute
	@Cached
	@DocReferenceAttribute(reference = "F:Aspose.Html.Util.SpecifiedFileStreamProvider.fileExtension")
	private final String fileExtension;
	@FieldAttribute
	@Cached
	@DocReferenceAttribute(reference = "F:Aspose.Html.Util.SpecifiedFileStreamProvider.fileName")
	private final String fileName;

	
	/**
	 Constructor for FileStreamProvider class.
	 @param path The file path whose directory, name and extension are used for the created streams.
	 **/
	@ApiMarker
	@DocReferenceAttribute(reference = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.#ctor(string)")
	public FileStreamProvider(String path) {
		// The three parts are computed once here and reused by every later getStream call.
		fileDir = PathUtils.getDirectoryName(path);
		fileName = PathUtils.getFileNameWithoutExtension(path);
		fileExtension = PathUtils.getExtension(path);
	}

	
	/**
	 * Has nothing to free, because each created stream is handed to the caller and released
	 * separately.
	 */
	@Override
	@ApiMarker
	@DocReferenceAttribute(reference = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.Dispose()")
	public final void dispose() {
	}

	@Override
	@ApiMarker
	@DocReferenceAttribute(reference = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.GetStream(string,string)")
	public final WrappedOutputStream getStream(String defaultName, String defaultExtension) {
		// Falls back to the caller's default only when the path part came back null.
		String baseName = this.fileName != null ? this.fileName : defaultName;
		String extension = this.fileExtension != null ? this.fileExtension : defaultExtension;
		// The extension is appended with no separator, so it must carry its own dot; for example,
		// ".html" after "report" gives "report.html".
		String s = StringFormatter.format("{0}{1}", new Object[]{baseName, extension});

		// The wrapped stream is built without a uri, so getUri on it returns null.
		return WrappedOutputStream.wrap(FileUtils.create(PathUtils.combine(fileDir, s)));
	}

	
	@Override
	@ApiMarker
	@DocReferenceAttribute(reference = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.GetStream(string,string,int)")
	public final WrappedOutputStream getStream(String defaultName, String defaultExtension, int index) {
		String baseName = this.fileName != null ? this.fileName : defaultName;
		String extension = this.fileExtension != null ? this.fileExtension : defaultExtension;
		// The index goes between the name and the extension after an underscore, so index 2 gives
		// "report_2.html"; repeating an index yields the same file name.
		String s = StringFormatter.format("{0}_{1}{2}", new Object[]{baseName, index, extension});

		return WrappedOutputStream.wrap(FileUtils.create(PathUtils.combine(fileDir, s)));
	}

	@Override
	@ApiMarker
	@DocReferenceAttribute(reference = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.ReleaseStream(Stream)")
	public final void releaseStream(WrappedOutputStream stream) {
		// A null stream is ignored rather than causing an error.
		if (stream != null)
			stream.dispose();
	}
}
