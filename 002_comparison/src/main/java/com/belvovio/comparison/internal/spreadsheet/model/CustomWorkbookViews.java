/*
 * Holds a list of workbook views that are read from and written to XML. Reading walks the children
 * of the outer element and turns each customWorkbookView element into a WorkbookView, appended in
 * document order. Every other child is skipped, and the element carries no attributes. Writing
 * emits the outer tag and then each stored view, in list order, as a customWorkbookView child
 * under the ssml prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.collections.generic.ItemList;

/**
 Custom workbook views container
 */
public class CustomWorkbookViews extends FormElementBase {
    private ItemList<WorkbookView> workbookViews;
    private WorkbookView.ExtLstMarker viewMarker;
    private WorkbookView.ExtLstListener viewListener;

    @Override
    protected void readContent(XmlReader reader) {
        // The name is kept so the loop below stops at this element's own end tag rather than at
        // the end of a nested child.
        String startName = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has no children and no end node, so the child loop must not run;
        // a read here would move into the following sibling.
        if (reader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node; 1 is an element start, 15 an element end
        boolean loopFlag = false;
        // When the previous pass skipped a child, the reader already sits on an unread node, so
        // read() is bypassed to avoid dropping that node; the loop ends at end of input or at the
        // end node named like the start.
        while ((loopFlag && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            loopFlag = false;
            if (reader.getNodeType() == 1) {
                switch (knownAttributes.indexOf(reader.getLocalName())) {
                    case 0:
                        WorkbookView workbookView = new WorkbookView(reader);
                        workbookViews.addItem(workbookView);
                        break;
                    default:
                        reader.skip();
                        loopFlag = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    public CustomWorkbookViews(XmlReader reader) {
        readElement(reader);
    }

    public CustomWorkbookViews() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.workbookViews = new ItemList<WorkbookView>();
    }

    @Override
    protected void initChildren() {
        this.viewMarker = new WorkbookView.ExtLstMarker() {
        };
        this.viewListener = new WorkbookView.ExtLstListener() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String ns, XmlWriter writer, String outerTag) {
        writer.writeStartElement(ns, outerTag, null);

        for (WorkbookView item : this.workbookViews) {
            item.write("ssml", writer, "customWorkbookView");
        }

        writer.writeEndElement();
    }

    private static final NameIndex knownAttributes = new NameIndex(
            "customWorkbookView");

    public static abstract class ViewListener extends ElementBase {
        public abstract void handle(CustomWorkbookViews el);
    }

    public static abstract class ViewMarker extends ElementBase {
    }
}
