/*
 * Saveable document whose close defers entirely to the base class; it also keeps a static name
 * index over font style words and link action names such as GoTo and URI.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.names.NameIndex;

import java.util.logging.Logger;

/**
 * Represents link annotations.
 */
public final class LinkAnnotationDocument extends SaveableDocument {

    private static final Logger LOGGER = Log.getLogger(LinkAnnotationDocument.class.getName());

private static final NameIndex NAMES = new NameIndex("italic", "bold", "italic bold", "bold italic", "GoTo", "GoToR", "URI", "Launch");

    @Override
    public void close()
    {
        super.close();
    }

}
