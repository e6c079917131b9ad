/*
 * Manages a PDF document's interactive form fields: an entry list mirrors the AcroForm Fields
 * array, two sets hold the entries' object ids and names, and a name-to-entry map is filled lazily
 * as lookups succeed. Lookups split dotted names at the first dot and try the map before scanning
 * every field, and the scans register the fields they visit. Adding a field may copy it onto
 * another page, makes its name unique, appends it to the page annotations and the Fields array,
 * and records its entry. Removal takes a field out of the Fields array, the lookups and every
 * page's annotations. It also reads the XFA configuration to classify the form, serves embedded
 * XFA images, and can redraw a static XFA page as plain content operators.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.exceptions.FormException;
import com.belvovio.comparison.internal.c.a.pd.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.catalog.DocumentCatalog;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.references.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfFont;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfAcroForm;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlQueryContext;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.encodings.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.text.FontResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.FontOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.writing.WriteOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.writing.WriteOptionsFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectKey;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FieldNotFoundException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ItemPredicate;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.PdfOperatorD;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pd.operators.SetNonStrokingColor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides methods for addition and removal of fields in forms.
 */
@SuppressWarnings({"unchecked"})
public final class FormFieldCollection implements Iterable<WidgetAnnotation> {


    private static final Logger logger = Log.getLogger(FormFieldCollection.class.getName());
    private Object lock = new Object();
    // Lazily built resource view; it stays null until initResources, loadFields or resetResources
    // assigns it.
    private PageResources resources = null;
    private volatile DefaultAppearance cache = null;
    PdfDocument document;
    // XFA form wrapper, created only when the document has an AcroForm and rebuilt by
    // writeToStream.
    XfaForm xfaForm;
    private final Object syncRoot = new Object();
    // Object numbers taken from each entry's first object id; contains and addFieldToAcroForm test
    // membership here, and removeField and clearFields remove from it.
    private HashSet<Integer> fieldObjectIds;
    // Names of registered entries, used by addFieldToAcroForm to pick a name that no other entry
    // has.
    private HashSet<String> fieldNames;
    // Entries in load and add order; getFieldAt and the iterator index into this list, so its
    // order defines the 1-based field index.
    private final ItemList<FieldEntry> fields;
    // Name-to-entry cache that loadFields does not fill; lookups, getFieldAt and the search
    // helpers add to it, so it can hold keys that differ from a field's own partial name.
    private final SchemaMap<String, FieldEntry> fieldsByName;
    private boolean enabled = true;
    // When false, ensureLoaded never rebuilds the AcroForm.
    private boolean cacheEnabled = true;
    // Set after ensureLoaded rebuilds the AcroForm, so that rebuild happens at most once per
    // collection.
    private boolean rebuilt = false;
    String title = null;
    String language = null;
    String encoding = null;
    int flags = 0;

    boolean dirty = false;
    private int generation = 0;
    private boolean xfaEnabled;
    String creator = null;
    private static int defaultLevel = 1;
    private static int extendedLevel = 2;


    // Returns the cached field only when its own partial name equals the key. registerField can
    // store a field under a parent-name key, and such an alias yields null here, as do a missing
    // key and a stored field that is not a FormField.
    static WidgetAnnotation lookupField(SchemaMap<String, FieldEntry> fieldsByName, String name) {
        boolean notFound;
        // The single-element array serves as the out parameter of tryGetValue.
        FieldEntry[] entry = new FieldEntry[]{null};
        notFound = !fieldsByName.tryGetValue(name, entry);

        FieldEntry entry1 = entry[0];
        if (notFound) {
            return null;
        }
        WidgetAnnotation field = entry1.getField();
        FormField formField = TypeHelper.tryCast(field, FormField.class);

        if (formField != null && StringFormatter.areEqual(formField.getPartialName(), name)) {
            return field;
        } else {
            return null;
        }
    }

    // Adds the field under the name. When the name already holds a different field, the new field
    // is merged into the stored one with mergeWith instead of replacing it. Registering the same
    // object again changes nothing.
    private static void registerField(SchemaMap<String, FieldEntry> fieldsByName, String name, FormField newField,
                                      Document2 doc) {
        FieldEntry[] entry = new FieldEntry[]{null};
        boolean exits = fieldsByName.tryGetValue(name, entry);
        FieldEntry oldEntry = entry[0];
        if (exits) {
            FormField oldField = TypeHelper.tryCast(oldEntry.getField(), FormField.class);
            if (oldField != newField) {
                oldField.mergeWith(newField);
            }
        } else {
            fieldsByName.put(name, new FieldEntry(newField, doc));
        }
    }

    // Splits at the first dot into parent and remainder; substring takes a start and a length.
    // Example: "a.b.c" has its first dot at 1, so parent is "a" and child is substring(2, 5 - 1 -
    // 1 = 3) = "b.c". With no dot, parent is the whole name and child is empty.
    private static void splitName(String name, String[] parent, String[] child) {
        int firstDot = StringFormatter.indexOfChar(name, '.');
        if (firstDot == -1) {
            parent[0] = name;
            child[0] = StringFormatter.EMPTY;
        } else {
            parent[0] = StringFormatter.substring(name, 0, firstDot);
            child[0] = StringFormatter.substring(name, firstDot + 1, name.length() - firstDot - 1);
        }
    }

    // Tries the cache-based nested lookup first and falls back to a full scan of the given fields
    // only when that yields null. The scan also fills the cache, so later lookups of the same
    // names can be answered from it.
    static WidgetAnnotation resolveField(String name, SchemaMap<String, FieldEntry> fieldsByName,
                                         Iterable<WidgetAnnotation> fields, Document2 doc) {
        String[] parentPtr = new String[]{null};
        String[] childPtr = new String[]{null};


        splitName(name, parentPtr, childPtr);
        String parentName = parentPtr[0];
        String childName = childPtr[0];
        WidgetAnnotation field = lookupNestedField(fieldsByName, name, parentName, childName);
        return field != null ? field : searchFields(fieldsByName, fields, doc, name, parentName, childName);
    }

    // Scans every field and keeps the first non-null match. The loop does not stop early, so each
    // field with a partial name is registered in the cache during the scan. The iterator is
    // disposed in finally when it supports it.
    private static WidgetAnnotation searchFields(SchemaMap<String, FieldEntry> fieldsByName, Iterable<WidgetAnnotation> fields,
                                                 Document2 doc, String name, String parentName, String childName) {
        FormField retField = null;

        // The trimmed parent part is compared in matchField against each field's trimmed partial
        // name.
        String partialName = StringFormatter.trim(parentName, new char[]{});
        Iterator<WidgetAnnotation> iterator = fields.iterator();
        try {

            while (iterator.hasNext()) {
                FormField field = TypeHelper.tryCast(iterator.next(), FormField.class);
                if (field != null && field.getPartialName() != null) {
                    FormField tmp = matchField(fieldsByName, doc, field, name, parentName, childName, partialName);
                    if (retField == null && tmp != null) {
                        retField = tmp;
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return retField;
    }

    // Registers the field under its partial name, then decides whether it matches. Example for
    // "addr.city": a field whose trimmed partial name is "addr" is also registered under "addr",
    // and its child "city" is returned. A field named exactly "addr.city" is returned itself. A
    // field whose partial name contains "#" is asked for a child named by the whole name. Any
    // other field yields null.
    private static FormField matchField(SchemaMap<String, FieldEntry> fieldsByName,
                                        Document2 doc, FormField field, String name, String parentName, String childName,
                                        String partialName) {

        registerField(fieldsByName, field.getPartialName(), field, doc);

        if (StringFormatter.areEqual(StringFormatter.trim(field.getPartialName(), new char[]{}), partialName)) {
            registerField(fieldsByName, parentName, field, doc);
            return TypeHelper.tryCast(field.get_Item(childName), FormField.class);

        } else {
            if (StringFormatter.areEqual(field.getPartialName(), name)) {
                return field;
            } else if (StringFormatter.contains(field.getPartialName(), "#")) {
                return TypeHelper.tryCast(field.get_Item(name), FormField.class);
            } else {
                return null;
            }
        }
    }

    // Tries three cached lookups in order: the child under the cached parent, then the parent
    // itself when the name has no dot (only then does name equal parentName), and finally the
    // whole name as one key. Because lookupField returns null for aliases, a parent cached under
    // another key is passed over.
    private static WidgetAnnotation lookupNestedField(SchemaMap<String, FieldEntry> fieldsByName, String name,
                                                      String parentName, String childName) {

        WidgetAnnotation parentField = lookupField(fieldsByName, parentName);
        FormField parent = TypeHelper.tryCast(parentField, FormField.class);
        if (parent != null) {
            WidgetAnnotation field = parent.get_Item(childName);
            if (field != null) {
                return field;
            }
        }
        if (parentField != null && StringFormatter.areEqual(name, parentName)) {
            return parentField;
        }
        return lookupField(fieldsByName, name);
    }

    // Makes sure the catalog has an AcroForm dictionary with a Fields array before fields are
    // added or removed. A missing AcroForm is created as a new indirect object with the next id
    // from the catalog's generator and is linked from the root. An existing Fields entry is
    // accepted either as a direct array or as a reference to one.
    private void ensureAcroForm() {
        PdfDictionary diPdfDictionary;

        diPdfDictionary = document.getStreamProvider().getCatalog().getAcroForm();

        if (diPdfDictionary == null) {
            diPdfDictionary = new PdfDictionaryObject(document.getStreamProvider().getCatalog());

            PdfIndirectObject indDict = Flags.createIndirect(document.getStreamProvider().getCatalog(),
                    document.getStreamProvider().getCatalog().getIdGenerator().nextId(), 0, diPdfDictionary);


            document.getStreamProvider().getCatalog().getRoot().set("AcroForm", indDict);

        }
        ArrayObject arrayObject = null;
        PdfObject pdfObject = document.getStreamProvider().getCatalog().getAcroForm().get("Fields");

        if (pdfObject != null) {
            if (pdfObject.isArray()) {
                arrayObject = TypeHelper.tryCast(pdfObject, ArrayObject.class);
            } else {
                if (pdfObject.isReference()) {
                    arrayObject = pdfObject.getReference().getTarget().asArray();
                }
            }

        }
        // Neither form gave an array, so a new empty Fields array is set on the AcroForm
        // dictionary in place of whatever value was there.
        if (arrayObject == null) {
            diPdfDictionary.set("Fields", new PdfArray(document.getStreamProvider().getCatalog()));


        }
    }


    /**
     * Creates a Resources Dictionary in the Document's AcroForm.
     */
    void initResources() {
        // Runs its body once: after resources is set, later calls do nothing. It creates the
        // AcroForm resource entry holding an empty Font dictionary when that entry is absent,
        // builds the PageResources view, and registers the font name Helv for Helvetica.
        if (resources == null) {
            ensureAcroForm();
            if (!document.getStreamProvider().getCatalog().getAcroForm().containsKey("")) {
                PdfDictionary dict = new PdfDictionaryObject(document.getStreamProvider().getCatalog());

                dict.set("Font", new PdfDictionaryObject(document.getStreamProvider().getCatalog()));

                document.getStreamProvider().getCatalog().getAcroForm().set("", dict);

            }
            resources = PageResources.forAnnotation(this);
            resources.getFonts().add("Helv", "Helvetica");
        }
    }

    /**
     * Gets the enabled flag.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Gets the cache state.
     */
    public final boolean getCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Sets the cache state.
     */
    public final void setCacheEnabled(boolean value) {
        cacheEnabled = value;
    }

    /**
     * Gets total number of the form fields.
     */
    public final int getCount() {
        // ensureLoaded may rebuild the AcroForm first, so the count can include widgets collected
        // from the pages.
        ensureLoaded();
        return fields.size();
    }

    public PageResources getResources() {
        // Builds resources only when the document already has an AcroForm that contains the entry
        // initResources checks for. Otherwise it returns the current value, possibly null, and
        // creates nothing.
        if (resources == null && document != null && document.getStreamProvider().getCatalog().getAcroForm() != null
                && document.getStreamProvider().getCatalog().getAcroForm().containsKey(""))
            initResources();
        return resources;
    }

    public XfaForm getXfaForm() {
        return xfaForm;
    }


    // Looks for the dynamicRender setting under the acrobat7 node, trying the two query forms in
    // order and returning the first hit. Example: the first query becomes
    // "cfg:acrobat/cfg:acrobat7/cfg:dynamicRender". The cfg prefix is bound to the config node's
    // namespace URI before querying.
    private XmlNode findDynamicRenderSetting(XmlNode root) {
        XmlQueryContext ctx = new XmlQueryContext(getXfaForm().getConfigNode().getNamespaces().getRoot());
        ctx.add("cfg", getXfaForm().getConfigNode().getNamespaceUri());

        // If no node is found with the first query, try the second
        String[] queries = new String[]{"cfg:acrobat",
                "cfg:agent[@name='acrobat']"};

        // The dynamic render entry below the acrobat7 node
        String path = "/cfg:acrobat7/cfg:dynamicRender";

        for (String query : queries) {
            XmlNode node = root.select(StringFormatter.concat(query, path), ctx);
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    // Returns the AcroForm resource entry as a dictionary, or null when there is no AcroForm or no
    // such entry.
    private static PdfDictionary getAcroFormDict(PdfDocument document) {
        PdfDictionary acroForm = document.getStreamProvider().getCatalog().getAcroForm();
        if ((acroForm != null) && acroForm.containsKey("")) {
            return acroForm.get("").asDictionary();
        }
        return null;
    }

    /**
     * Helper method for getting font resources in the Document's AcroForm
     *
     * @return A Dictionary object, null if not Found
     */
    static PdfDictionary getFontDict(PdfDocument document) {
        // Null when the AcroForm or its resource entry is missing; a resource dictionary without
        // Font also gives null.
        PdfDictionary resources = getAcroFormDict(document);
        if (resources == null) {
            return null;
        }

        return resources.containsKey("Font") ? resources.get("Font").asDictionary() : null;
    }

    // The image array holds an href and a stream in alternating slots, so the loop steps by two
    // and reads the stream at i + 1. The bound i <= size - 2 keeps i + 1 in range: with 5 items
    // only i = 0 and i = 2 are visited, and the trailing unpaired item is ignored. Each href is
    // resolved against the resource info and compared with the base URI; if that comparison
    // throws, plain equality is tried instead. Any runtime failure is logged and yields null.
    private Stream openXfaImage(Uri baseUri, ResourceInfo info) {
        try {
            ArrayObject images = getXfaImages();
            if (images == null) {
                return null;
            }

            for (int i = 0; i <= images.size() - 2; i += 2) {
                String href = images.getItem(i).asText().getValue();
                try {
                    if (Uri.compare(baseUri, info.getInfo().resolve(info.getSourceType(), href),
                            52, 3, 5) == 0) {
                        return images.getItem(i + 1).asStream().getData().toStream();
                    }

                } catch (Exception e) {
                    if (baseUri.equals(info.getInfo().resolve(info.getSourceType(), href))) {
                        Stream resultStream = images.getItem(i + 1).asStream().getData().toStream();
                        resultStream.setPosition(0L);
                        return resultStream;
                    }

                }
            }
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur.", e);
            return null;
        }
        return null;

    }

    // Follows Names, then XFAImages, then Names from the catalog root, and returns null when that
    // nested lookup finds nothing.
    private ArrayObject getXfaImages() {
        PdfObject xfaImages = document.getStreamProvider().getCatalog().getRoot()
                .getNested("Names", "XFAImages", "Names");
        if (xfaImages == null) {
            return null;
        }
        return xfaImages.asArray();
    }

    final Stream getStream(String href) {
        return null;
    }

    // Gives empty text when the config has no dynamicRender node.
    private String getRenderMode() {
        XmlNode renderMode = findDynamicRenderSetting(getXfaForm().getConfigNode());
        return renderMode != null ? renderMode.getText() : StringFormatter.EMPTY;
    }

    public boolean hasXfaEnabled() {
        return xfaEnabled;
    }

    // Without an XFA packet root the form is Standard, and an XFA form with no AcroForm fields is
    // Dynamic. Otherwise it is Dynamic only when dynamicRender reads required or forbidden and
    // either hasXfaEnabled is true or the catalog root has NeedsRendering; every other case is
    // Static. getCount may trigger ensureLoaded.
    public FormType getFormType() {
        if (xfaForm == null || xfaForm.getPacketRoot() == null) {
            return FormType.Standard;
        } else if (getCount() == 0) {
            return FormType.Dynamic;
        } else {
            String renderMode = getRenderMode();
            if ("required".equals(renderMode) || "forbidden".equals(renderMode)) {

                PdfDictionary catalog = document.getStreamProvider().getCatalog().getRoot();
                return hasXfaEnabled() || catalog.containsKey("NeedsRendering") ? FormType.Dynamic : FormType.Static;
            } else {
                return FormType.Static;
            }
        }
    }

    /**
     * Removes all field entries and the lookups built from them.
     */
    void clearFields() {
        // All four collections are cleared together; clearing only some would leave the lookups
        // reporting fields the entry list no longer has.
        fields.clear();
        fieldObjectIds.clear();
        fieldNames.clear();
        fieldsByName.clear();

    }

    // Creates one entry per item of the AcroForm Fields array, in array order; a missing, null or
    // empty array adds nothing. The resource view is attached when the AcroForm holds the resource
    // entry. Existing entries are not cleared here, so ensureLoaded clears them first.
    private void loadFields() {
        if (document.getStreamProvider().getCatalog().getAcroForm() != null) {
            if (document.getStreamProvider().getCatalog().getAcroForm().containsKey("Fields")
                    && !document.getStreamProvider().getCatalog().getAcroForm().get("Fields").isNull()) {
                ArrayObject fieldsArray = document.getStreamProvider().getCatalog().getAcroForm().get("Fields").asArray();

                if (fieldsArray != null && fieldsArray.size() > 0) {
                    for (PdfObject item : fieldsArray) {
                        addFieldFromKid(item);
                    }
                }
            }
            if (document.getStreamProvider().getCatalog().getAcroForm().containsKey("")) {
                resources = PageResources.forAnnotation(this);
            }
        }
    }

    /*  Adds a field entry built from an entry of the AcroForm Fields array.
     *  toObject: The PdfObject from which to add the Field
     * */
    private void addFieldFromKid(PdfObject toObject) {
        addFieldEntry(new FieldEntry(toObject.getReference(), (Document2) document));
    }

    // Appends the entry and records its first object id and its name when they are present. An
    // entry without them is still listed and iterated, but contains and the name check in
    // addFieldToAcroForm cannot see it.
    private void addFieldEntry(FieldEntry entry) {
        fields.addItem(entry);
        if (entry.getObjectIds()[0] != null) {
            fieldObjectIds.add(entry.getObjectIds()[0]);
        }
        if (entry.getName() != null) {
            fieldNames.add(entry.getName());
        }
    }

    private void addWidget(FormField field) {
        addFieldEntry(new FieldEntry(field, (Document2) document));
    }

    /**
     * Creates the collection for the document and loads its current form fields.
     */
    public FormFieldCollection(PdfDocument doc) {
        document = doc;
        // The collections must exist before loadFields runs, because it fills them.
        fields = new ItemList<FieldEntry>();
        fieldObjectIds = new HashSet<Integer>();
        fieldNames = new HashSet<String>();
        fieldsByName = new SchemaMap<String, FieldEntry>();
        loadFields();

        // The XFA wrapper is created only after the fields are loaded and only when an AcroForm
        // exists. Otherwise xfaForm stays null, which getFormType reports as Standard and which
        // allows ensureLoaded to rebuild.
        if (document.getStreamProvider().getCatalog().getAcroForm() != null) {
            xfaForm = new XfaForm(document);
        }

    }

    ItemList.Enumerator<WidgetAnnotation> createEnumerator() {
        // Runs ensureLoaded first so a rebuilt AcroForm is included, then iterates the live entry
        // list itself; entries added or removed during iteration change what the iterator sees.
        ensureLoaded();
        return new FieldIterator(document, fields);
    }

    /**
     * Returns an iterator over the fields.
     */
    @Override
    public ItemList.Enumerator<WidgetAnnotation> iterator() {
        return createEnumerator();
    }

    /**
     * Gets a WidgetAnnotation in the document's AcroForms Fields
     * name: The name of the Field and its fullname including its hierarchy
     * Returns: A FormField, null if not found
     */
    public WidgetAnnotation getField(String name) {
        // May fill the name cache as a side effect; see resolveField for the lookup order.
        ensureLoaded();
        return resolveField(name, fieldsByName, this, (Document2) document);
    }

    /**
     * Gets a field by its 1-based index.
     */
    public WidgetAnnotation getFieldAt(int index) {
        // The index is 1-based: index 1 reads entry 0 and index getCount() reads the last entry.
        // The entry is also cached under its name, so a later lookup by that name finds it without
        // a scan.
        ensureLoaded();
        if ((index < 1) || (index > getCount())) {
            throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the fields count.");
        }
        FieldEntry entry = fields.get_Item(index - 1);
        WidgetAnnotation field = entry.getField();
        if (entry.getName() != null) {
            fieldsByName.put(entry.getName(), entry);
        }
        return field;
    }

    /**
     * Remove the WidgetAnnotation from the documents AcroForm Fields and the Pages Annotations.
     * field: A WidgetAnnotation from the AcroForm Fields
     * */
    public void removeField(FormField field) {
        // Radio widgets are only detached from the page annotations and stay in the Fields array
        // and the lookups. Other fields are removed only if they have a partial name and resolve
        // by full name. The lookup sets are updated before delete, and the existence check keeps
        // delete from throwing FieldNotFoundException.
        if (field instanceof FormRadioWidget) {
            removeFromPages(field);
        } else {
            if ((field.getPartialName() != null) && (getField(field.getFullName()) != null)) {
                // remove from field entries
                fieldNames.remove(field.getPartialName());
                fieldObjectIds.remove(field.getEngineObj().getObjectNumber());
                delete(field.getFullName());
            }
        }
    }


    public void delete(String fieldName) {
        // Detaches the field from the AcroForm, or from its parent for a dotted child name, and
        // then strips it and its kids from every page's annotations. Throws FieldNotFoundException
        // when no field matches.
        ensureAcroForm();
        WidgetAnnotation isparent = detachField(fieldName);
        if (isparent == null) {
            throw new FieldNotFoundException("Field not found");
        } else {

            removeFromPages(isparent);
        }

    }

    boolean hasXfaNode(XmlNode node) {
        return node.select("", getXfaForm().getNamespaces()) != null;
    }

    void applyXfaOptions(FieldOptions options) {
        // Does nothing without an XFA template. Packets are opened before the field templates are
        // walked and are closed in finally, so they close even if marking throws. Each template
        // node is marked read-only; a node is hidden only when the options ask for it and
        // hasXfaNode finds the node.
        if (getXfaForm() != null && getXfaForm().getTemplateNode() != null) {
            getXfaForm().initPackets();
            try {
                Iterator<XmlNode> iterator = getXfaForm().getFieldTemplate().iterator();
                while (iterator.hasNext()) {
                    XmlNode n = iterator.next();
                    if (options.getHidden() && hasXfaNode(n)) {
                        XfaForm.markHidden(n);
                    }
                    XfaForm.markReadOnly(n);
                }
            } finally {
                getXfaForm().closePackets();
            }
        }
    }

    /**
     * Checks whether the widget is part of the collection
     * field: The Widget to be tested
     * Returns: A Boolean indicating if the Widget exists in the collection
     * */
    public boolean contains(WidgetAnnotation field) {
        // Membership is by object number, so a different wrapper around the same object counts as
        // contained; null gives false. Entries loaded without an object id are never found here.
        return field != null && this.fieldObjectIds.contains(field.getEngineObj().getObjectNumber());
    }

    public WidgetAnnotation get_Item(String name) {
        // Unlike getField, a missing name throws FormException instead of returning null.
        WidgetAnnotation field = getField(name);
        if (field == null) {

            throw new FormException(StringFormatter.concat("Form field not found : ", name));
        }
        return field;
    }

    public WidgetAnnotation get_Item(int index) {
        return getFieldAt(index);
    }


    WidgetAnnotation findFieldInternal(String name) {
        // Tries the cache, then scans the fields in order for the first one whose partial name
        // equals the name, and caches it. Only partial names are compared, so a dotted full name
        // is found only if it is cached or if some field's partial name contains the dots.
        WidgetAnnotation field = lookupField(fieldsByName, name);
        if (field == null) {
            Iterator<WidgetAnnotation> iterator = iterator();
            while (iterator.hasNext()) {
                WidgetAnnotation current = iterator.next();
                FormField next = TypeHelper.tryCast(current, FormField.class);
                if (next != null && StringFormatter.areEqual(next.getPartialName(), name)) {
                    fieldsByName.put(name, new FieldEntry(next, (Document2) document));
                    field = next;
                    break;
                }
            }
        }
        return field;

    }

    WidgetAnnotation detachField(String name) {
        // Resolves the name by trying the part before the first dot, then the whole name, then the
        // part after the first dot. In the two fallbacks the found field is treated as top level.
        // Example for "a.b": if "a" exists, child "b" is taken from it through getChild; if only a
        // field with partial name "a.b" exists, that field itself is removed. Returns null when
        // nothing matches.
        String parentName = null;
        String childName = null;
        String[] parentPtr = new String[]{parentName};
        String[] childPtr = new String[]{childName};

        splitName(name, parentPtr, childPtr);

        parentName = parentPtr[0];
        childName = childPtr[0];

        WidgetAnnotation field = findFieldInternal(parentName);
        if (field == null) {

            field = findFieldInternal(name);
            if (field != null) {
                parentName = name;
                childName = StringFormatter.EMPTY;
            } else {

                field = findFieldInternal(childName);
                if (field != null) {
                    parentName = childName;
                    childName = StringFormatter.EMPTY;
                }
            }
        }
        if (field == null) {

            return null;
        } else {
            WidgetAnnotation detached = null;
            // Top-level case: the field leaves the Fields array, the cache and the entry list. A
            // Fields entry that is not an array throws ArgumentException2 before anything changes.
            if (StringFormatter.areEqual(childName, StringFormatter.EMPTY)) {

                if (document.getStreamProvider().getCatalog().getAcroForm().get("Fields").asArray() == null) {
                    throw new ArgumentException2("Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");
                }
                document.getStreamProvider().getCatalog().getAcroForm().get("Fields").asArray().remove((PdfObject) field.getEngineObj());
                detached = field;
                fieldsByName.removeItemByKey(parentName);
                final int objectId = field.getEngineObj().getObjectNumber();
                // Entries are matched by their first object id, so every entry for the same object
                // is removed.
                fields.removeAll(new ItemPredicate() {
                    public boolean matches(FieldEntry entry) {
                        return entry.getObjectIds() != null && entry.getObjectIds()[0] != null
                                && entry.getObjectIds()[0].intValue() == objectId;
                    }

                    @Override
                    public boolean test(Object entry) {
                        return matches((FieldEntry) entry);
                    }
                });

            } else {
                // Child case: only the result of the parent's getChild is returned, and the Fields
                // array, cache and entry list are not changed here.
                FormField parent = TypeHelper.tryCast(field, FormField.class);
                if (parent != null) {
                    detached = parent.getChild(childName);
                }
            }
            return detached;
        }
    }

    /**
     * Generate a non-duplicate name
     * prefix: The prefix to use
     * Returns: A valid name for the new Field
     * */
    private String generateUniqueName(String prefix, boolean withRadio) {
        // The counter starts at 1, or at 0 when withRadio is true, and each candidate is the
        // prefix plus Base64Converter.toText of the counter. A candidate is rejected when any
        // field's partial name equals it. When the clash is found at position start, start moves
        // past that field so later candidates skip it. The field count is reread on every pass.
        int i = withRadio ? -1 : 0;
        int start = 1;
        String name = StringFormatter.EMPTY;
        while (true) {
            i++;
            boolean found = false;
            name = StringFormatter.concat(prefix, Base64Converter.toText(i));

            int j = start;
            while (j <= getCount()) {
                // Positions are 1-based here, as get_Item(int) expects.
                FormField a = TypeHelper.tryCast(get_Item(j), FormField.class);
                if (StringFormatter.areEqual(a.getPartialName(), name)) {
                    found = true;
                    if (j == start)
                        start++;
                    break;
                }
                j++;
            }
            if (!found) {

                break;
            }
        }
        return name;
    }

    // A null other means there is no clash, so nothing changes. Otherwise the existing radio gets
    // the suffix "#0" unless its name already has a "#", and the new field is renamed to its own
    // name plus "#" and a counter starting at 0, skipping names in use. Example: an existing "opt"
    // becomes "opt#0", and the new field's candidates start from the prefix "opt#".
    private void renameDuplicate(FormField field, WidgetAnnotation other) {

        if (other == null) {
            return;
        }
        FormField o = (FormField) other;
        if (!StringFormatter.hasSubstring(o.getPartialName(), "#")) {
            o.setPartialName(StringFormatter.concat(o.getPartialName(), StringFormatter.concat("#", "0")));
        }
        field.setPartialName(generateUniqueName(StringFormatter.concat(field.getPartialName(), "#"), true));
    }

    /**
     * Adds the field to the given page and to the Document's AcroForm Fields entry.
     * field: The FormField to manage
     * */
    public void placeOnPage(FormField field, int pageNumber) {
        // The field returned by addToPage, which may be a copy, is dropped here.
        addToPage(field, null, pageNumber);
    }

    /***
     * Place field in the arranged page
     * @param field
     ***/
    public void placeOnCurrentPage(FormField field) {
        // Requires a page set on the field; the field is re-added at that page's index.
        if (field.getPage() == null)
            throw new FormException("Page was not specified at page creation");
        addToPage(field, null, field.getPageIndex());
    }

    /***
     * Adds the field to the provided page, copying it when it is renamed or belongs to another page.
     * @param field
     * @param name
     * @param index
     ***/
    public FormField addToPage(FormField field, String name, int index) {
        // Page numbers are 1-based and are checked against the page count from
        // getSecurity().getPages().
        if (index <= 0 || index > document.getStreamProvider().getSecurity().getPages().getCount()) {
            throw new IndexOutOfRangeException("Invalid index: pageNumber should be in the range [1..n] where n equals to the pages count.");
        }
        ensureAcroForm();
        // The AcroForm and its Fields array must exist before anything is added, and a Fields
        // entry that is not an array throws ArgumentException2.
        if (document.getStreamProvider().getCatalog().getAcroForm().get("Fields").asArray() == null) {
            throw new ArgumentException2("Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");
        }
        Page2 page = document.getPages().getPage(index);
        // A field without a page adopts the target page, which makes isDifferentPage false below.
        if (field.getPage() == null) {
            field.setPage(page);
        }

        // A rename or a move to another page works on a copy made by createWidget, and kids are
        // copied only for a move, so callers must use the returned field. Example: a field already
        // on page 1 that is placed on page 2 becomes a new indirect object.
        boolean hasNameChanged = name != null && field.getPartialName() != null
                && !StringFormatter.areEqual(field.getPartialName(), name);
        boolean isDifferentPage = !page.equals(field.getPage());
        if (hasNameChanged || isDifferentPage) {
            field = createWidget(field, isDifferentPage);
        }
        // For a moved copy, the page reference is written into the field. For radio fields it is
        // also written into each kid, whose widget is added to the page's annotations, with the
        // Annots array created when absent.
        if (isDifferentPage) {
            // Set the page
            PdfIndirectObject obj = TypeHelper.tryCast(page.getPageObject(), PdfIndirectObject.class);
            field.getEngineDict().put("", obj);
            if (field instanceof FormRadioField || TypeHelper.isInstanceOf(field, RadioButtonField.class)) {
                 Iterator<WidgetAnnotation> iterator = field.iterator();
                while (iterator.hasNext()) {
                    WidgetAnnotation child = iterator.next();
                    obj = TypeHelper.tryCast(page.getPageObject(), PdfIndirectObject.class);
                    child.getEngineDict().put("", obj);
                    if (page.getPageObject().getDictionaryValue().getAnnots() == null)
                        page.getPageObject().getDictionaryValue().setAnnots(new PdfArray(page.getPageObject()));
                    page.getPageObject().getDictionaryValue().getAnnots().add(child.getEngineObj());
                }
            }
        }
        // The requested name is applied before ensureUniqueName, so a requested name that clashes
        // can still be changed.
        if (name != null) {
            field.setPartialName(name);
        }
        ensureUniqueName(field);
        // The field itself is appended to the page's annotations, with Annots created if needed,
        // and is then recorded in the AcroForm and in the lookups.
        if (page.getPageObject().getDictionaryValue().getAnnots() == null)
            page.getPageObject()

                    .getDictionaryValue()

                    .setAnnots(new PdfArray(page.getPageObject()));

        page.getPageObject()

                .getDictionaryValue()

                .getAnnots().add(field.getEngineObj());

        addFieldToAcroForm(field);
        page.resetAnnotations();

        // A signature field sets SigFlags to 3 when the AcroForm has no SigFlags. Per the PDF
        // standard this sets both the SignaturesExist and AppendOnly bits. An existing value is
        // kept.
        if (TypeHelper.isInstanceOf(field, PdfSignatureField.class) && !document.getStreamProvider().getCatalog().getAcroForm().containsKey("SigFlags")) {
            document.getStreamProvider().getCatalog().getAcroForm().put("SigFlags", new PdfNumber(3.0));

        }

        field.document = document;
        return field;
    }

    /***
     * Generate unique name for the field.
     * @param field
     ***/
    private void ensureUniqueName(FormField field) {
        // For a non-radio field, an empty name becomes "field_" plus a counter, and a name that
        // already resolves gets a counter appended. For a radio field, an empty name becomes
        // "field_". A clash with another radio button renames both through renameDuplicate, and a
        // clash with a non-radio field appends a counter.
        if (!TypeHelper.isInstanceOf(field, RadioButtonField.class)) {
            if (StringFormatter.isEmpty(field.getPartialName())) {
                field.setPartialName(generateUniqueName("field_", false));
            } else if (getField(field.getPartialName()) != null) {
                field.setPartialName(generateUniqueName(field.getPartialName(), false));
            }
        } else {
            if (StringFormatter.isEmpty(field.getPartialName())) {
                field.setPartialName("field_");
            }

            WidgetAnnotation duplicate = getField(field.getPartialName());
            if (duplicate == null) {

                // Looks for an earlier radio that was already renamed with "#0". Example: after
                // "opt" became "opt#0", a new "opt" does not resolve, but "opt#0" does.
                // renameDuplicate leaves "opt#0" as it is, because it already holds "#", and
                // numbers the new button from "opt#".
                duplicate = getField(

                        StringFormatter.concat(

                                field.getPartialName(), "#", "0"));
                if (duplicate != null
                        && TypeHelper.isInstanceOf(duplicate, RadioButtonField.class)) {
                    renameDuplicate(field, duplicate);
                }

            } else {
                if (TypeHelper.isInstanceOf(duplicate, RadioButtonField.class)) {
                    renameDuplicate(field, duplicate);
                } else {

                    field.setPartialName(generateUniqueName(field.getPartialName(), false));
                }
            }
        }
    }

    /***
     * Create a new widget for the provided field on the given page.
     * @param field
     * @param pageNumber
     * @param rect
     ***/
    public void addWidgetToPage(FormField field, int pageNumber, DoubleRectangle rect) {
        // Adds another widget for a field that is already in the form; the page number is 1-based.
        // The field's full name must resolve to the same object, or to a field of the same group
        // as judged by isSameFieldGroup, and the field must have an engine object; otherwise
        // FormException is thrown. The widget is built after resetWidget, appended to the page's
        // Annots (created if absent) and given a reference to the page.
        if (pageNumber <= 0 || pageNumber > document.getStreamProvider().getSecurity().getPages().getCount()) {
            throw new IndexOutOfRangeException("Invalid index: pageNumber should be in the range [1..n] where n equals to the pages count.");
        }

        ensureAcroForm();
        WidgetAnnotation oldField = findFieldInternal(field.getFullName());
        if (oldField != null && field.getEngineObj() != null) {
            if (oldField.getEngineObj().getObjectNumber() == field.getEngineObj().getObjectNumber() ||
                    isSameFieldGroup(field, oldField)) {
                field.resetWidget();
                PdfIndirectObject widget = field.createWidgetObject(rect);
                Page2 page = document.getPages().getPage(pageNumber);
                if (page.getPageObject().getDictionaryValue().getAnnots() == null) {
                    page.getPageObject().getDictionaryValue().setAnnots(new PdfArray(page.getPageObject()));
                }
                page.getPageObject().getDictionaryValue().getAnnots().add(widget);
                widget.asDictionary().put("", TypeHelper.tryCast(page.getPageObject(), PdfObject.class).getReference());
            } else {
                throw new FormException("Other field with the same name exists on the form.");
            }
        } else {
            throw new FormException(

                    "Field with this name was not added on the form. "

                            + "Please add field to the form first with Add() method.");

        }

    }

    // True when the field's parent is the old field itself or the old field's parent, compared by
    // object number. A field without a parent never matches.
    private static boolean isSameFieldGroup(FormField field, WidgetAnnotation oldField) {
        FormField parent = field.getParent();
        if (parent == null) {
            return false;
        }

        if (oldField.getEngineObj().getObjectNumber() == parent.getEngineObj().getObjectNumber()) {
            return true;
        }

        return oldField.getParent() != null &&

                oldField.getParent().getEngineObj().getObjectNumber() == parent.getEngineObj().getObjectNumber();
    }

    // Does nothing when the field's object id is already registered. Otherwise it picks a name not
    // in fieldNames by inserting a counter before any "[...]" suffix, writes that name back only
    // if it changed, appends the object to Fields and records the entry. Example: if "item[0]" is
    // taken, basicName is "item" and postSuf is "[0]", so the candidates are item + toText(1) +
    // "[0]", then toText(2), and so on, each built from the base and not from the previous
    // candidate.
    public void addFieldToAcroForm(FormField field) {
        ensureAcroForm();
        ArrayObject fields = document.getStreamProvider().getCatalog().getAcroForm().get("Fields").asArray();

        String actualName = field.getEngineDict().get("").asText().getValue();
        if (fieldObjectIds.contains(field.getEngineObj().getObjectNumber())) {
            return;
        }

        int i = 1;
        String postSuf = StringFormatter.EMPTY;
        String basicName = actualName;
        String uniqueName = actualName;
        int bracket = StringFormatter.indexOfString(actualName, "[");
        if (bracket != -1) {
            postSuf = StringFormatter.substring(actualName, bracket, actualName.length() - bracket);
            basicName = StringFormatter.substring(actualName, 0, bracket);

        }

        while (fieldNames.contains(uniqueName)) {

            uniqueName = StringFormatter.concat(basicName, Base64Converter.toText(i), postSuf);
            i++;

        }

        if (!StringFormatter.areEqual(uniqueName, actualName)) {

            field.getEngineDict().put("", new PdfTextLiteral(field.getEngineDict(), uniqueName));
        }
        fields.add(field.getEngineObj());

        addWidget(field);
    }

    // Copies the field dictionary through a Layer that skips some keys; the skip list is longer
    // when includeKids is true, and in that case the kids are copied separately. The skip list is
    // cleared before the resources are copied. The copy becomes a new indirect object with the
    // catalog's next id. For radio fields, each kid's Parent is pointed at the copy.
    final FormField createWidget(FormField field, boolean includeKids) {
        PdfDictionaryType catalog = document.getStreamProvider().getCatalog().getReference();
        Layer layer = new Layer(catalog);

        layer.setSkipKeys(includeKids

                ? new String[]{"", "", "", ""}

                : new String[]{"", "", ""});
        PdfDictionary diPdfDict =

                layer.copyObject(field.getEngineDict()).asDictionary();

        if (includeKids) {
            copyKids(field, diPdfDict, layer);
        }
        layer.setSkipKeys(null);

        copyResources(field, diPdfDict, layer);

        FormField newField = TypeHelper.tryCast(
                FormField.wrap(Flags.createIndirect(catalog, catalog.getIdGenerator().nextId(), 0, diPdfDict), document), FormField.class);
        if (TypeHelper.isInstanceOf(newField, FormRadioField.class) || TypeHelper.isInstanceOf(field, RadioButtonField.class)) {
            Iterator<WidgetAnnotation> enumerator = newField.iterator();
            while (enumerator.hasNext()) {
                WidgetAnnotation ann = enumerator.next();
                ann.getEngineDict().put("Parent", newField.getEngineObj());
            }
        }

        // The assigned page index is carried over only when it is set.
        if (field.getAssignedPageIndex().hasValue()) {

            newField.setAssignedPageIndex(new Nullable2<Integer>(field.getAssignedPageIndex().getValue()));
        }

        return newField;
    }

    private void copyKids(FormField field, PdfDictionary diPdfDict, Layer layer) {
        // A field with no kids gets no Kids entry. Each kid dictionary is copied; a kid that had
        // its own object becomes a new indirect object with a fresh id, while a direct kid stays
        // direct in the new array. The iterator is disposed in finally.
        if (field.size() == 0) {
            return;
        }
        DocumentCatalog doc = document.getStreamProvider().getCatalog();
        ArrayObject kids = Flags.createArray((PdfDictionaryType) doc);

        Iterator<WidgetAnnotation> enumerator = field.iterator();
        try {
            while (enumerator.hasNext()) {
                WidgetAnnotation ann = enumerator.next();
                PdfObject diPdfDictKid = layer.copyObject(ann.getEngineDict());
                if (ann.getEngineObj() != null) {
                    diPdfDictKid = Flags.createIndirect(doc, doc.getIdGenerator().nextId(), 0, diPdfDictKid);
                }

                kids.add(diPdfDictKid);
            }

        } finally {
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        diPdfDict.set("Kids", kids);
    }

    private void copyResources(FormField src, PdfDictionary diPdfDict,
                               Layer layer) {
        // Returns early when the source lacks the optional entry. The entry is copied without
        // Parent, Font and XObject, which are merged separately. For each path listed under
        // Resources, a leading key is inserted into that path list in place, the source and copy
        // dictionaries are both resolved along it, and their Font and XObject categories are
        // merged against the form's default resources.
        PdfObject diPdfDictResourcesOriginal = src.getEngineDict().getOptional("");
        if (diPdfDictResourcesOriginal == null) {
            return;
        }
        layer.setSkipKeys(new String[]{"", "Parent", "Font", "XObject"});
        PdfObject diPdfDictResources =
                layer.copyObject(diPdfDictResourcesOriginal);

        diPdfDict.set("", diPdfDictResources);
        ItemList key =

                diPdfDictResourcesOriginal.asDictionary().getList("Resources");

        PdfDictionary defaultRes = getDefaultResourcesDict();
        for (int i = 0; i < key.size(); i++) {
            ItemList child = (ItemList) key.get_Item(i);
            child.insertItem(0, "");

            PdfDictionary original = src.getEngineDict().lookupDict(child).asDictionary();
            PdfDictionary copy = diPdfDict.lookupDict(child).asDictionary();

            copyResourceCategory("Font", original, copy, defaultRes, layer);
            copyResourceCategory("XObject", original, copy, defaultRes, layer);
        }
    }

    private void copyResourceCategory(String category, PdfDictionary original,
                                      PdfDictionary copy, PdfDictionary defaultRes, Layer layer) {
        // Merges one category into the default resources and into the copy. A name absent from the
        // defaults is copied once, and that same copy is shared by both. A name present with an
        // equal dictionary reuses the default object, while a name present with a different
        // dictionary gets a private copy and the default keeps its own. The category dictionary in
        // the defaults is created when missing, and the copy receives a fresh category dictionary.
        PdfObject dictionaryObject = original.asDictionary().get(category);
        if (dictionaryObject == null) {
            return;
        }
        // The skip keys are cleared so that resource values are copied in full.
        layer.setSkipKeys(null);
        PdfObject defaultEntry = defaultRes.get(category);
        if (defaultEntry == null) {
            defaultEntry =
                    Flags.createDictionary(document.getStreamProvider().getCatalog());

            defaultRes.set(category, defaultEntry);
        }
        PdfDictionary defaultDict = defaultEntry.asDictionary();
        PdfDictionary entryCopy =
                Flags.createDictionary(document.getStreamProvider().getCatalog());

        copy.set(category, entryCopy);
        Iterator<KeyValuePair2<String, PdfObject>> key =

                dictionaryObject.asDictionary().iterator();
        try {
            while (key.hasNext()) {
                KeyValuePair2<String, PdfObject> entry = key.next();
                PdfObject dictEntry = defaultDict.get(entry.getKey());
                if (dictEntry == null) {
                    // not among the default resources yet: copy it there as well
                    PdfObject copyObject =
                            layer.copyObject(entry.getValue());
                    defaultDict.set(entry.getKey(), copyObject);
                    entryCopy.set(entry.getKey(), copyObject);
                } else {
                    if (Layer.dictionariesEqual(dictEntry.asDictionary(),
                            entry.getValue().asDictionary(), 20, false)) {
                        entryCopy.set(entry.getKey(), dictEntry);
                    } else {
                        // same name but another object
                        PdfObject copyObject = layer.
                                copyObject(entry.getValue());
                        entryCopy.set(entry.getKey(), copyObject);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(key, Disposable.class)) {
                ((Disposable) key).dispose();
            }
        }

    }

    private PdfDictionary getDefaultResourcesDict() {
        // Creates and stores an empty dictionary when the AcroForm has none, so callers get a
        // dictionary to merge into.
        PdfDictionary catalog = document.getStreamProvider().getCatalog().getAcroForm().asDictionary();
        PdfObject drDict = catalog.get("");
        if (drDict == null) {
            drDict =
                    Flags.createDictionary(document.getStreamProvider().getCatalog());
            catalog.set("", drDict);
        }
        return drDict.asDictionary();
    }

    void removeFromPages(WidgetAnnotation field) {
        // Visits each page, 1-based, and removes the field's annotation; for a field with kids, it
        // also removes each kid's annotation from last to first. Pages without annotations are
        // skipped, and the page count is reread on every pass.
        int curPage = 1;

        while (curPage <= document.getPages().size()) {
            Page2 page = document.getPages().getPageAt(curPage);
            if (page.hasAnnotations()) {
                page.getAnnotations().removeAnnotation(field);

                FormField parent = TypeHelper.tryCast(field, FormField.class);
                if (parent != null && parent.size() > 0) {
                    for (int j = parent.size(); j > 0; j--) {
                        WidgetAnnotation subField = parent.get_Item(j);

                        page.getAnnotations().removeAnnotation(subField);
                    }
                }
            }
            curPage++;
        }
    }


    /**
     * Boolean helper method to determine if the document has font resources present
     *
     * @return True if fonts are present, false otherwise
     */
    public final boolean hasFontResources() {
        // Returns false when there is no XFA form, even if AcroForm resources exist; otherwise the
        // result is whether the root AcroForm holds the resource entry.
        if (xfaForm == null) {
            return false;
        }
        PdfDictionary diPdfDict = document.getStreamProvider().getCatalog().getRoot();

        if (diPdfDict.containsKey("AcroForm")) {
            return diPdfDict.get("AcroForm").asDictionary().containsKey("");
        }
        return false;
    }

    /**
     * Writes the given XML document into a new stream of the AcroForm and reloads the XFA form.
     *
     * @param xdoc
     */
    public void writeToStream(XmlDocument xdoc) {
        // The local document shadows the field and refers to the catalog.
        PdfDictionaryType document = TypeHelper.tryCast(this.document.getStreamProvider().getCatalog(), PdfDictionaryType.class);
        PdfStream acro = new PdfAcroForm(document);
        WriteOptions options = WriteOptionsFactory.create(0);
        PdfDictionaryObject acroFormDict = new PdfDictionaryObject(document);
        // The XML is written into a memory stream that is rewound to 0 so the writer reads it from
        // the start. The result becomes a new PdfAcroForm stream, attached to the AcroForm as an
        // indirect object with the next id, and the XFA wrapper is then rebuilt so later calls see
        // the new content.
        MemoryStream stream = new MemoryStream();
        xdoc.writeAttributes(new AttributeWriter(stream, Encoding.getDefault()));
        stream.seek(0L, 0);
        acro.getWriter().write(options, acroFormDict, stream);
        this.document.getStreamProvider().getCatalog().getRoot().get("AcroForm").asDictionary()

                .put(

                        "",

                        Flags.createIndirect(document, document.getIdGenerator().nextId(), 0, acro));
        xfaForm = new XfaForm(this.document);
    }

    private void collectLeafFields(FormField field, ItemList<FormField> output) {
        // Works depth first: a field counts as a leaf only if none of its children is a FormField.
        // Example: "addr" with kids "city" and "zip", neither having kids, adds city and then zip,
        // but not addr.
        int childCount = 0;
        Iterator<WidgetAnnotation> enumerator = field.iterator();
        while (enumerator.hasNext()) {
            WidgetAnnotation o = enumerator.next();
            FormField child = o instanceof FormField ? (FormField) o : null;
            if (child != null) {
                collectLeafFields(TypeHelper.tryCast(o, FormField.class), output);
                ++childCount;
            }
        }

        if (childCount == 0) {
            output.addItem(field);
        }
    }

    private ItemList<FormField> gatherLeafFields() {
        // Collects leaves from every top-level field in entry order; iterator() may trigger
        // ensureLoaded.
        ItemList<FormField> result = new ItemList<FormField>();
        Iterator<WidgetAnnotation> enumerator = iterator();
        while (enumerator.hasNext()) {

            WidgetAnnotation o = enumerator.next();
            FormField field = o instanceof FormField ? (FormField) o : null;
            if (field != null && field != null) {
                collectLeafFields(TypeHelper.tryCast(o, FormField.class), result);
            }
        }
        return result;
    }

    private FormField[] toFieldArray(ItemList<FormField> fields) {
        FormField[] result = new FormField[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            FormField a = TypeHelper.tryCast(fields.get_Item(i), FormField.class);

            result[i] = a;
        }
        return result;
    }

    /**
     * Gets a set of ending fields known as Leaf nodes which have no kids
     */
    public FormField[] getLeafFields() {

        return toFieldArray(gatherLeafFields());
    }

    PageResources resetResources() {
        // Replaces the AcroForm resource entry with a new dictionary that holds only an empty Font
        // dictionary, dropping earlier entries, then rebuilds the PageResources view. With no
        // AcroForm dictionary the entry is not written, but resources is still rebuilt.
        ensureAcroForm();
        PdfObject acroObject = TypeHelper.tryCast(document.getStreamProvider().getCatalog(), PdfObject.class)
                .asDictionary().get("AcroForm");
        PdfDictionary acroDict = null;
        if (acroObject != null) {
            acroDict = acroObject.asDictionary();
        }


        if (acroDict != null) {
            PdfDictionary dr =

                    new PdfDictionaryObject((PdfDictionaryType) TypeHelper.tryCast(acroDict, PdfDictionaryType.class));

            dr.put("Font",

                    new PdfDictionaryObject((PdfDictionaryType) TypeHelper.tryCast(acroDict, PdfDictionaryType.class)));

            acroDict.put("", dr);

        }

        resources = PageResources.forAnnotation(this);
        return this.resources;

    }

    void flattenPage(int pageIndex) {
        // Only static forms are flattened; other forms return unchanged. The page content is
        // cleared and replaced by operators drawn for each leaf field on this page that has an XFA
        // node: a stroked rectangle in the default brush colour, followed by its caption text. The
        // geometry starts from the widget rectangle and is overridden by node attributes converted
        // to points, and width and height fall back to the parent node's attributes.
        if (getFormType() != FormType.Static) {
            return;
        }
        Page2 page = document.getPages().getPage(pageIndex);

        page.getContents().clear();
        ItemList<Object> operators = new ItemList<Object>();

        Point2 origin = xfaForm.getContentOrigin(page);

        Iterator iterator = gatherLeafFields().iterator();
        while (iterator.hasNext()) {

            FormField current = (FormField) iterator.next();
            // Fields on other pages and fields without a matching XFA node are skipped.
            if (current.getPageIndex() != pageIndex) {
                continue;
            }

            XmlNode node = xfaForm.findNode(current.getFullName());
            if (node == null) {
                continue;
            }

            XfaForm.CaptionInfo captionInfo = new XfaForm.CaptionInfo(page, node);
            // The caption's reserved width is taken out of the field width, and the caption text
            // is started that far left of x.
            double reserveWidth = captionInfo.getReserveWidth();

            double x = current.getRect().getUrx();
            double y = current.getRect().getUry();
            double width = current.getWidth();
            double height = current.getHeight();

            XfaForm.Measurement measurement;
            if (node.getAttributes().get("") != null) {
                measurement = new XfaForm.Measurement(page, node.getAttributes().get("").getValue());
                x = measurement.toPoints() + origin.getY() + reserveWidth;
            }

            if (node.getAttributes().get("") != null) {
                measurement = new XfaForm.Measurement(page, node.getAttributes().get("").getValue());
                y = measurement.toPoints() + origin.getY();
            }

            if (node.getAttributes().get("") != null) {
                measurement = new XfaForm.Measurement(page, node.getAttributes().get("").getValue());
                width = measurement.toPoints() - reserveWidth;

            } else if (node.getParent().getAttributes().get("") != null) {
                measurement = new XfaForm.Measurement(page, node.getParent().getAttributes().get("").getValue());
                width = measurement.toPoints() - reserveWidth;
            }

            if (node.getAttributes().get("") != null) {
                measurement = new XfaForm.Measurement(page, node.getAttributes().get("").getValue());
                height = measurement.toPoints();
            } else if (node.getParent().getAttributes().get("") != null) {
                measurement = new XfaForm.Measurement(page, node.getParent().getAttributes().get("").getValue());
                height = measurement.toPoints();
            }

            // Converts the top-measured offset into the bottom-up y that PDF uses. Example: a page
            // height of 792, y of 100 and height of 20 give 792 - 100 - 20 = 672.
            y = page.getRect().getHeight() - y - height;

            operators.addItem(new SetNonStrokingColor(BrushColors.getDefault().getColor().toArray()));
            operators.addItem(new AppendRectangle(x, y, width, height));
            operators.addItem(new StrokePath());

            if (captionInfo != null) {
                operators.addItem(new PdfOperatorD());

                String captionValue = captionInfo.getValue();

                PdfFont font2 = null;
                PdfIndirectRef ref2 = null;
                String resName = StringFormatter.EMPTY;

                PdfFont[] font2Ptr = new PdfFont[]{font2};
                PdfIndirectRef[] ref2Ptr = new PdfIndirectRef[]{ref2};
                String[] resNamePtr = new String[]{resName};

                // Resolves a font for the caption text against the page resources; the results
                // come back through the single-element arrays.
                FontResolver.resolveFont(captionValue, page.getResourcesField().getResourceHandle(),
                        font2Ptr, ref2Ptr, resNamePtr);

                font2 = font2Ptr[0];
                ref2 = ref2Ptr[0];
                resName = resNamePtr[0];

                // Captions use a fixed 10-point size and are centred vertically: with a height of
                // 20, the text starts (20 - 10) / 2 = 5 points above y.
                double fontSize = 10;

                operators.addItem(new MoveTextPosition(x - reserveWidth, y + (height - fontSize) / 2));
                operators.addItem(new SetFont(resName, fontSize));


                // The font operand carries the resolved font's object number and generation when
                // the font has a reference, and empty values otherwise.
                operators.addItem(new ShowText2(-1, new FontOperand(
                        new FontSpec(
                                font2.getName(),
                                font2.getStyle(),
                                font2.getEncoding(),


                                (font2.getRef() != null ? new Nullable2<Integer>(font2.getRef().getObjectNumber()) : new Nullable2<Integer>()).copy(),
                                (font2.getRef() != null ? new Nullable2<Integer>(font2.getRef().getGeneration()) : new Nullable2<Integer>()).copy()))));

                operators.addItem(new EndText());
            }
        }

        // Setting the collected operators replaces the content cleared above.
        page.getContents().setOperators(operators);
    }

    private String buildFullName(PdfDictionary child) {
        // Walks up the Parent chain and prepends the text entry of each level that has one,
        // joining levels with a dot; levels without that entry add nothing. Example: a widget
        // under "city" under "addr" gives "addr.city". The walk ends at the first dictionary
        // without Parent.
        String result = StringFormatter.EMPTY;

        for (PdfDictionary field = child; field != null; field = field.get("Parent").asDictionary()) {
            if (field.containsKey("")) {
                if (!StringFormatter.areEqual(result, StringFormatter.EMPTY)) {
                    result = StringFormatter.concat(".", result);
                }
                result = StringFormatter.concat(

                        field.get("").asText().getValue(), result);
            }

            if (!field.containsKey("Parent")) {
                break;
            }
        }

        return result;
    }

    final void recalculateAll() {
        // Repeats recalculate while it reports a change, at most getCount() - 1 times, and stops
        // after the first pass that changes nothing. Example: with 4 fields, i runs from 1 to 3,
        // so there are at most 3 passes.
        for (int i = 1; i < getCount() && recalculate(); i++) ;
    }

    boolean recalculate() {
        // For each dictionary in the AcroForm's array entry, rebuilds its full name, resolves the
        // field and asks it to recalculate, and returns true if any field reported a change.
        // Entries that do not resolve to a FormField are skipped, and a missing array gives false.
        boolean result = false;
        if (document.getStreamProvider().getCatalog().getAcroForm().containsKey("")) {
            for (PdfObject value : document.getStreamProvider().getCatalog().getAcroForm().get("").asArray()) {
                String fullName = buildFullName(value.asDictionary());

                FormField field = TypeHelper.tryCast(getField(fullName), FormField.class);
                if (field != null) {
                    if (field.recalculate()) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    private void ensureLoaded() {
        // Rebuilds the form once, when the root has no AcroForm, there is no XFA form, caching is
        // enabled and no rebuild has happened yet. It creates an AcroForm from the page widgets,
        // clears the entries and reloads them; any other call does nothing.
        if (!document.getStreamProvider().getCatalog().getRoot().containsKey("AcroForm") && getXfaForm() == null && getCacheEnabled() && !rebuilt) {
            createAcroForm();
            clearFields();
            loadFields();
            rebuilt = true;
        }
    }

    private void createAcroForm() {
        // Creates the AcroForm as a new indirect object with a fresh Fields array and links it
        // from the root. It then adds each Widget annotation that has the entry tested below,
        // taken from every page that is not disposed. Only the Fields array is filled here;
        // ensureLoaded reloads the entry list afterwards.
        PdfDictionaryType catalog = document.getStreamProvider().getCatalog();
        PdfDictionary acroDict = new PdfDictionaryObject(catalog);
        PdfJavaScriptAction acroForm = new PdfJavaScriptAction(catalog, catalog.getIdGenerator().nextId(), 0, acroDict);
        ArrayObject fields = new PdfArray(catalog);
        acroDict.put("Fields", fields);
        document.getStreamProvider().getCatalog().getRoot().put("AcroForm", acroForm);

        Iterator<Page2> iterator = document.getPages().iterator();
        while (iterator.hasNext()) {
            Page2 current = iterator.next();
            if (current.isDisposed()) {
                continue;
            }
            Iterator anIterator = current.getAnnotations().iterator();
            while (anIterator.hasNext()) {
                PdfAnnotation anAnnotation = (PdfAnnotation) anIterator.next();
                if ("Widget".equals(anAnnotation.getEngineDict().get("Subtype").asName().getName())
                        && anAnnotation.getEngineDict().containsKey("")) {
                    fields.add(anAnnotation.getEngineObj());
                }
            }
        }
    }

    final <T extends FormField> ItemList<T> getFieldsOfType(ObjectKey key) {
        // Collects every field, at any depth, whose ReferenceComparer key is the given key; with
        // no group name, every match is kept.
        ItemList<T> result = new ItemList<T>();
        collectFieldsOfType(this, key, result, null);
        return result;
    }

    private <T extends FormField> void collectFieldsOfType(Iterable<WidgetAnnotation> container, ObjectKey key,
                                                           ItemList<T> result, String groupName) {
        // Recurses into each FormField whether or not it matched, so nested matches are found, and
        // a group name restricts matches to that partial name. Null items are skipped, and the
        // iterator is disposed in finally.
        Iterator<WidgetAnnotation> enumerator = container.iterator();
        try {
            while (enumerator.hasNext()) {
                WidgetAnnotation field = enumerator.next();
                if (field == null) {
                    continue;
                }

                // Keys are compared by reference, not with equals.
                if (ReferenceComparer.keyOf(field) == key) {
                    FormField candidate = (FormField) field;
                    if (groupName == null || StringFormatter.areEqual(groupName, candidate.getPartialName())) {
                        result.addItem((T) candidate);
                    }
                }

                if (TypeHelper.isInstanceOf(field, FormField.class)) {
                    collectFieldsOfType(TypeHelper.tryCast(field, FormField.class), key, result, groupName);
                }
            }


        } finally {
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    // Gives the resolver of the XFA images access to openXfaImage.
    static Stream resolveXfaImage(FormFieldCollection collection, Uri baseUri, ResourceInfo info) {
        return collection.openXfaImage(baseUri, info);
    }

    static class FieldIterator extends ItemList.Enumerator {
        /**
         * Walks the entry list by index and turns the entry at the current position into its field
         * when next is called.
         */
        private PdfDocument document;
        private ItemList<FieldEntry> fields;
        private int index = -1;


        public FieldIterator(PdfDocument document, ItemList<FieldEntry> items) {
            super();

            this.document = document;
            fields = items;


        }

        @Override
        public boolean hasNext() {

            // hasNext moves the position forward, so exactly one hasNext call must precede each
            // next. A null list reports no items.
            if (fields == null) {
                return false;
            }
            index++;
            return index < fields.size();
        }

        @Override
        public void reset() {
            // Returns the position to before the first entry, as at construction.
            index = -1;

        }

        @Override
        public void dispose() {
        }

        public WidgetAnnotation currentField() {
            // Valid only after hasNext has returned true, since the position starts at -1.
            FieldEntry entry = fields.get_Item(index);
            return entry.getField();
        }

        @Override
        public void remove() {
            // Removal through the iterator is not supported; the collection changes only through
            // its own methods.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return currentField();
        }
    }

    // Option flags read by applyXfaOptions; by default a field is not hidden, is exportable,
    // printable and editable.
    public static class FieldOptions {
        private boolean hidden = false;
        private boolean noExport = false;
        private boolean printable = true;
        private boolean editable = true;


        /**
         * Gets the no-export flag.
         */
        public boolean getNoExport() {

            return this.noExport;
        }

        /**
         * The field is printable.
         */
        public boolean getPrintable() {
            return this.printable;
        }

        /**
         * The field is hidden.
         */
        public boolean getHidden() {
            return this.hidden;
        }

        /**
         * The field is editable.
         */
        public final boolean getEditable() {
            return this.editable;
        }


    }

    private static class StreamCache {
        Dictionary2<String, byte[]> cache = new Dictionary2<String, byte[]>();
    }


    // Enumeration registered with EnumBase under two names, RenderFormAsUnsigned as 0 and
    // RenderFormAsSigned as 1; the private constructor keeps callers from creating instances.
    public static final class FormRenderMode extends EnumBase {
        private FormRenderMode() {
        }

        static {

            EnumBase.register(new EnumBase.EnumDescriptor(FormRenderMode.class, Integer.class) {{
                addValue("RenderFormAsUnsigned", 0L);
                addValue("RenderFormAsSigned", 1L);
            }});
        }

    }
}
