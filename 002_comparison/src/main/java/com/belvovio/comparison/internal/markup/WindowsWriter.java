/*
 * Writes the windows part as a complete XML document: a Windows root carrying client size
 * attributes and namespaces, then one Window element per window with its attributes and settings
 * children. write starts and ends the document itself and closes the writer at the end.
 */
package com.belvovio.comparison.internal.markup;

import com.belvovio.comparison.internal.formats.diagram.markup.support.util.ConvertUtil;

import java.util.Iterator;

class WindowsWriter {
    /**
     * Supplies the client size and the windows to write; iterated once per write.
     */
    private WindowCollection windows;

    WindowsWriter(WindowCollection windows) {
        this.windows = windows;
    }

    /**
     * writeClientSize runs before any Window child, so its attributes land on the Windows start
     * tag.
     */
    void write(XmlWriter xmlWriter) throws Exception {
        xmlWriter.writeStartDocument(true);
        xmlWriter.writeStartElement("Windows");
        this.writeClientSize(xmlWriter);
        Iterator iterator = this.windows.iterator();

        while (iterator.hasNext()) {
            Window window = (Window) iterator.next();
            this.writeWindow(window, xmlWriter);
        }

        xmlWriter.writeEndElement();
        xmlWriter.writeEndDocument();
        xmlWriter.close();
    }

    private void writeClientSize(XmlWriter xmlWriter) throws Exception {
        // Negative sizes are written as "0"; e.g. a width of -1 gives ClientWidth="0", while 1024
        // is formatted through ConvertUtil.
        if (this.windows.getClientWidth() < 0) {
            xmlWriter.writeAttribute("ClientWidth", "0");
        } else {
            xmlWriter.writeAttribute("ClientWidth", ConvertUtil.format(this.windows.getClientWidth()));
        }

        if (this.windows.getClientHeight() < 0) {
            xmlWriter.writeAttribute("ClientHeight", "0");
        } else {
            xmlWriter.writeAttribute("ClientHeight", ConvertUtil.format(this.windows.getClientHeight()));
        }

        // Namespaces follow the size attributes, still on the Windows element.
        NamespaceWriter.writeNamespaces(xmlWriter);
    }

    /**
     * Children are written in fixed order: stencil groups, display flags, glue and snap settings,
     * snap angles, dynamic grid and tab splitter position.
     */
    private void writeWindow(Window window, XmlWriter xmlWriter) throws Exception {
        xmlWriter.writeStartElement("Window");
        this.writeWindowAttributes(window, xmlWriter);
        xmlWriter.writeElement("StencilGroup", window.getStencilGroup());
        xmlWriter.writeElement("StencilGroupPos", window.getStencilGroupPos());
        xmlWriter.writeBoolElement("ShowRulers", window.getShowRulers());
        xmlWriter.writeBoolElement("ShowGrid", window.getShowGrid());
        xmlWriter.writeBoolElement("ShowPageBreaks", window.getShowPageBreaks());
        xmlWriter.writeBoolElement("ShowGuides", window.getShowGuides());
        xmlWriter.writeBoolElement("ShowConnectionPoints", window.getShowConnectionPoints());
        xmlWriter.writeElement("GlueSettings", window.getGlueSettings());
        xmlWriter.writeElement("SnapSettings", window.getSnapSettings());
        xmlWriter.writeElement("SnapExtensions", window.getSnapExtensions());
        this.writeSnapAngles(window, xmlWriter);
        xmlWriter.writeBoolElement("DynamicGridEnabled", window.getDynamicGridEnabled());
        xmlWriter.writeDoubleElement("TabSplitterPos", window.getTabSplitterPos());
        xmlWriter.writeEndElement();
    }

    public void writeSnapAngles(Window window, XmlWriter xmlWriter) throws Exception {
        // A SnapAngles element appears only when the window has at least one angle; each angle
        // becomes its own SnapAngle child, in list order.
        if (!window.getSnapAngles().isEmpty()) {
            xmlWriter.writeStartElement("SnapAngles");
            Iterator iterator = window.getSnapAngles().iterator();

            while (iterator.hasNext()) {
                // List items must be Double; any other type throws ClassCastException here.
                double angle = ((Double) iterator.next()).doubleValue();
                xmlWriter.writeDoubleElement("SnapAngle", angle);
            }

            xmlWriter.writeEndElement();
        }
    }

    /**
     * Master and Page attributes are written only when the window references one, using that
     * object's ID.
     */
    private void writeWindowAttributes(Window window, XmlWriter xmlWriter) throws Exception {
        xmlWriter.writeAttribute("ID", window.getID());
        // Window and container types are converted to strings by EnumConverter before writing.
        xmlWriter.writeAttribute("WindowType", EnumConverter.windowTypeToString(window.getWindowType()));
        xmlWriter.writeAttribute("WindowState", window.getWindowState());
        xmlWriter.writeAttribute("Document", window.getDocument());
        xmlWriter.writeAttribute("WindowLeft", window.getWindowLeft());
        xmlWriter.writeAttribute("WindowTop", window.getWindowTop());
        xmlWriter.writeOptionalAttribute("WindowWidth", window.getWindowWidth());
        xmlWriter.writeOptionalAttribute("WindowHeight", window.getWindowHeight());
        if (window.getMaster() != null) {
            xmlWriter.writeAttribute("Master", window.getMaster().getID());
        }

        xmlWriter.writeAttribute("ContainerType", EnumConverter.containerTypeToString(window.getContainerType()));
        xmlWriter.writeAttribute("Container", window.getContainer());
        xmlWriter.writeAttribute("Sheet", window.getSheet());
        xmlWriter.writeOptionalAttribute("ReadOnly", window.getReadOnly());
        xmlWriter.writeAttribute("ParentWindow", window.getParentWindow());
        if (window.getPage() != null) {
            xmlWriter.writeAttribute("Page", window.getPage().getID());
        }

        xmlWriter.writeOptionalAttribute("ViewScale", window.getViewScale());
        xmlWriter.writeOptionalAttribute("ViewCenterX", window.getViewCenterX());
        xmlWriter.writeOptionalAttribute("ViewCenterY", window.getViewCenterY());
    }
}
