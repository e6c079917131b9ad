/*
 * Builds the pack layout that ResourcesReader parses. It writes the PAK header, the current time
 * in milliseconds as 8 bytes and the entry count, then for each entry its name length, name bytes,
 * compressed length and compressed data. writeFiles opens the given paths and passes them to
 * writeResources, which writes each entry through writeEntry.
 */
package com.belvovio.comparison.internal.document.core.support.data.resources;

import com.belvovio.comparison.internal.document.system.compression.CompressionStream;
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
 * Write data to streams.
 */
public class ResourcesWriter {
    /**
     * Written through the header encoding, and checked by ResourcesReader before it reads anything
     * else.
     */
    public static final String Header = "PAK";

    /**
     * Write resource to stream.
     *
     * @param paths   paths to files
     * @param stream  Stream to write
     */
    public static void writeFiles(String[] paths, FileSpec stream) {
        List<ResourceFile> files = new ArrayList<ResourceFile>();
        try {
            // Streams opened so far are kept in files so the finally block can close them even if
            // a later path fails to open.
            for (int i = 0; i < paths.length; i++) {
            	String path = paths[i];
                FileStream fs = ClearStateOp.openRead(path);
                files.add(new ResourceFile(FileUtils.getFileName(path), fs));
            }
            writeResources(files, stream);
        } finally {
            for (ResourceFile file : files) {
                file.getData().close();
            }
        }
        // Reached only when writing succeeded, because an exception skips past this flush.
        stream.flush();
    }

    /**
     * Write resources.
     *
     * @param resources Files to write into stream.
     * @param stream    stream to save data.
     */
    public static void writeResources(List<ResourceFile> resources, FileSpec stream) {
        stream.write(PointPosition.getHeaderEncoding().getBytes(Header), 0, Header.length());
        stream.write(TableCell.getBytes(System.currentTimeMillis()), 0, 8);
        stream.write(TableCell.getBytes(resources.size()), 0, 4);
        for (Iterator<ResourceFile> iterator = resources.iterator(); iterator.hasNext();) {
			ResourceFile resourceFile = iterator.next();
            stream.write(TableCell.getBytes(resourceFile.getName().length()), 0, 4);
            stream.write(PointPosition.getNameEncoding().getBytes(resourceFile.getName()), 0, resourceFile.getName().length());            
            writeEntry(resourceFile.getData(), stream);
        }
        stream.flush();
    }

    private static void writeEntry(FileSpec source, FileSpec stream) {
        // Compressing into memory first lets the compressed length be written ahead of the data,
        // which is the order the reader expects.
        ByteBuffer2 buffer = new ByteBuffer2();
        try {
	        writeEncryptedStream(source, buffer);
	        // Rewound so the length is taken and copyStream reads the buffer from its first
	        // compressed byte.
	        buffer.setPosition(0);
	        stream.write(TableCell.getBytes((int) buffer.getLength()), 0, 4);
	        ResourcesReader.copyStream(buffer, stream);
        } finally {
        	buffer.close();
        }
    }

    private static void writeEncryptedStream(FileSpec source, FileSpec dest) {
        // writeEntry measures the buffer only after the finally block here has closed the
        // compression stream.
        FileSpec compress = new CompressionStream(dest, 0, 9, true);
        try {
        	ResourcesReader.copyStream(source, compress);
        } finally {
        	compress.close();
        }
    }
}
