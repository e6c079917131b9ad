/*
 * Gives the two int codes for how rendered pages are written: SingleStream (0) puts all pages in
 * one stream, MultipleStreams (1) gives each page its own. A static initializer registers both
 * names with FlagsBase, and the private constructor keeps the type from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.FlagsMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsBase;

/**
 * Strategy for writing pages.
 */
@FlagsMarker
@Flags
@ApiMarker
@DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "T:Aspose.Html.Rendering.Device`2.PageWritingStrategy")
public final class PageWritingStrategy extends FlagsBase {

    /**
     * All pages are written into a single stream.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.Device`2.PageWritingStrategy.SingleStream")
    public static final int SingleStream = 0;

    /**
     * Each page is written into its own stream.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.Device`2.PageWritingStrategy.MultipleStreams")
    public static final int MultipleStreams = 1;

    static {
        // Registers the table when the class is initialized, with Integer as the declared
        // underlying type; reading the inlined constants alone does not trigger it.
        FlagsBase.register(new FlagsBase.Registry(PageWritingStrategy.class, Integer.class) {
            {
                // Names must equal the field names and values must equal the constants, here 0 and
                // 1.
                add("SingleStream", 0L);
                add("MultipleStreams", 1L);
            }
        });
    }

    private PageWritingStrategy() {

    }
}
