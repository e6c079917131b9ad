/*
 * Turns a LoadRequest path into bytes wrapped in a LoadResult, reading from the local file system
 * or over HTTP. load first tries the path as an HTTP URL, then as a file: URI. Otherwise it
 * resolves the path against baseDirectory and tries HTTP and file reading again. Failures are not
 * thrown to the caller: LibraryException and IOException end up in the result's error field, and a
 * null or empty path returns an empty result at once.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.layout.PathUtils;
import com.belvovio.comparison.internal.engine.document.util.ConnectionReader;
import com.belvovio.comparison.internal.external.lib.pd.core.io.ByteBuffer2;
import com.belvovio.comparison.internal.external.lib.pd.core.io.FileSpec;
import com.belvovio.comparison.internal.external.lib.pd.core.io.FileStreamReader;
import com.belvovio.comparison.internal.external.lib.pd.core.io.FontNotFoundException;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.ArrayHelper;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.CssParser;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.LibraryException;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.ParserException;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads resource data from local files or HTTP URLs.
 */
public class ResourceLoader implements PdfContext {
    /**
     * Base directory used to resolve relative resource paths.
     */
    public String baseDirectory = "";
    /**
     * Fallback connection timeout, read only in downloadUrl, where it is passed on whenever the
     * request's own timeout is zero or negative.
     */
    private int timeoutMillis = -1;

    /**
     * Initializes a new instance of the {@link ResourceLoader} class   
     * using default resource directory.
     */
    public ResourceLoader() {
        this.baseDirectory = "";
    }

    @Override
    public final LoadResult load(LoadRequest request) {
        LoadResult result = new LoadResult(null, null);

        try {
            // Null and empty paths return before any URL, file or relative-path handling runs.
            if (request.path == null || "".equals(request.path))
                return new LoadResult(null, null);

            String path = request.path;
            if (PathUtils.isHttpUrl(path))
                return downloadUrl(path, request.timeout);

            // Only paths starting exactly with file:\ or file:/ count as file URIs; a bare file:
            // with no slash after it falls through to relative resolution.
            boolean result1;
            if (path != null) {
                if (0 == StringUtils.indexOf(path, "file:\\"))
                    result1 = true;
                else if (0 == StringUtils.indexOf(path, "file:/"))
                    result1 = true;
                else
                    result1 = false;
            } else
                result1 = false;
            boolean isFile = result1;

            if (isFile) {
                String filePath = path;
                // Drops the five-character file: prefix and turns forward slashes into
                // backslashes, so file:/C:/a/b.txt becomes \C:\a\b.txt.
                if (StringUtils.startsWith(path, "file:")) {
                    filePath = StringUtils.substringFrom(path, 5);
                    filePath = StringUtils.replace(StringUtils.replaceChar(filePath, '/', '\\'), "/",
                            "\\");
                }
                return readFile(filePath);
            }

            // The joined path is checked for HTTP again because baseDirectory itself may be a URL.
            path = this.resolveRelativePath(request.path, this.baseDirectory);
            if (PathUtils.isHttpUrl(path))
                return downloadUrl(path, request.timeout);

            return readFile(path);
        } catch (LibraryException ex) {
            result.error = ex;
        }

        return result;
    }

    /**
     * Trims the base and drops one trailing slash or backslash, then removes one base segment for
     * each leading ../ or ..\ in the relative path before joining the two. Example: ../img/a.png
     * with base C:\docs\site\ trims to C:\docs\site and pops to C:\docs. The remaining img/a.png
     * is then appended through PathUtils. Any LibraryException along the way yields an empty path.
     */
    private String resolveRelativePath(String left, String right) {
        String baseUrl;
        try {
            String str = null;
            if (right != null) {
                str = StringUtils.trim(right);
                if ("".equals(str))
                    str = "";
                else if ('/' != str.charAt((int) (long) (str.length() - 1))
                        && '\\' != str.charAt((int) (long) (str.length() - 1)))
                    str = str;
                else {
                    str = StringUtils.substring(str, 0, (str.length() - 1));
                }
            }
            baseUrl = str;

            char[] separators = new char[] { '\\', '/' };

            // Only one prefix style is consumed per call, either a run of ../ or a run of ..\,
            // never a mix of the two.
            if (0 == StringUtils.indexOf(left, "../")) {
                while (0 == StringUtils.indexOf(left, "../")) {
                    left = StringUtils.substringFrom(left, 3);
                    int lastIndex = StringUtils.lastIndexOfAny(baseUrl, separators);
                    // When no separator is found past position 0, the base becomes empty, so extra
                    // parent prefixes beyond the base's depth are simply dropped.
                    baseUrl = lastIndex <= 0 ? "" : StringUtils.substring(baseUrl, 0, lastIndex);
                }
            } else if (0 == StringUtils.indexOf(left, "..\\")) {
                while (0 == StringUtils.indexOf(left, "..\\")) {
                    left = StringUtils.substringFrom(left, 3);
                    int lastIndex = StringUtils.lastIndexOfAny(baseUrl, separators);
                    if (lastIndex <= 0)
                        baseUrl = "";
                    else
                        baseUrl = StringUtils.substring(baseUrl, 0, lastIndex);
                }
            } else {
                // Without a parent prefix, the untrimmed baseDirectory field is used instead of
                // the trimmed argument, so the trailing-separator trimming above affects only ..
                // paths.
                baseUrl = this.baseDirectory;
            }
            baseUrl = StringUtils.concat(new String[] { PathUtils.ensureTrailingSeparator(baseUrl),
                    PathUtils.stripLeadingSeparator(left) });
        } catch (LibraryException ex) {
            baseUrl = "";
        }

        return baseUrl;
    }

    private static LoadResult readFile(String path) {
        LoadResult result = new LoadResult(null, null);

        try {
            result = new LoadResult(readFileBytes(path), null);

            return result;
        } catch (LibraryException ex) {
            result.error = ex;
        }

        return result;
    }

    /**
     * Reads the whole file into one array sized from its length. It loops because a single read
     * may return fewer bytes than requested, and the reader is disposed in finally even when
     * reading fails.
     */
    private static byte[] readFileBytes(String path) {

        FileStreamReader file = new FileStreamReader(path, 3, 1, 3);
        try {
            long length = file.getLength();
            // Java arrays are int-indexed, so longer files are rejected before the narrowing cast
            // below.
            if (length > Integer.MAX_VALUE)
                throw new FontNotFoundException(
                        StringUtils.concat(new String[] { "File is too long(> then ",
                                CssParser.format((int) Integer.MAX_VALUE), " bytes)" }));

            int totalSize = (int) length;

            byte[] bytes = new byte[totalSize];
            int offset = 0;
            int remaining = totalSize;
            while (remaining > 0) {
                int nRead = file.read(bytes, offset, remaining);
                // A zero-byte read before the array is full means the data ended early; without
                // this check the loop would spin forever.
                if (0 == nRead)
                    throw new ParserException("Unexpected end of file.");
                offset += nRead;
                remaining -= nRead;
            }

            return bytes;
        } finally {
            file.dispose();
        }

    }

    /**
     * Opens an HTTP connection, reads the body fully and records the server's content type. A
     * positive request timeout takes precedence; otherwise timeoutMillis is used. For example, a
     * request timeout of 0 with timeoutMillis at -1 passes -1 to ConnectionReader.
     */
    private LoadResult downloadUrl(String path, int timeout) {
        LoadResult result = new LoadResult(null, null);

        FileSpec stream = null;
        try {
            URL url = new URL(path);
            HttpURLConnection myURLConnection = (HttpURLConnection) url.openConnection();
            int currentTimeOutInMilisecond = this.timeoutMillis;
            if (timeout > 0) {
                currentTimeOutInMilisecond = timeout;
            }
            stream = ConnectionReader.openStream(myURLConnection, path, currentTimeOutInMilisecond);
            byte[] bytes = readStream(stream);
            result = new LoadResult(bytes, null);
            result.contentType = (myURLConnection.getContentType());

            // A positive Content-Length that differs from the number of bytes read marks the
            // result with an error but keeps the bytes. When the length is unknown (-1), the check
            // is skipped.
            if (myURLConnection.getContentLength() > 0 && bytes.length != myURLConnection.getContentLength()) {
                FontNotFoundException loadException = new FontNotFoundException(StringUtils.concatObjects(new Object[] {
                        "Read data has incorrect length: ", ArrayHelper.wrap(bytes).getLength(), " instead of ",
                        myURLConnection.getContentLength() }));
                result.error = (loadException);
                return result;
            }
        } catch (IOException ex) {

            // Any IOException, including a malformed URL or a failed connection, becomes a
            // FontNotFoundException carrying the same message.
            FontNotFoundException loadException = new FontNotFoundException(ex.getMessage());
            result.error = (loadException);
        } finally {
            // Failures while closing are ignored, so they cannot replace the result already built.
            try {
                if (stream != null)
                    stream.close();
            } catch (LibraryException e) {
            }
        }

        return result;

    }

    /**
     * Copies the stream into a growing byte buffer in chunks the size of the local array and stops
     * at the first read that returns zero or less. The buffer is disposed in finally, after
     * toArray has produced the returned array.
     */
    private static byte[] readStream(FileSpec stream) {
        byte[] buffer = new byte[801];

        ByteBuffer2 ms = new ByteBuffer2();
        try {
            int num;
            while ((num = stream.read(buffer, 0,
                    ArrayHelper.wrap(buffer).getLength())) > 0)
                ms.write(buffer, 0, num);

            return ms.toArray();
        } finally {
            ms.dispose();
        }
    }

}
