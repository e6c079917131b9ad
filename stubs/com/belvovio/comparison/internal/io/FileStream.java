// Stand-in for the engine runtime's .NET-style file stream (internal.io.FileStream), which stands
// nowhere in the tree. A seekable stream over a file, opened with .NET file modes (1 create new,
// 2 create, 3 open, 4 open or create, 5 truncate, 6 append) and accesses (1 read, 2 write, 3 both).
package com.belvovio.comparison.internal.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileStream extends Stream2 {

    private final RandomAccessFile file;
    private final int access;

    public FileStream(String path, int mode) {
        this(path, mode, mode == 6 ? 2 : 3);
    }

    public FileStream(String path, int mode, int access) {
        this(path, mode, access, 0);
    }

    public FileStream(String path, int mode, int access, int share) {
        this.access = access;
        File target = new File(path);
        boolean exists = target.isFile();
        if (mode == 1 && exists) {
            throw new IOException2("The file '" + path + "' already exists.");
        }
        if ((mode == 3 || mode == 5) && !exists) {
            throw new IOException2("Could not find file '" + path + "'.");
        }
        try {
            this.file = new RandomAccessFile(target, access == 1 ? "r" : "rw");
            if (mode == 2 || mode == 5) {
                file.setLength(0);
            } else if (mode == 6) {
                file.seek(file.length());
            }
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public boolean canRead() {
        return (access & 1) != 0;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return (access & 2) != 0;
    }

    @Override
    public void flush() {
    }

    @Override
    public long getLength() {
        try {
            return file.length();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public void setLength(long value) {
        try {
            file.setLength(value);
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public long getPosition() {
        try {
            return file.getFilePointer();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public void setPosition(long value) {
        try {
            file.seek(value);
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        try {
            int read = file.read(buffer, offset, count);
            return read < 0 ? 0 : read;
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    public long seek(long offset, int origin) {
        long base = origin == 0 ? 0 : origin == 1 ? getPosition() : getLength();
        setPosition(base + offset);
        return base + offset;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        try {
            file.write(buffer, offset, count);
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        try {
            file.close();
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }
}
