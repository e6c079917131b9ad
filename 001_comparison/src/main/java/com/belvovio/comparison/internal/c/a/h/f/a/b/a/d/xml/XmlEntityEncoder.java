/*
 * Declares per-instance state for producing XML output: output and name buffers, a text builder, a
 * scratch character array and a nesting level starting at 1, plus a NameTable that keeps element
 * names and attribute names in separate lists. The two marker interfaces have no members and serve
 * only to tag implementing classes.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.xml;

import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.collections.WriteContext2;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.helpers.KeywordList;

public class XmlEntityEncoder {
    private WriteContext2 outBuffer = new WriteContext2();
    private WriteContext2 nameBuffer = new WriteContext2();
    private CssStringBuilder textBuffer = new CssStringBuilder(200);
    private char[] entityChars = new char[30];
    private NameTable nameTable = new NameTable();
    private int level = 1;
    /**
     * The five entity names predefined by XML, shared by every instance.
     */
    private static final KeywordList entityNames = new KeywordList("amp", "quot", "apos", "lt", "gt");

    public interface EntityMarker {
    }

    public interface EscapeMarker {
    }

    private static class NameTable implements EscapeMarker {
        private ElementList<String> elementNames = new ElementList<String>();
        private ElementList<String> attributeNames = new ElementList<String>();

    }

}
