/*
 * Gathers the declaration-like children of a document element into one object and writes them back
 * out. These cover text variable, sequence, user-field and connection declarations, table settings
 * and ranges, presentation header, footer and date-time declarations, pages and settings. The
 * reading constructor dispatches each child by its local name through DECL_KINDS. Most kinds fill
 * a single field, while the three presentation declarations share one list and pages collect in
 * another. writeTo writes whatever is present in a fixed order, choosing a namespace prefix for
 * each kind, so the output order can differ from the input order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.lib.engine.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class DocumentDecls extends OdfElementBase {
    /**
     * Each of these fields holds one child. If the input has the same element twice, the later one
     * replaces the earlier, because each case simply assigns its field.
     */
    private VariableDeclList variableDecls;
    private SequenceDeclarations sequenceDecls;
    private UserFieldDeclsElement userFieldDecls;
    private DdeConnectionList ddeConnectionDecls;
    private XLinkElement alphabeticalIndexDecl;
    private TableSettings2 calculationSettings;
    private ContentValidationList contentValidations;
    private LabelRangeList labelRanges;
    /**
     * Holds header, footer and date-time declarations together. Each entry's id is its element
     * name, and writeTo uses that id both to choose the cast and as the name of the element it
     * writes.
     */
    private ItemList<NamedObject> headerFooterDecls;
    /**
     * Pages are appended with addItem, so any number can appear, unlike the single-valued fields
     * above.
     */
    private ItemList<PresentationPage> pages;
    private PresentationSettings settings;
    private NamedRangeList namedExpressions;
    private DatabaseRanges databaseRanges;
    private DataPilotTablesElement dataPilotTables;
    private DataPilotFunctionElement consolidation;
    private DdeLinkElement ddeLinks;

    /**
     * Indexes 0 to 17 are the cases of the parsing switch. Indexes 8, 9 and 10 are reused in
     * writeTo to recognise the ids of headerFooterDecls entries, so both switches depend on this
     * table's order.
     */
    private static final NameIndex DECL_KINDS = new NameIndex(
        "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls",
        "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges",
        "header-decl", "footer-decl", "date-time-decl", "page",
        "settings", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links");

    public DocumentDecls(XmlReader reader) {
        // Must run before parsing, because cases 8 to 11 add to these lists.
        initCollections();
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader child) {
                // Unknown names fall to the default case and return false. Every matched case
                // returns true after storing its result.
                switch (DECL_KINDS.indexOf(reader.getLocalName())) {
                    case 0:
                        variableDecls = new VariableDeclList(reader);
                        break;

                    case 1:
                        sequenceDecls = new SequenceDeclarations(reader);
                        break;

                    case 2:
                        userFieldDecls = new UserFieldDeclsElement(reader);
                        break;

                    case 3:
                        ddeConnectionDecls = new DdeConnectionList(reader);
                        break;

                    case 4:
                        alphabeticalIndexDecl = new XLinkElement(reader);
                        break;

                    case 5:
                        calculationSettings = new TableSettings2(reader);
                        break;

                    case 6:
                        contentValidations = new ContentValidationList(reader);
                        break;

                    case 7:
                        labelRanges = new LabelRangeList(reader);
                        break;

                    case 8:
                        // The header uses PresentationNameElement2, while footer and date-time use
                        // other classes. writeTo must cast each entry back to the same class it
                        // was created with.
                        PresentationNameElement2 headerElement = new PresentationNameElement2(reader);
                        headerFooterDecls.addItem(new NamedObject("header-decl", headerElement));
                        break;

                    case 9:
                        PresentationNameElement footerElement = new PresentationNameElement(reader);
                        headerFooterDecls.addItem(new NamedObject("footer-decl", footerElement));
                        break;

                    case 10:
                        PresentationNameRef dateTimeElement = new PresentationNameRef(reader);
                        headerFooterDecls.addItem(new NamedObject("date-time-decl", dateTimeElement));
                        break;

                    case 11:
                        PresentationPage page = new PresentationPage(reader);
                        pages.addItem(page);
                        break;

                    case 12:
                        settings = new PresentationSettings(reader);
                        break;

                    case 13:
                        namedExpressions = new NamedRangeList(reader);
                        break;

                    case 14:
                        databaseRanges = new DatabaseRanges(reader);
                        break;

                    case 15:
                        dataPilotTables = new DataPilotTablesElement(reader);
                        break;

                    case 16:
                        consolidation = new DataPilotFunctionElement(reader);
                        break;

                    case 17:
                        ddeLinks = new DdeLinkElement(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DocumentDecls() {
        // Sets up the same two lists as the reading constructor, so addPage and writeTo also work
        // on an object built empty.
        initCollections();
    }

    private void initCollections() {
        headerFooterDecls = new ItemList<NamedObject>();
        pages = new ItemList<PresentationPage>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        // Children are written in a fixed order: text declarations, then table settings and
        // ranges, then presentation declarations and pages, then presentation settings and the
        // remaining table parts. For example, input with a page before a header-decl is written
        // with the header-decl first.
        writer.writeStartElement(prefix, name, null);
        if (variableDecls != null) {
            variableDecls.writeTo("text", writer, "variable-decls");
        }

        if (sequenceDecls != null) {
            sequenceDecls.writeTo("text", writer, "sequence-decls");
        }

        if (userFieldDecls != null) {
            userFieldDecls.writeTo("text", writer, "user-field-decls");
        }

        if (ddeConnectionDecls != null) {
            ddeConnectionDecls.writeTo("text", writer, "dde-connection-decls");
        }

        if (alphabeticalIndexDecl != null) {
            alphabeticalIndexDecl.writeTo("text", writer, "alphabetical-index-auto-mark-file");
        }

        if (calculationSettings != null) {
            calculationSettings.writeTo("table", writer, "calculation-settings");
        }

        if (contentValidations != null) {
            contentValidations.writeTo("table", writer, "content-validations");
        }

        if (labelRanges != null) {
            labelRanges.writeTo("table", writer, "label-ranges");
        }

        Iterator headerFooterIterator = headerFooterDecls.iterator();
        try {
            while (headerFooterIterator.hasNext()) {
                NamedObject declObject = (NamedObject)headerFooterIterator.next();
                // An entry whose id is not one of the three declaration names matches no case and
                // is skipped without output. An entry whose value is not the class that matches
                // its id fails the cast.
                switch (DECL_KINDS.indexOf(declObject.getId())) {
                    case 8:
                        PresentationNameElement2 headerElement = (PresentationNameElement2)declObject.getValue();
                        headerElement.writeTo("presentation", writer, declObject.getId());
                        break;

                    case 9:
                        PresentationNameElement footerElement = (PresentationNameElement)declObject.getValue();
                        footerElement.writeTo("presentation", writer, declObject.getId());
                        break;

                    case 10:
                        PresentationNameRef dateTimeElement = (PresentationNameRef)declObject.getValue();
                        dateTimeElement.writeTo("presentation", writer, declObject.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable. This sits in finally,
            // so it also runs when a child's writeTo throws.
            if (TypeChecks.isInstance(headerFooterIterator, Disposable.class)) {
                ((Disposable)headerFooterIterator).dispose();
            }
        }

        Iterator pageIterator = pages.iterator();
        try {
            while (pageIterator.hasNext()) {
                PresentationPage pageElement = (PresentationPage)pageIterator.next();
                // Each page is written under the "draw" prefix with the element name "page".
                pageElement.writeTo("draw", writer, "page");
            }
        } finally {
            if (TypeChecks.isInstance(pageIterator, Disposable.class)) {
                ((Disposable)pageIterator).dispose();
            }
        }

        if (settings != null) {
            settings.writeTo("presentation", writer, "settings");
        }

        if (namedExpressions != null) {
            namedExpressions.writeTo("table", writer, "named-expressions");
        }

        if (databaseRanges != null) {
            databaseRanges.writeTo("table", writer, "database-ranges");
        }

        if (dataPilotTables != null) {
            dataPilotTables.writeTo("table", writer, "data-pilot-tables");
        }

        if (consolidation != null) {
            consolidation.writeTo("table", writer, "consolidation");
        }

        if (ddeLinks != null) {
            ddeLinks.writeTo("table", writer, "dde-links");
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty page, appends it after any pages already held, and returns it so the caller
     * can fill it in place.
     */
    public final PresentationPage addPage() {
        PresentationPage newPage = new PresentationPage();
        pages.addItem(newPage);
        return newPage;
    }

    /**
     * Returns the list field itself, so entries a caller adds or removes change what writeTo
     * writes. An added entry is only written if its id is one of the three declaration names and
     * its value is the matching class.
     */
    public final ItemList<NamedObject> getHeaderFooterDecls() {
        return headerFooterDecls;
    }

    public final PresentationPage[] getPages() {
        return pages.toArray(new PresentationPage[0]);
    }
}
