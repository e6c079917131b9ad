/*
 * Models a container element holding any number of ignoredError children plus an optional extLst
 * child. readContent turns each ignoredError into an IgnoredErrors in document order and keeps the
 * last extLst it sees, skipping any other child. write replays them in a fixed order, all
 * ignoredError items first and then extLst if present, each under the "ssml" prefix, so neither
 * input order nor input prefixes are preserved. The element has no attributes of its own.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.ElementBase;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

import java.util.Iterator;

public class IgnoredErrorList extends FormElementBase
{
    /**
     * Created empty in resetDefaults; the addItem call in readContent depends on it being
     * non-null.
     */
    private ItemList<IgnoredErrors> ignoredErrors;
    
    private ExtensionList extList;
    
    private IgnoredErrors.IgnoredErrorFactory ignoredErrorFactory;
    
    private IgnoredErrors.IgnoredErrorHandler ignoredErrorHandler;
    
    private ExtensionList.ExtensionProvider extListFactory;
    
    /**
     * Built in initChildren; its apply callback stores the given list through setExtList,
     * replacing any earlier one.
     */
    private ExtensionList.ExtensionVisitor extListHandler;
    private static final NameIndex childNames;
    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // a skipped child leaves the reader on the next node already
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getEventType() != 15 || !StringUtil.isSameName(xmlReader.getName(), name))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // Index 0 is ignoredError and index 1 is extLst, matching the order in the static
                // NameIndex.
                switch (IgnoredErrorList.childNames.indexOf(xmlReader.getName())) {
                    case 0: {
                        final IgnoredErrors item = new IgnoredErrors(xmlReader);
                        this.ignoredErrors.addItem(item);
                        continue;
                    }
                    case 1: {
                        // A second extLst replaces the first rather than adding to it.
                        this.extList = new ExtensionList(xmlReader);
                        continue;
                    }
                    default: {
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }
    
    /**
     * Left empty, so no attributes of this element are read, and write emits none.
     */
    private void parseAttributes(final XmlReader xmlReader) {
    }
    
    public IgnoredErrorList(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public IgnoredErrorList() {
        this.init();
    }
    
    @Override
    protected void resetDefaults() {
        this.ignoredErrors = new ItemList<IgnoredErrors>();
    }
    
    @Override
    protected void initChildren() {
        this.ignoredErrorFactory = new IgnoredErrors.IgnoredErrorFactory() {};
        this.ignoredErrorHandler = new IgnoredErrors.IgnoredErrorHandler() {};
        this.extListFactory = new ExtensionList.ExtensionProvider() {};
        this.extListHandler = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(final ExtensionList list) {
                IgnoredErrorList.this.setExtList(list);
            }
        };
    }
    
    @Override
    protected void initLinks() {
    }
    
    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Each item is written with the fixed local name ignoredError, whatever name it had on
        // input.
        final Iterator iterator = this.ignoredErrors.iterator();
        while (iterator.hasNext()) {
            ((IgnoredErrors) iterator.next()).write("ssml", xmlWriter, "ignoredError");
        }
        // extLst is optional; when the field is null, no extLst element is written.
        if (this.extList != null) {
            this.extList.write("ssml", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
    
    private void setExtList(final ExtensionList extList) {
        this.extList = extList;
    }
    
    static {
        childNames = new NameIndex("ignoredError", "extLst");
    }
    
    /**
     * Abstract callback base whose visit method receives a whole IgnoredErrorList.
     */
    public abstract static class ExtListVisitor extends ElementBase
    {
        public abstract void visit(final IgnoredErrorList list);
    }
    
    public abstract static class IgnoredErrorListFactory extends ElementBase
    {
    }
}
