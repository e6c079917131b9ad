/*
 * Background loop that drains a client's queue directory. While not canceled or disposed, it loads
 * up to chunkSize queued files as MailMessage2 objects and sends them in one MailSender batch. It
 * merges the batch result into resultHolder, then deletes files according to that result. Files
 * whose deletion fails are kept in failedNames, skipped on later passes, and retried for deletion
 * at the end of each pass. When the directory is missing or empty, the loop sleeps waitMs. The
 * client's processing flag is held true for the loop's whole run.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.common.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.mail.common.io.Stream;
import com.belvovio.comparison.internal.mail.system.core.MathUtils;
import com.belvovio.comparison.internal.mail.system.io.DirectoryUtils;
import com.belvovio.comparison.internal.mail.system.io.PathUtils;
import com.belvovio.comparison.internal.mail.system.lang.BitMask;

import java.util.Iterator;

class ReadTask2 extends SmtpTask {

    private int chunkSize;

    private int waitMs;

    private ItemCollections resultHolder;

    @Override
    void run() {
        // The result is set before the loop, so a caller holds the same object that later batches
        // merge into.
        setResult(resultHolder);

        try {
            // The flag is cleared in the finally block, so it drops even if the loop throws.
            getClient().setProcessing(true);
            EmptyList<String> failedNames = new EmptyList<String>();
            while (!isCanceled() && !isDisposed()) {
                if ((DirectoryUtils.exists(getClient().getQueueDirectory()))) {
                    EmptyList<String> tags = new EmptyList<String>(ArrayUtils.asIterable(DirectoryUtils.getFiles(getClient().getQueueDirectory())));
                    // For example, 25 queued files with a chunkSize of 10 give a count of 10; the
                    // rest wait for later passes, in the order getFiles returns them.
                    int count = MathUtils.min(tags.size(), chunkSize);
                    if (count > 0) {
                        String[] names = new String[count];
                        tags.copyTo(0, names, 0, count);

                        // Maps each loaded message back to its file name, so batch results can be
                        // traced to files for deletion.
                        Dictionary2<MailMessage2, String> m = new Dictionary2<MailMessage2, String>();
                        for (String name : names) {
                            // Names whose deletion failed earlier are not reloaded, so their
                            // messages are not sent again.
                            if (failedNames.containsItem(name)) {
                                continue;
                            }
                            // A file that cannot be opened or parsed is left out of m. Whether it
                            // is deleted depends on the branch taken below.
                            try {
                                Stream resultStream = PathUtils.openRead(name);
                                try {
                                    m.addItem(MailMessage2.load(resultStream), name);
                                } finally {
                                    // The stream is disposed even when loading throws.
                                    if (resultStream != null)
                                        resultStream.dispose();
                                }
                            } catch (RuntimeException e) {
                            }
                        }

                        ItemCollections helper = null;
                        try {
                            MailSender rangeTask = new MailSender(this, m.getKeys(), null);
                            rangeTask.runAndWait();
                            // tryCast yields null when the result is not an ItemCollections, which
                            // leads to the delete-everything branch.
                            helper = BitMask.tryCast(rangeTask.getResult(), ItemCollections.class);
                            if (helper != null) {
                                resultHolder.mergeFrom(helper);
                            }
                        } catch (FormattedException e) {
                            // A FormattedException may still carry an ItemCollections in its
                            // payload. That payload decides which files are deleted, but it is not
                            // merged into resultHolder.
                            helper = BitMask.tryCast(e.getPayload(), ItemCollections.class);
                        }
                        // With no batch result, every name in this chunk is deleted, including
                        // files that failed to load.
                        if (helper == null) {
                            for (String name : names) {
                                try {
                                    if (PathUtils.exists(name))
                                        PathUtils.delete(name);
                                } catch (RuntimeException ex) {
                                    // A failed delete is recorded, so the file is skipped on later
                                    // passes and retried below.
                                    failedNames.addItem(name);
                                }
                            }
                        } else {
                            // In this branch, only files whose messages appear in getItems or
                            // getFailures are deleted; any other file from the chunk stays queued.
                            Iterator items = helper.getItems().iterator();
                            while (items.hasNext()) {
                                String name = m.get_Item((MailMessage2) items.next());
                                try {
                                    if (PathUtils.exists(name))
                                        PathUtils.delete(name);
                                } catch (RuntimeException ex) {
                                    failedNames.addItem(name);
                                }
                            }

                            Iterator failures = helper.getFailures().iterator();
                            while (failures.hasNext()) {
                                // Each failure is a key-value pair whose key is the message.
                                String name = m.get_Item((MailMessage2) ((KeyValuePair) failures.next()).getKey());
                                try {
                                    if (PathUtils.exists(name))
                                        PathUtils.delete(name);
                                } catch (RuntimeException ex) {
                                    failedNames.addItem(name);
                                }

                            }

                        }

                        // Retries deletion of every remembered name. Names that are now deleted,
                        // or already gone, are collected for removal from failedNames.
                        Iterable<String> toRemove = new EmptyList<String>();
                        for (String name : failedNames) {
                            try {
                                if (PathUtils.exists(name))
                                    PathUtils.delete(name);
                                ((EmptyList<String>) toRemove).addItem(name);
                            } catch (RuntimeException ex) {
                            }
                        }

                        // Removal happens in a second loop because failedNames is being iterated
                        // in the loop above.
                        for (String item : toRemove) {
                            if (failedNames.containsItem(item)) {
                                failedNames.removeItem(item);
                            }
                        }
                    } else {
                        // The directory exists but holds no files, so the loop waits before
                        // polling again.
                        ThreadSlot.await(waitMs);
                    }
                } else {
                    ThreadSlot.await(waitMs);
                }
            }
        } finally {
            getClient().setProcessing(false);
        }

    }
}
