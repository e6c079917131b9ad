/*
 * Holds a host extender info section as a set of extender entries followed by free text kept in
 * hostName. read parses the entries first and then takes everything left in the reader as
 * hostName, so the entries must precede that text; write emits them in the same order.
 * setHostExtenderInfo passes the raw string to the entries and then rebuilds hostName with the
 * section header text.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.TextReader;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.TextWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.text.ClearStateOp;

class HostExtenderInfo
{
    private ExtenderEntries entries = new ExtenderEntries();
    private String hostName;

    /**
     * Reads host info.
     */
    void read(TextReader reader)
    {
        this.entries.read(reader);
        hostName = reader.readToEnd();
    }

    /**
     * Writes host info.
     */
    void write(TextWriter writer)
    {
        this.entries.write(writer);
        writer.write(this.hostName);
    }

    /**
     * Sets host info.
     *
     * @param info Extender info string.
     */
    void setHostExtenderInfo(String info)
    {
        this.entries.setHostExtenderInfo(info);

        appendHeader();
    }

    /**
     * Builds a ClearStateOp from the current hostName, appends the header text to it, and stores
     * the result back in hostName.
     */
    private void appendHeader()
    {
        ClearStateOp header = new ClearStateOp(this.hostName);
        header.append("[Host Extender Info]");
        this.hostName = header.toString();
    }
}
