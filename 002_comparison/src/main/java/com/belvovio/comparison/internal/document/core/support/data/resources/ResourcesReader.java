/*
 * Parses the pack layout that ResourcesWriter produces, reading from the stream's current position
 * onward. The layout is a header, an 8-byte timestamp and a 4-byte entry count, then for each
 * entry a 4-byte name length, the encoded name, a 4-byte compressed length and the compressed
 * bytes. readResources decompresses every entry into an in-memory buffer. readResource walks the
 * same layout but decompresses only the first entry whose name matches and skips the rest.
 * extractFiles writes decoded entries out as files, and copyStream and copyExactBytes are shared
 * with ResourcesWriter.
 */
package com.belvovio.comparison.internal.document.core.support.data.resources;

import com.belvovio.comparison.internal.document.system.compression.CompressionStream;
import com.belvovio.comparison.internal.document.system.runtime.helpers.StringUtils;
import com.belvovio.comparison.internal.document.system.runtime.helpers.TableCell;
import com.belvovio.comparison.internal.document.system.io.ByteBuffer2;
import com.belvovio.comparison.internal.document.system.io.ClearStateOp;
import com.belvovio.comparison.internal.document.system.io.FileSpec;
import com.belvovio.comparison.internal.document.system.io.FileStream;
import com.belvovio.comparison.internal.document.system.io.FileUtils;
import com.belvovio.comparison.internal.document.system.text.PointPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Read resources from stream.
 */
public class ResourcesReader {
    /**
     * Extract files to path.
     *
     * @param files Resource files
     * @param path  Path for extract files to directory.
     */
    public static void extractFiles(List<ResourceFile> files, String path) {
        // Each entry becomes a file named after the entry inside path, and the finally block
        // closes that file even when copying fails.
        for (Iterator<ResourceFile> iterator = files.iterator(); iterator.hasNext();) {
			ResourceFile resourceFile = iterator.next();
            FileStream fs = ClearStateOp.create(FileUtils.combine(path, resourceFile.getName()));
            try {
                // copyStream copies getLength() bytes starting at the data's current position,
                // which readEntry left at zero.
                copyStream(resourceFile.getData(), fs);
                fs.flush();
            } finally {
                fs.close();
            }
        }
    }

    /**
     * Read all files from stream.
     *
     * @param stream pak file stream
     * @return resource files read from the stream
     */
    public static List<ResourceFile> readResources(FileSpec stream) {
        // The magic bytes are decoded and compared as text, so a stream that does not start with
        // the writer's Header is rejected before anything else is read.
        byte[] magic = new byte[ResourcesWriter.Header.length()];
        stream.read(magic, 0, ResourcesWriter.Header.length());
        if (!StringUtils.areEqual(ResourcesWriter.Header, PointPosition.getHeaderEncoding().getString(magic))) {
            throw new IllegalArgumentException("unknown format");
        }

        // The timestamp must be consumed here so the entry count that follows is read from the
        // right offset.
        byte[] dateBytes = new byte[8];
        stream.read(dateBytes, 0, dateBytes.length);
        long date = TableCell.toInt64(dateBytes, 0);

        List<ResourceFile> files = new ArrayList<ResourceFile>();

        byte[] resourcesCountBytes = new byte[4];
        stream.read(resourcesCountBytes, 0, resourcesCountBytes.length);
        int resourcesCount = TableCell.toInt32(resourcesCountBytes, 0);


        // Entries are decoded in stored order; a count of zero or less yields an empty list.
        for (int i = 0; i < resourcesCount; i++) {
        	
        	byte[] nameLengthBytes = new byte[4];
        	stream.read(nameLengthBytes, 0, nameLengthBytes.length);
        	int nameLength = TableCell.toInt32(nameLengthBytes, 0);
        	
            byte[] nameBuf = new byte[nameLength];
        	stream.read(nameBuf, 0, nameBuf.length);        	
            String name = PointPosition.getNameEncoding().getString(nameBuf);
            
            byte[] fileLengthBytes = new byte[4];
        	stream.read(fileLengthBytes, 0, fileLengthBytes.length);
        	int fileLength = TableCell.toInt32(fileLengthBytes, 0);
        	
            // fileLength is the compressed size, and readEntry reads exactly that many bytes so
            // the stream ends up on the next entry's name length.
            ByteBuffer2 entry = readEntry(stream, fileLength);
            files.add(new ResourceFile(name, entry));
        }
        return files;
    }

    /**
     * Read file by name.
     *
     * @param stream   pak file stream
     * @param fileName file name
     * @return ResourceFile or null if file not found.
     */
    public static ResourceFile readResource(FileSpec stream, String fileName) {
        byte[] magic = new byte[ResourcesWriter.Header.length()];
        stream.read(magic, 0, ResourcesWriter.Header.length());
        if (!StringUtils.areEqual(ResourcesWriter.Header, PointPosition.getHeaderEncoding().getString(magic))) {
            throw new IllegalArgumentException("unknown format");
        }

        byte[] dateBytes = new byte[8];
        stream.read(dateBytes, 0, dateBytes.length);
        long date = TableCell.toInt64(dateBytes, 0);

        byte[] resourcesCountBytes = new byte[4];
        stream.read(resourcesCountBytes, 0, resourcesCountBytes.length);
        int resourcesCount = TableCell.toInt32(resourcesCountBytes, 0);

        // The scan is linear, and the first entry whose name equals fileName is returned, so later
        // duplicates are never reached.
        for (int i = 0; i < resourcesCount; i++) {

        	byte[] nameLengthBytes = new byte[4];
        	stream.read(nameLengthBytes, 0, nameLengthBytes.length);
        	int nameLength = TableCell.toInt32(nameLengthBytes, 0);
        	
            byte[] nameBuf = new byte[nameLength];
        	stream.read(nameBuf, 0, nameBuf.length);        	
            String name = PointPosition.getNameEncoding().getString(nameBuf);
            
            byte[] fileLengthBytes = new byte[4];
        	stream.read(fileLengthBytes, 0, fileLengthBytes.length);
        	int fileLength = TableCell.toInt32(fileLengthBytes, 0);
        	
            if (StringUtils.areEqual(fileName, name)) {
                ByteBuffer2 entry = readEntry(stream, fileLength);
                return new ResourceFile(name, entry);
            } else {
                // Skipping the compressed bytes keeps the stream aligned on the next entry's
                // header without decompressing this one.
                skipBytes(stream, fileLength);
            }
        }
        // Null rather than an exception signals that no entry carries the requested name.
        return null;
    }

    private static ByteBuffer2 readEntry(FileSpec stream, int fileSize) {
        ByteBuffer2 buf = new ByteBuffer2(fileSize);
        copyExactBytes(stream, buf, fileSize);
        // copyExactBytes leaves the position at the end of the buffer, so it is rewound for
        // decompression to read from the start.
        buf.setPosition(0);
        ByteBuffer2 decompressed = new ByteBuffer2(fileSize);
        try {
        	decompressTo(buf, decompressed);
        } finally {
        	// The compressed copy is closed whether or not decompression succeeds; only the
        	// decompressed buffer outlives this call.
        	buf.close();
        }
        // Returned at position zero so callers such as extractFiles read the whole content.
        decompressed.setPosition(0);
        return decompressed;
    }

    private static void skipBytes(FileSpec stream, int length) {
        stream.seek(length, 1);
    }

    private static void decompressTo(FileSpec encrypted, FileSpec result) {
        FileSpec decompress = new CompressionStream(encrypted, 1, true);
        try {
        	byte[] buffer = new byte[1024 * 64];
            int bytesRead = 0;
            // Reads in 65536-byte chunks until the decompressor returns zero or less.
            while ((bytesRead = decompress.read(buffer, 0, buffer.length)) > 0) {
            	result.write(buffer, 0, bytesRead);
            }
        } finally {
        	decompress.close();            
        }
    }

    /**
     * Copy content on stream to another stream.
     *
     * @param from stream to copy.
     * @param to   stream for paste.
     */
    static void copyStream(FileSpec from, FileSpec to) {
        // The count is the whole length of from, not what remains after its position, so from is
        // expected at position zero; a 10-byte stream read as 6 then 4 bytes brings remaining to 0
        // and stops the loop.
        int remaining = (int) from.getLength();
        byte[] buffer = new byte[remaining];
        int readed = 0;
        while((readed = from.read(buffer, 0, remaining)) > 0) {
        	to.write(buffer, 0, readed);
        	remaining -= readed;
        	if(remaining <= 0)
        		break;
        }
        // A source that ends early leaves remaining positive and raises IllegalArgumentException.
        if (remaining > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }

    /**
     * Copy exact count content on stream to another stream.
     *
     * @param from  stream to copy.
     * @param to    stream for paste.
     * @param count exact count of bytes to copy.
     */
    static void copyExactBytes(FileSpec from, FileSpec to, int count) {
    	// This is the same loop as copyStream but bounded by count; for example, count 100 read as
    	// 60 then 40 stops at zero, leaving from on the byte after the copied block.
    	byte[] buffer = new byte[count];
        int remaining = count;
        int readed = 0;
        while((readed = from.read(buffer, 0, remaining)) > 0) {
        	to.write(buffer, 0, readed);
        	remaining -= readed;
        	if(remaining <= 0)
        		break;
        }
        if (remaining > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }
}
