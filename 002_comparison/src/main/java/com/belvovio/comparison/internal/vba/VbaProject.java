/*
 * Holds the parts of a VBA project stored in a compound file: the VBA storage, one FrameReader per
 * module storage keyed by name, the PROJECT stream, and the optional PROJECTlk and PROJECTwm
 * streams. The byte-array and CompoundFile constructors read each part through writeAll. The
 * codepage constructor builds a fresh VBA storage, PROJECT stream and PROJECTwm block with no
 * modules. writeTo rebuilds a new compound file from the held parts and saves it, and toBytes
 * returns that output as an array. The VBA storage must be read first, since the other readers
 * take the module records and the code page from its dir stream.
 */
package com.belvovio.comparison.internal.vba;

public final class VbaProject {
    /**
     * Its dir stream supplies the module list and the code page that the later readers use.
     */
    private VbaProject2 vbaDir;
    /**
     * Keyed by each module record's name entry value; stays empty for a project built from a code
     * page.
     */
    private com.belvovio.comparison.internal.shapes.collections.generic.Dictionary<String, FrameReader> modules =
            new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary<String, FrameReader>();
    /**
     * Kept as the stream read from the source file and added back unchanged. It is null when the
     * source has none or the project was built from a code page, and then nothing is written for
     * it.
     */
    private com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream projectLk;
    /**
     * Null after reading a file without a PROJECTwm stream, in which case none is written.
     */
    private ReferenceBlock projectWm;
    private ProjectStream projectStream;

    public VbaProject(int codepage, String projectName) {
        vbaDir = new VbaProject2(codepage, projectName);
        projectWm = new ReferenceBlock(com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps.castToInt32(Integer.valueOf(codepage), 8));
        projectStream = new ProjectStream(com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps.castToInt32(Integer.valueOf(codepage), 8), projectName);
    }

    /**
     * The in-memory stream is disposed in finally even if opening or reading fails.
     */
    public VbaProject(byte[] data) {
        com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader stream = null;
        try {
            stream = new com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader(data);
            {
                com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf = openProject(stream);
                {
                    writeAll(cf);
                }
            }
        } finally {
            if (stream != null) stream.dispose();
        }
    }

    public VbaProject(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        writeAll(cf);
    }

    /**
     * Starts from an empty compound file each time, so only the parts held here appear in the
     * output.
     */
    void writeTo(com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream stream) {
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf = new com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile();
        writeVbaStorage(cf);
        writeModules(cf);
        writeProjectStream(cf);
        writeProjectLk(cf);
        writeProjectWm(cf);
        cf.save(stream);
    }

    /**
     * The array is taken before the in-memory stream is disposed in finally.
     */
    public byte[] toBytes() {
        com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader stream = null;
        try {
            stream = new com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader();
            {
                writeTo(stream);
                return stream.toArray();
            }
        } finally {
            if (stream != null) stream.dispose();
        }
    }

    public VbaProject2 getVbaDir() {
        return vbaDir;
    }

    /**
     * The order matters: in the byte-array constructor vbaDir starts null, so any reader run
     * before readVbaStorage would have no dir stream to query.
     */
    private void writeAll(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        readVbaStorage(cf);
        readModules(cf);
        readProjectStream(cf);
        readProjectLk(cf);
        readProjectWm(cf);
    }

    /**
     * A CompoundFileException is wrapped together with its message. Any other runtime failure is
     * wrapped around an InvalidElementException built from its cause.
     */
    private static com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile openProject(com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream stream) {
        try {
            com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf = new com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile(stream);
            return cf;
        } catch (com.belvovio.comparison.internal.shapes.compoundfile.CompoundFileException e) {
            throw new VbaException("Can't read VBA project", e);
        } catch (RuntimeException e) {
            throw new VbaException("Can't read VBA project.", new com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException(e.getCause()));
        }
    }

    private void readVbaStorage(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        // A missing VBA entry, or one that is a stream rather than a storage, throws VbaException.
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundEntry vbaDirEntry = cf.getRootStorage().getEntry("VBA");
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage vbaDirStorage = (vbaDirEntry instanceof com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage) ? (com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage) vbaDirEntry : null;
        if (vbaDirStorage == null) {
            throw new VbaException("Can't read VBA project");
        }
        vbaDir = new VbaProject2(vbaDirStorage);
    }

    private void writeVbaStorage(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage vbaDirStorage = new com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage("VBA");
        vbaDir.writeTo(vbaDirStorage);
        if (!cf.getRootStorage().addEntry(vbaDirStorage)) {
        }
    }

    private void readModules(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        // Walks the dir stream's module record list. A module whose named entry is missing, or is
        // not a storage, is skipped rather than failing.
        for (CompositeRecord record : vbaDir.getDirStream().getModulesRecord().getItems()) {
            // only module records are read as module storages
            if (record.getTypeMarker().getId() == 34) {
                com.belvovio.comparison.internal.shapes.compoundfile.CompoundEntry moduleEntry = cf.getRootStorage().getEntry(record.getNameRecord().getEntryValue());
                com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage moduleStorage = (moduleEntry instanceof com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage) ? (com.belvovio.comparison.internal.shapes.compoundfile.CompoundStorage) moduleEntry : null;
                if (moduleStorage == null) {
                    continue;
                }
                // Each module is read with the code page from the dir stream's information record.
                FrameReader module = new FrameReader(moduleStorage, vbaDir.getDirStream().getInformationRecord().getCodePageRecord().getCodePage());
                modules.addItem(record.getNameRecord().getEntryValue(), module);
            }
        }
    }

    private void writeModules(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        // Each module writes itself into the root storage, in the dictionary's iteration order.
        for (com.belvovio.comparison.internal.shapes.collections.generic.MapEntry<String, FrameReader> moduleRec : modules) {
            moduleRec.getValue().writeTo(cf.getRootStorage());
        }
    }

    private void readProjectStream(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        // The PROJECT stream is mandatory; if it is absent, VbaException is thrown.
        if (cf.getRootStorage().getEntry("PROJECT") == null) {
            throw new VbaException("Can't read VBA project");
        }
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundEntry projectStreamEntry = cf.getRootStorage().getEntry("PROJECT");
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream projectStreamStream = (projectStreamEntry instanceof com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream) ? (com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream) projectStreamEntry : null;
        projectStream = new ProjectStream(projectStreamStream, vbaDir.getDirStream().getInformationRecord().getCodePageRecord().getCodePage());
    }

    private void writeProjectStream(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream projectStreamStream = new com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream("PROJECT");
        projectStream.writeTo(projectStreamStream);
        if (!cf.getRootStorage().addEntry(projectStreamStream)) {
        }
    }

    private void readProjectLk(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        // A missing entry, or one that is not a stream, leaves projectLk null.
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundEntry lkEntry = cf.getRootStorage().getEntry("PROJECTlk");
        projectLk = (lkEntry instanceof com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream) ? (com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream) lkEntry : null;
    }

    private void writeProjectLk(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        if (projectLk == null) {
            return;
        }
        // The same stream object read from the source is added to the new file.
        cf.getRootStorage().addEntry(projectLk);
    }

    private void readProjectWm(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        // When PROJECTwm is absent or is not a stream, projectWm keeps its current value.
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundEntry wmEntry = cf.getRootStorage().getEntry("PROJECTwm");
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream wmStream = (wmEntry instanceof com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream) ? (com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream) wmEntry : null;
        if (wmStream != null) {
            projectWm = new ReferenceBlock(wmStream, vbaDir.getDirStream().getInformationRecord().getCodePageRecord().getCodePage());
        }
    }

    private void writeProjectWm(com.belvovio.comparison.internal.shapes.compoundfile.CompoundFile cf) {
        if (projectWm == null) {
            return;
        }
        // Serialized into a fresh PROJECTwm stream, unlike projectLk, which is reused as it was
        // read.
        com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream wmStream = new com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream("PROJECTwm");
        projectWm.writeTo(wmStream);
        if (!cf.getRootStorage().addEntry(wmStream)) {
        }
    }
}
