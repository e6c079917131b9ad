/*
 * Holds label entries and an optional extension list, read from or written to an element in a
 * fixed label-metadata namespace. Labels are collected in read order, or added through addLabel,
 * which returns the new entry for the caller to fill in. getLabels and getExtList expose the same
 * state that writeTo serializes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class SensitivityLabelList extends OdfElementBase {
    private ItemList<HyperlinkActionElement> labels;
    private ExtensionList2 extList;

    private static final NameIndex keys = new NameIndex(new String[]{"label", "extLst"});

    public SensitivityLabelList(XmlReader reader) {
        initFields();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (keys.indexOf(reader.getLocalName())) {
                    // Each label child is appended, so duplicates are kept in the order they
                    // appear.
                    case 0: {
                        HyperlinkActionElement label = new HyperlinkActionElement(reader);
                        labels.addItem(label);
                        return true;
                    }

                    // A later extLst replaces an earlier one; when none is present, extList stays
                    // null and is not written.
                    case 1:
                        extList = new ExtensionList2(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public SensitivityLabelList() {
        initFields();
    }

    /**
     * Only the label list is created here; extList stays null until it is read or set.
     */
    private void initFields() {
        labels = new ItemList<HyperlinkActionElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        // The prefix argument is ignored: the element always uses clbl and declares the namespace
        // URI itself, and each child is also written with clbl.
        writer.startElement("clbl", elemName, "http://schemas.microsoft.com/office/2020/mipLabelMetadata");
        Iterator iterator = labels.createIterator();
        try {
            while (iterator.hasNext())
                ((HyperlinkActionElement) iterator.next()).writeTo("clbl", writer, "label");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // The extension list comes after all labels.
        if (extList != null)
            extList.writeTo("clbl", writer, "extLst");
        writer.endElement();
    }

    public final HyperlinkActionElement addLabel() {
        HyperlinkActionElement label = new HyperlinkActionElement();
        labels.addItem(label);
        return label;
    }

    /**
     * Passing null removes the extension list from the output.
     */
    public final void setExtList(ExtensionList2 value) {
        extList = value;
    }

    /**
     * Returns the labels as an array in the order they were added.
     */
    public final HyperlinkActionElement[] getLabels() {
        return labels.toArray(new HyperlinkActionElement[0]);
    }

    public final ExtensionList2 getExtList() {
        return extList;
    }
}
