/*
 * Compares a local document tree with remote items and brings the remote side in line. execute
 * picks the top entries, either from the configured refs or from the tree's root children, and
 * hands each to processEntry. processEntry resolves the remote reference and optionally deletes
 * remote children that have no local counterpart. It then recurses into nested nodes, sends
 * unmatched local descriptors for comparison in batches and optionally uploads unmatched results.
 * Every remote call goes through runWithRetry, which shares the session state and the retry
 * settings from options.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.net.ftp.runtime.EventDate;
import com.belvovio.comparison.internal.vendor.net.ftp.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.net.ftp.system.core.StringUtils;
import com.belvovio.comparison.internal.vendor.net.ftp.system.io.PathSplitter;
import com.belvovio.comparison.internal.vendor.net.ftp.system.util.Errors;

class FolderSync extends SyncTask {
    
    /**
     * Local document whose tree is walked; execute refuses to run without it.
     */
    private DocumentModel source;
    /**
     * When true, execute's finally block disposes source and clears it, so the task must not be
     * reused afterwards.
     */
    private boolean ownsSource;
    private CompareSettings options;
    /**
     * Captured at the start of execute; used to split ref paths and to build the child paths in
     * processEntry.
     */
    private String basePath;
    
    @Override
    void execute() {
        // Precondition: source must be set before execute is called.
        if (this.source == null) {
            throw new SyncException(StringDecoder.decode(new byte[]{}));
        }

        this.basePath = getRequest().getBasePath();

        // Root reference taken before the try block so that finally can close its session even if
        // processing throws.
        final ItemRef[] rootRef = new ItemRef[] { getSession().getRoot() };

        try {
            if (options.getRefs() != null) {
                for (ItemRef topReference : options.getRefs()) {
                    // Each ref path is split relative to basePath and walked segment by segment
                    // from the tree root.
                    String[] pathParts = PathSplitter.split(topReference.getPath(), this.basePath);
                    TreeNode node = source.getTree();

                    for (int i = 0; i < pathParts.length; i++) {
                        node = node.child(pathParts[i]);

                        // A missing segment leaves node null, so that ref is skipped instead of
                        // processing a partial path.
                        if (node == null) {
                            break;
                        }
                    }

                    if (node != null) {
                        processEntry(node, topReference.getPath());
                    }
                }
            } else {
                // Without refs, every root child whose name does not match the pattern is
                // processed with a null path, so processEntry falls back to the node name.
                for (TreeNode item : source.getTree().getChildren()) {
                    if (!StringUtils.matches(item.getName(), StringDecoder.decode(new byte[]{}), (short)0x3)) {
                        processEntry(item, null);
                    }
                }
            }
        } finally {
            if (rootRef[0] != null) {
                runWithRetry(new Action() {
                    @Override
                    public void run() {
                        new CloseSession(FolderSync.this, rootRef[0].getPath()).invoke();
                    }
                });
            }

            // Dispose failures are swallowed so that they cannot replace an exception raised by
            // the try block.
            if (source != null && ownsSource) {
                try {
                    source.dispose();
                    source = null;
                } catch (RuntimeException exception) {
                }
            }
        }
    }

    /**
     * Handles one local node against the remote item at path. Null or blank path means the node
     * name is used as the remote path.
     */
    private void processEntry(final TreeNode node, String path) {
        String checked = path;
        if (checked == null) {
            checked = "";
        }
        if ("".equals(StringUtils.trim(checked))) {
            path = node.getName();
        }
        final String target = path;

        final ItemLookup lookup = new ItemLookup(this, target);
        runWithRetry(new Action() {
            @Override
            public void run() {
                lookup.invoke();
            }
        });
        // Held in a one-element array because it is reassigned after a failed lookup, and the
        // anonymous Actions can only capture final variables.
        final ItemRef[] ref = new ItemRef[] { (ItemRef)lookup.getResult() };
        // No remote item was found, so the entries are listed and the lookup is repeated; the
        // second result is used as is.
        if (ref[0] == null) {
            runWithRetry(new Action() {
                @Override
                public void run() {
                    new ListEntries(FolderSync.this, target).invoke();
                }
            });
            runWithRetry(new Action() {
                @Override
                public void run() {
                    lookup.invoke();
                }
            });
            ref[0] = (ItemRef)lookup.getResult();
        }

        options.track(node);

        Iterable children = node.getChildren();

        // Recurse mode deletes each remote child whose path matches no local child's formatted
        // path.
        if (options.isRecurse()) {
            final ListChildren lc = new ListChildren(this, null, target, false, 0, 0);

            runWithRetry(new Action() {
                @Override
                public void run() {
                    lc.invoke();
                }
            });

            for (final ItemRef item : (ItemRefList)lc.getResult()) {
                boolean found = false;

                for (TreeNode child : (Iterable<TreeNode>)children) {
                    String checkMask = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[] { ref[0], basePath, child.getName() });
                    if (StringUtils.matches(item.getPath(), checkMask, (short)0x3)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    runWithRetry(new Action() {
                        @Override
                        public void run() {
                            new DeleteItem(FolderSync.this, item.getPath()).invoke();
                        }
                    });
                }
            }
        }

        // Nested comparison calls processEntry for each child with a path built from the parent
        // ref, basePath and the child name.
        if (options.isCompareNested()) {
            for (TreeNode child : (Iterable<TreeNode>)children) {
                processEntry(child, StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[] { ref[0], basePath, child.getName() }));
            }
        }

        Iterable descriptors = node.getDescriptors();

        runWithRetry(new Action() {
            @Override
            public void run() {
                new CloseSession(FolderSync.this, target).invoke();
            }
        });

        // The root listing supplies the results that both the batch pass and the upload pass match
        // against.
        final ListRoot lr = new ListRoot(this, null, 0L, false, null, true);
        runWithRetry(new Action() {
            @Override
            public void run() {
                lr.invoke();
            }
        });

        Iterable results = (ResultList)lr.getResult();

        final ItemList batch = new ItemList<>();

        for (ItemDescriptor descriptor : (Iterable<ItemDescriptor>)descriptors) {
            boolean found = false;
            ItemInfo info = source.describe(descriptor);

            for (ComparisonResult file : (Iterable<ComparisonResult>)results) {
                // A match needs the same name and either the same modified value or a remote date
                // equal to EventDate.NONE, so an undated remote entry matches any local entry with
                // that name.
                if (StringUtils.sameName(file.getName(), info.getName()) && (EventDate.sameDate(file.getModified().getValue(), info.getModified().getValue()) || EventDate.sameDate(file.getModified(), EventDate.NONE))) {
                    found = true;

                    break;
                }
            }

            if (!found) {
                ComparisonItem item = ItemFactory.getInstance().forPath(info.getPath()).fromInfo(info);
                options.track(item);
                batch.addItem(item);
            }

            // Flushes once 100 items are pending. For example, 250 unmatched descriptors are sent
            // as 100, 100 and then 50 by the tail flush below.
            if (batch.size() >= 100 && batch.size() > 0) {
                runWithRetry(new Action() {
                    @Override
                    public void run() {
                        try {
                            new CompareBatch(FolderSync.this, ref[0].getPath(), batch, 1).invoke();
                        } catch (BatchException exception) {
                            // Failed items are removed before rethrowing, so the retry in
                            // runWithRetry resends only the items that did not fail.
                            BatchFailure errors = Errors.as(exception.getPayload(), BatchFailure.class);
                            if (errors != null) {
                                for (ComparisonItem item : errors.getFailedItems().keySet()) {
                                    batch.removeItem(item);
                                }
                            }
                            throw exception;
                        }
                    }
                });
                // Reached only after a successful send; if every retry fails, runWithRetry throws
                // and the batch is left unsent.
                batch.clear();
            }
        }

        // Sends the remainder that is smaller than 100.
        if (batch.size() > 0) {
            runWithRetry(new Action() {
                @Override
                public void run() {
                    try {
                        new CompareBatch(FolderSync.this, ref[0].getPath(), batch, 1).invoke();
                    } catch (BatchException exception) {
                        BatchFailure errors = Errors.as(exception.getPayload(), BatchFailure.class);
                        if (errors != null) {
                            for (ComparisonItem item : errors.getFailedItems().keySet()) {
                                batch.removeItem(item);
                            }
                        }
                        throw exception;
                    }
                }
            });
            batch.clear();
        }

        // Reverse pass: each result with no matching local descriptor, judged by the same name and
        // date rule, is uploaded from its local path.
        if (options.isUploadMissing()) {
            for (final ComparisonResult result : (Iterable<ComparisonResult>)results) {
                boolean found = false;

                for (ItemDescriptor descriptor : (Iterable<ItemDescriptor>)descriptors) {
                    ItemInfo info = source.describe(descriptor);

                    if (StringUtils.sameName(result.getName(), info.getName()) && (EventDate.sameDate(result.getModified().getValue(), info.getModified().getValue()) || EventDate.sameDate(result.getModified(), EventDate.NONE))) {
                        found = true;

                        break;
                    }
                }

                if (!found) {
                    runWithRetry(new Action() {
                        @Override
                        public void run() {
                            new UploadItem(FolderSync.this, result.getLocalPath(), 0L, false).invoke();
                        }
                    });
                }
            }
        }

        // The connection is released after each processed entry when the session asks for it.
        if (getSession().isReleaseConnection()) {
            runWithRetry(new Action() {
                @Override
                public void run() {
                    new ReleaseConnection(FolderSync.this).invoke();
                }
            });
        }
    }

    /**
     * Runs action with up to getRetryCount() + 1 attempts. It reconnects first, and after every
     * failure, when the connection mode equals 3.
     */
    private void runWithRetry(Action action) {
        if (getSession().getConnectionMode() == 3) {
            new ReconnectSession(this).invoke();
        }
        // Thrown only if the loop makes no attempt, for example when getRetryCount() is -1.
        RuntimeException error = new OperationFailedException("Operation failed.");
        // With a retry count of 2 there are 3 attempts, and the method returns on the first
        // success.
        for (int i = 0; i < options.getRetryCount() + 1; i++) {
            try {
                action.run();
                return;
            } catch (RuntimeException ex) {
                error = ex;
                if (getSession().getConnectionMode() == 3) {
                    new ReconnectSession(this).invoke();
                }

                // The pause also follows the last failed attempt, before that attempt's exception
                // is rethrown.
                RetryPolicy.pause(options.getRetryDelay());
            }
        }
        throw error;
    }
}
