/*
 * Runs a copy task in one of six modes, chosen by what the task targets: a single name, a pair of
 * names, a name list, a single offset, a pair of offsets or an offset list. In batch mode, execute
 * builds one file task for the mode, runs it and takes its result. Otherwise it builds a deferred
 * request and a pending write for the same targets, runs the request, stores the request's result
 * and only then runs the write.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.runtime.BitMask;

class ExportTask extends BaseCopyTask {
    public ExportTask(Connection2 connection, String sourceName, Iterable<String> names, boolean compressed, boolean flag) {
        super(StringDecoder.decode(new byte[]{}), connection);
        // This constructor fixes the mode at 3, so execute takes the name-list branch with the
        // names and compression flag given here.
        this.mode = 3;
        this.sourceName = sourceName;
        this.names = names;
        this.compressed = compressed;
    }

    @Override
    void execute() {
        // A null batch flag counts as false and leads to the deferred request-and-write path.
        if (this.getConnection().getBatchMode() != null && this.getConnection().getBatchMode()) {
            BaseFileTask fileTask;
            switch (this.mode) {
                case 1:
                    fileTask = new NamedFileTask(this, this.singleName, this.sourceName);
                    break;
                case 2:
                    fileTask = new NamedFileTask(this, this.firstName, this.secondName, this.sourceName);
                    break;
                case 3:
                    fileTask = new NamedFileTask(this, this.names, this.sourceName);
                    break;
                case 4:
                    fileTask = new IndexedFileTask(this, this.offset, this.sourceName);
                    break;
                case 5:
                    fileTask = new IndexedFileTask(this, this.firstOffset, this.secondOffset, this.sourceName);
                    break;
                case 6:
                    fileTask = new IndexedFileTask(this, this.offsets, this.sourceName);
                    break;
                default:
                    // An unknown mode throws in both branches before anything runs, so no partial
                    // work is done.
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}", this.mode);
            }

            fileTask.run();
            // Modes 1 to 3 build a NamedFileTask and modes 4 to 6 an IndexedFileTask, so when this
            // cast yields null the named cast below matches.
            IndexedFileTask indexedTask = BitMask.tryCast(fileTask, IndexedFileTask.class);
            this.setResult(indexedTask != null ? indexedTask.getIndexedResult() : ((NamedFileTask) fileTask).getNamedResult());
        } else {
            Connection2 request;
            Connection2 writer;
            switch (this.mode) {
                case 1:
                    request = new DeferredRequest(this, this.sourceName, this.singleName);
                    writer = new PendingWrite(this, this.singleName, 0L, this.compressed);
                    break;
                case 2:
                    request = new DeferredRequest(this, this.sourceName, this.firstName, this.secondName);
                    writer = new PendingWrite(this, this.firstName, this.secondName, 0L, this.compressed);
                    break;
                case 3:
                    request = new DeferredRequest(this, this.sourceName, this.names, true);
                    writer = new PendingWrite(this, this.names, 0L, this.compressed, true);
                    break;
                case 4:
                    request = new DeferredRequest(this, this.sourceName, this.offset);
                    writer = new PendingWrite(this, this.offset, 0L, this.compressed);
                    break;
                case 5:
                    request = new DeferredRequest(this, this.sourceName, this.firstOffset, this.secondOffset);
                    writer = new PendingWrite(this, this.firstOffset, this.secondOffset, 0L, this.compressed);
                    break;
                case 6:
                    request = new DeferredRequest(this, this.sourceName, this.offsets, 1);
                    writer = new PendingWrite(this, this.offsets, 0L, this.compressed, 1);
                    break;
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}", this.mode);
            }

            // The request runs and its result is stored before the write starts, so the result is
            // already set even if the write then throws.
            request.run();
            this.setResult(request.getResult());
            writer.run();
        }

    }

    private final int mode;
    private String singleName;
    private String firstName;
    private String secondName;
    private Iterable<String> names;
    private int offset;
    private int firstOffset;
    private int secondOffset;
    private Iterable<Integer> offsets;
    private final String sourceName;
    private final boolean compressed;
}
