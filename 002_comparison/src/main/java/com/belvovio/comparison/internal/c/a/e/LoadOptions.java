package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ae.LoadSettings;

/**
 Provides options for loading messages; common superclass of the load option classes.
 */

public abstract class LoadOptions {
    boolean flagValue = false;

    /**
     Settings used by the load operation.
     */

    LoadSettings settings;

    LoadSettings getSettings() {
        return settings;
    }

    void setSettings(LoadSettings value) {
        settings = value;
    }

    //Specifies the requested format of the message returned by the load operation.

    MessageFormat messageFormat;

    public final MessageFormat getMessageFormat() {
        return messageFormat;
    }

    //Whether the format of embedded messages is preserved.

    private boolean preserveEmbeddedMessageFormat;

    public final boolean getPreserveEmbeddedMessageFormat() {
        return preserveEmbeddedMessageFormat;
    }

    private LoadContext context;

    final LoadContext getContext() {
        return context;
    }

    final void setContext(LoadContext value) {
        context = value;
    }
}
