/*
 * Models a notebook whose contents are loaded from a file. The path constructor first sets
 * defaults through the no-argument constructor, then load opens the file, and NotebookLoader fills
 * this instance. Iteration walks the child nodes held in the NotebookChildNodeCollection. Color
 * and GUID values pass through copy() both when stored and when returned.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.core.Guid;
import com.belvovio.comparison.internal.engine.onenote.model.internal.drawing.ArgbColor;
import com.belvovio.comparison.internal.engine.onenote.model.internal.io.FileStream;
import com.belvovio.comparison.internal.engine.onenote.model.internal.io.FileSystem;
import com.belvovio.comparison.internal.engine.onenote.model.internal.io.Path;
import com.belvovio.comparison.internal.engine.onenote.model.internal.io.Stream;
import com.belvovio.comparison.internal.engine.onenote.model.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.engine.onenote.model.system.collections.Generic.IGenericEnumerator;

import java.awt.Color;

public class Notebook implements INotebookChildNode, IGenericEnumerable<INotebookChildNode> {
    private boolean historyEnabled;
    private ArgbColor colorInternal;
    private String displayName;
    private Guid guidInternal;
    private int fileFormat;
    private NotebookChildNodeCollection children;

    public Notebook() {
        colorInternal = new ArgbColor();
        guidInternal = new Guid();
        // Each new notebook gets a fresh GUID, file format 1 and the default color before any
        // loading happens.
        setGuid(Guid.newGuid());
        setFileFormat(1);
        setColorInternal(ArgbColor.defaultColor());
        // Children start as a new collection, so iterator() has something to delegate to even when
        // nothing is loaded.
        setChildren(new NotebookChildNodeCollection());
    }

    public Notebook(String path, NotebookLoadOptions loadOptions) {
        // Defaults are set first, so the loader works on a fully initialized instance.
        this();
        load(path, loadOptions);
    }

    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    public void setHistoryEnabled(boolean value) {
        historyEnabled = value;
    }

    /**
     * Gets a color of directory.
     */
    @Override
    public Color getColor() {
        // Converts the stored ArgbColor to a java.awt.Color on every call.
        return ArgbColor.toJavaColor(getColorInternal());
    }

    /**
     * Gets a color of directory.
     */
    ArgbColor getColorInternal() {
        return colorInternal.copy();
    }

    /**
     * Sets a color of directory.
     */
    void setColorInternal(ArgbColor value) {
        colorInternal = value.copy();
    }

    /**
     * Gets a display name of this instance.
     */
    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets a display name of this instance.
     */
    public void setDisplayName(String value) {
        displayName = value;
    }

    /**
     * Gets a GUID of this item.
     */
    @Override
    public Guid getGuidInternal() {
        return guidInternal.copy();
    }

    void setGuid(Guid value) {
        guidInternal = value.copy();
    }

    void setFileFormat(int value) {
        fileFormat = value;
    }

    NotebookChildNodeCollection getChildren() {
        return children;
    }

    void setChildren(NotebookChildNodeCollection value) {
        children = value;
    }

    /**
     * Gets an enumerator that can iterate through Notebook elements.
     */
    @Override
    public IGenericEnumerator<INotebookChildNode> iterator() {
        return getChildren().iterator();
    }

    // METHODS

    void load(String path, NotebookLoadOptions loadOptions) {
        FileStream stream = FileSystem.open(Path.getFullPath(path), 3, 1);
        // The stream is disposed in the finally block, so it is released even when loading throws.
        try {
            load(path, stream, loadOptions);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    void load(String path, Stream stream, NotebookLoadOptions loadOptions) {
        // A null options argument falls back to default NotebookLoadOptions, which use deferred
        // loading.
        if (loadOptions == null) {
            loadOptions = new NotebookLoadOptions();
        }

        // The path is turned into a full path here as well, because callers of this overload
        // supply their own stream together with a path that may be relative.
        new NotebookLoader(Path.getFullPath(path), stream, this, loadOptions).load();
    }
}
