/*
 * Maintains a PDF document's interactive form: the AcroForm dictionary in the catalog, its Fields
 * array, and an in-memory list and name cache of field objects. The constructor fills the list
 * with raw references from Fields. FieldIterator turns each reference into a field object the
 * first time it is visited, so copying, name scans and appearance building all work through
 * iteration. Adding a field lists its widget in a page's Annots, renames it if needed, and
 * registers it in Fields and the list; deleting removes it from Fields, the caches and the pages.
 * ensureAcroForm runs before edits so that the AcroForm and its Fields array exist.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.api.pdf.engine.builder.PdfObjectBuilder;
import com.belvovio.comparison.internal.core.api.pdf.engine.collections.ActionList;
import com.belvovio.comparison.internal.core.api.pdf.engine.collections.FieldCollection;
import com.belvovio.comparison.internal.core.api.pdf.engine.collections.FieldEnumerator;
import com.belvovio.comparison.internal.core.api.pdf.engine.drawing.DisplayMode;
import com.belvovio.comparison.internal.core.api.pdf.engine.encoding.FontEncoder;
import com.belvovio.comparison.internal.core.api.pdf.engine.fonts.FontResource;
import com.belvovio.comparison.internal.core.api.pdf.engine.generic.ArrayList2;
import com.belvovio.comparison.internal.core.api.pdf.engine.generic.FieldMap;
import com.belvovio.comparison.internal.core.api.pdf.engine.interop.Specialized;
import com.belvovio.comparison.internal.core.api.pdf.engine.maps.StringKeyMap;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfFontRef;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfStringValue;
import com.belvovio.comparison.internal.core.api.pdf.engine.objects.PdfWidgetRef;
import com.belvovio.comparison.internal.core.api.pdf.engine.pages.PdfPageRef;
import com.belvovio.comparison.internal.core.api.pdf.engine.system.runtime.AnnotationException;
import com.belvovio.comparison.internal.core.api.pdf.engine.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.core.api.pdf.engine.system.runtime.CssParser;
import com.belvovio.comparison.internal.core.api.pdf.engine.system.runtime.InvalidIndexException;
import com.belvovio.comparison.internal.core.api.pdf.engine.system.runtime.InvalidStructureException;
import com.belvovio.comparison.internal.core.api.pdf.engine.system.runtime.NotFoundException;
import com.belvovio.comparison.internal.core.api.pdf.engine.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.api.pdf.engine.text.FontResolver;
import com.belvovio.comparison.internal.core.api.pdf.engine.xml.XmlElement;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Representation of AcroForm.
 */
public final class AcroFormFields implements FieldCollection
{

    private static String xfaResourcePrefix = "res://xfa.exe/";
    private static final Logger logger = Logger.getLogger(AcroFormFields.class.getName());
    /**
     * Lock object handed out by getSyncRoot; nothing in this class synchronizes on it itself.
     */
    private Object syncLock = new Object();
    /**
     * Default-resources wrapper; stays null until the constructor sees a DR entry or
     * ensureDefaultResources or initDefaultResources creates one.
     */
    private CachedPage resources = null;
    private DefaultAppearance formCache = null;
    /**
     * Owner document; every catalog and page access in this class goes through it.
     */
    PdfDocument document;
    /**
     * Form layout engine, created by the constructor only when the catalog already has an
     * AcroForm; while it is null, getType returns 0 and buildAppearances draws nothing.
     */
    BindingContext renderer;
    private Object unusedLock = new Object();
    /**
     * Top-level entries in Fields order. An entry is either a raw object reference, as loaded by
     * the constructor, or a field object, after FieldIterator or registerField, so membership
     * checks must try both forms.
     */
    private ArrayList2<Object> fieldList;
    /**
     * Name cache from partial or full names to fields, filled by resolveField and lookupField;
     * findByName ignores a stale entry whose field now carries another partial name.
     */
    private StringKeyMap<String, Object> fieldMap;
    String defaultName = null;
    String pendingName = null;
    String tempName = null;
    int counter = 0;
    boolean dirty = false;
    public int SignDependentElementsRenderingModeWhenConverted = 0;
    String lastName = null;

    static
    {
        // Records from this logger are not passed on to parent handlers, so they only reach
        // handlers attached to it directly.
        logger.setUseParentHandlers(false);
    }

    /**
     * Returns the cached entry for key, but drops it when it is a FormField whose partial name no
     * longer equals key; a ChildWidget that is not a FormField is returned as is. Returns null
     * when the key is absent.
     */
    static ChildWidget findByName(StringKeyMap<String, Object> map, String key)
    {
        ChildWidget field = null;
        if (map.containsKey(key))
        {
            field = Specialized.cast(map.get(key), ChildWidget.class);
            if (field instanceof FormField
                    && !StringUtils.equals(Specialized.cast(field, FormField.class).getPartialName(), key))
            {
                field = null;
            }
        }
        return field;
    }

    private static String trimTrailingBackslashes(String text)
    {
        // Strips trailing backslashes one per pass, so a name ending in two backslashes loses
        // both, and a string made only of backslashes becomes empty.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\\')
        {
            text = StringUtils.deleteRange(text, text.length() - 1, 1);
        }
        return text;
    }

    private static void putField(StringKeyMap<String, Object> map, String key, FormField value)
    {
        // The first field stored under a key stays in the map; a different field arriving later
        // under the same key is not stored but passed to setMirror on the stored one. The same
        // object again changes nothing.
        if (map.containsKey(key))
        {
            FormField other = Specialized.cast(map.get(key), FormField.class);
            if (other != value)
            {
                other.setMirror(value);
            }
        }
        else
        {
            map.put(key, value);
        }
    }

    /**
     * Finds a field by its full name.
     *
     * @param fullName the full name
     * @param map      the map
     * @param fields   the fields to search
     * @return the field
     */
    static ChildWidget resolveField(String fullName, StringKeyMap<String, Object> map, FieldCollection fields)
    {

        //CLAIM 1. If the field with the first name part is found, return its requested subfield
        String name = fullName;
        // Holds the part after the first dot; it stays empty when the name has no dot, and
        // getField is then asked for the empty name.
        String pendingName = StringUtils.EMPTY;
        ChildWidget formField;
        // Splits at the first dot only, e.g. "a.b.c" gives the first segment "a" and the remainder
        // "b.c".
        int index = StringUtils.indexOfChar(fullName, '.');
        if (index != -1)
        {
            name = StringUtils.substring(fullName, 0, index);
            pendingName = StringUtils.substring(fullName, index + 1, fullName.length() - index - 1);
        }

        formField = findByName(map, name);
        if (formField != null && formField instanceof FormField)
        {
            // For a name without a dot, the top-level field's answer to getField("") decides
            // whether it is returned here; a null answer lets the search fall through to the later
            // stages.
            ChildWidget field2 = Specialized.cast(formField, FormField.class).getField(pendingName);
            if (field2 != null)
            {
                return field2;
            }
        }

        //CLAIM 2. If name with full stop is found, return its corresponding field
        ChildWidget field = findByName(map, fullName);
        if (field != null)
        {
            return field;
        }

        //CLAIM. 3 Searching in both dictionaries by trimming back slashes.
        //3.1 Compare original name with tokenized. If equals add mapping field with original name to dictionaries
        //3.2 CLAIM. Otherwise just add mapping to tokenized name in both dictionaries.
        //3.3 CLAIM. Search subfield if requested
        //3.4 Search anonymous dictionary
        FormField result = null;
        // Stage 3 walks every top-level field, which materializes lazy entries. It caches each
        // named field under its partial name through putField even after a result is found, so one
        // miss fills the cache for later lookups.
        Iterator fieldsIterator = fields.iterator();
        while (fieldsIterator.hasNext())
        {
            Object o = fieldsIterator.next();
            if (!Specialized.isInstanceOf(o, FormField.class))
            {
                continue;
            }
            FormField formField2 = Specialized.cast(o, FormField.class);
            if (formField2.getPartialName() != null)
            {
                putField(map, formField2.getPartialName(), formField2);

                // Names are compared with trailing backslashes removed, so a field whose name is
                // "a" followed by a backslash matches a request for "a"; the match is then also
                // cached under the requested first segment.
                if (StringUtils.equals(trimTrailingBackslashes(formField2.getPartialName()),
                        trimTrailingBackslashes(name)))
                {
                    //Check if subfield is requested
                    putField(map, name, formField2);
                    if (result == null)
                    {
                        // Only the first match sets result, but later matches still update the
                        // cache; a null from getField, because the subfield is absent, lets a
                        // later match set it.
                        result = Specialized.cast(formField2.getField(pendingName), FormField.class);
                    }
                }
                else if (StringUtils.equals(formField2.getPartialName(), fullName))
                {
                    putField(map, fullName, formField2);
                    if (result == null)
                    {
                        result = formField2;
                    }
                }
                else if (StringUtils.startsWith(formField2.getPartialName(), "#"))
                {
                    //anonymous dictionary
                    FormField anonymousField = Specialized.cast(formField2.getField(fullName), FormField.class);
                    // Partial names starting with "#" are treated as anonymous containers and are
                    // searched with the whole requested name.
                    if (anonymousField != null && result == null)
                    {
                        result = anonymousField;
                    }
                }
            }
        }

        // Null when none of the three stages finds a field.
        return result;
    }

    private void ensureAcroForm()
    {
        PdfDictionary acroForm = document.getAnnotations().getCatalog().getAcroForm();
        if (acroForm == null)
        {
            // A missing AcroForm is built as a new dictionary and stored in the catalog as an
            // indirect object with the next object number and generation 0.
            acroForm = new PdfDictionaryCopy(
                    Specialized.cast(document.getAnnotations().getCatalog(), PdfDocumentRef.class));
            PdfFieldRef acroRef = PdfObjectBuilder.create(
                    Specialized.cast(document.getAnnotations().getCatalog(), PdfDocumentRef.class),
                    document.getAnnotations().getCatalog().getIdGenerator().next(), 0, acroForm);

            document.getAnnotations().getCatalog().getDictionary().setItem("AcroForm", acroRef);
        }
        // Read back from the catalog, so this is either the newly stored dictionary or the one
        // that already existed.
        PdfObjectRef fields = document.getAnnotations().getCatalog().getAcroForm().get("Fields");
        PdfArray fieldArray = null;
        if (fields != null)
        {
            // Fields may be an inline array or a reference to an array; both are accepted.
            if (fields.isArray())
            {
                fieldArray = Specialized.cast(fields, PdfArray.class);
            }
            if (fields.isReference())
            {
                fieldArray = Specialized.cast(fields.getDocumentRef().getTarget(), PdfObjectRef.class).getArray();
            }
        }

        // A missing Fields entry, or one that does not resolve to an array, is replaced by a new
        // empty list.
        if (fieldArray == null)
        {
            acroForm.setItem("Fields", new PdfFieldList(
                    Specialized.cast(document.getAnnotations().getCatalog(), PdfDocumentRef.class)));
        }
    }

    void ensureDefaultResources()
    {
        // The body runs only while resources is null; once it is set, later calls return at once.
        if (resources == null)
        {
            ensureAcroForm();
            // An existing DR is kept; only a missing one gets a new dictionary with an empty Font
            // subdictionary.
            if (!document.getAnnotations().getCatalog().getAcroForm().containsKey("DR"))
            {
                PdfDictionary dr = new PdfDictionaryCopy(
                        Specialized.cast(document.getAnnotations().getCatalog(), PdfDocumentRef.class));
                dr.setItem("Font", new PdfDictionaryCopy(
                        Specialized.cast(document.getAnnotations().getCatalog(), PdfDocumentRef.class)));
                document.getAnnotations().getCatalog().getAcroForm().setItem("DR", dr);
            }
            resources = CachedPage.create(this);
            // Maps the resource name Helv to Helvetica in the cached font map.
            resources.getFontMap().add("Helv", "Helvetica");
        }
    }

    /**
     * Gets the document this AcroForm belongs to.
     *
     * @return the document
     */
    public PdfDocument getDocument()
    {
        return document;
    }

    /**
     * Gets an object that can be used to synchronize access to this instance.
     *
     * @return the sync root
     */
    @Override
    public Object getSyncRoot()
    {
        return syncLock;
    }

    /**
     * Gets the AcroForm fields count.
     *
     * @return the fields count.
     */
    @Override
    public int size()
    {
        // Counts list entries, including ones not yet turned into field objects; iteration can
        // yield fewer when RestrictionChecker stops it early.
        return fieldList.size();
    }

    public CachedPage getResources()
    {
        return resources;
    }

    public BindingContext getRenderer()
    {
        return renderer;
    }

    public int getType()
    {
        // Codes: 0 means no renderer or no page info; with both present, 2 means the form has no
        // fields and 1 that it has some. buildAppearances draws only for 1.
        if (renderer != null && renderer.getPageInfo() != null)
        {
            if (size() == 0)
            {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    void initLists()
    {
        // Replaces both collections, which drops every loaded field object and cached name; the
        // document's Fields array is not touched.
        fieldList = new ArrayList2<Object>();
        fieldMap = new StringKeyMap<String, Object>();
    }

    /**
     * Represents the AcroForm fields in PDF document.
     *
     * @param document the document
     */
    public AcroFormFields(PdfDocument document)
    {
        // The lists are created first so that size and iteration work even when the document has
        // no AcroForm.
        fieldList = new ArrayList2<Object>();
        fieldMap = new StringKeyMap<String, Object>();

        this.document = document;
        // Without an AcroForm the instance starts empty and renderer stays null; resources can
        // still be created later on demand.
        if (this.document.getAnnotations().getCatalog().getAcroForm() != null)
        {
            //Load fields list
            if (this.document.getAnnotations().getCatalog().getAcroForm().containsKey("Fields")
                    && !this.document.getAnnotations().getCatalog().getAcroForm().get("Fields").isNull())
            {
                // A Fields value that is not an array gives null here and is skipped.
                PdfArray fields = this.document.getAnnotations().getCatalog().getAcroForm().get("Fields").getArray();
                if (fields != null && fields.size() > 0)
                {
                    for (PdfObjectRef field : (Iterable<PdfObjectRef>) fields)
                    {
                        // Raw references are stored; FieldIterator.next builds the field objects
                        // later.
                        fieldList.addItem(field);
                    }
                }
            }

            //Load resources
            if (this.document.getAnnotations().getCatalog().getAcroForm().containsKey("DR"))
            {
                // Created only when DR exists; otherwise ensureDefaultResources creates it on
                // demand.
                resources = CachedPage.create(this);
            }

            //Load form engine
            renderer = new BindingContext(document);

        }
    }

    /**
     * Copies the AcroForm fields to an array, starting at a particular array index.
     *
     * @param array The one-dimensional array that is the destination of the fields copied from AcroForm. The array must have zero-based indexing.
     * @param index The zero-based index in the array at which copying begins.
     */
    @Override
    public void copyTo(ArrayHelper array, int index)
    {

        ActionList tmp = new ActionList();
        // Only the Object[] and field-array class keys are accepted; any other type throws before
        // anything is copied.
        if (Specialized.getClassKey(array.getClass()) != Specialized.getClassKey(Object[].class)
                && Specialized.getClassKey(array.getClass()) != Specialized.getClassKey(FormField[].class))
        {
            throw new AnnotationException("Array can be only Object[] or Field[].");
        }

        // Iterating materializes every visited field, so afterwards the list holds field objects
        // instead of raw references for those slots.
        Iterator iterator = this.iterator();

        while (iterator.hasNext())
        {
            FormField value = (FormField) iterator.next();
            tmp.addItem(value);
        }

        // RestrictionChecker may shorten the list before copying, so the array can receive fewer
        // items than size reports.
        RestrictionChecker.cutByRestriction(tmp);

        tmp.copyTo(array, index);
    }

    /**
     * Gets an enumerator for iterating fields collection.
     *
     * @return the enumerator
     */
    @Override
    public FieldEnumerator createIterator()
    {
        // The iterator shares fieldList, so the field objects it creates are stored back into this
        // collection.
        FieldEnumerator iterator = new FieldIterator(document, fieldList);
        return iterator;
    }

    /**
     * Gets the field by the specified full name.
     *
     * @param fullName The full name of the field to get.
     * @return ChildWidget of the field or null if is not found
     */
    public ChildWidget findField(String fullName)
    {
        // RestrictionChecker sees the map first; the lookup then goes through the three stages of
        // resolveField.
        RestrictionChecker.checkMap(fieldMap);
        return resolveField(fullName, fieldMap, this);
    }

    /**
     * Adds the field to the indicated page.
     *
     * @param field     the field
     * @param pageindex one-based page number.
     */
    public void addToPage(FormField field, int pageindex)
    {
        // Passes a null partial name, so the field keeps its own name unless that name is empty or
        // already in use.
        addFieldToPage(field, null, pageindex);
    }

    /**
     * Delete field from the form.
     *
     * @param fieldItem the field object
     */
    public void removeField(FormField fieldItem)
    {
        // A GroupedField only loses its page widgets and stays in Fields and the caches; any other
        // field goes through full removal by name.
        if (fieldItem instanceof GroupedField)
        {
            removeFromPages(fieldItem);
        }
        else
        {
            delete(fieldItem.getFullName());
        }

    }

    /**
     * Delete field with specified name.
     *
     * @param fieldName the field name
     */
    public void delete(String fieldName)
    {
        // Makes sure the Fields array exists before findFieldForRemoval reads it.
        ensureAcroForm();
        FormField fieldItem = findFieldForRemoval(fieldName);

        if (fieldItem == null)
        {
            // Page annotations are touched only after the field has already been taken out of
            // Fields and the caches.
            throw new NotFoundException("Field not found");
        }
        else
        {
            // Delete from pages
            removeFromPages(fieldItem);
        }
    }

    /**
     * Gets the form field.
     *
     * @param fullName The name of the form field.
     * @return ChildWidget of the field.
     * @throws AnnotationException if trying to access not existed field.
     */
    public ChildWidget getField(String fullName)
    {
        // Unlike findField, a miss throws, and the message includes the requested name.
        ChildWidget field = findField(fullName);
        if (field == null)
        {
            throw new AnnotationException(
                    StringUtils.concat(new String[]{"Form field not found : ", fullName}));
        }
        return field;
    }

    FormField lookupField(String partialName)
    {
        // Checks the cache first; on a miss it scans the top-level fields in order and caches the
        // first one whose partial name equals the argument.
        FormField field = Specialized.cast(findByName(fieldMap, partialName), FormField.class);
        if (field == null)
        {
            Iterator iterator = this.iterator();

            while (iterator.hasNext())
            {
                FormField value = (FormField) iterator.next();
                if (StringUtils.equals(value.getPartialName(), partialName))
                {
                    fieldMap.put(partialName, value);
                    field = value;
                    break;
                }
            }
        }

        return field;
    }

    /**
     * The returned field should be excluded from acroForm
     *
     * @param fullName the full name of the field
     * @return excluded field
     */
    FormField findFieldForRemoval(String fullName)
    {
        String fieldPartialName = fullName;
        String subFieldPartialName = StringUtils.EMPTY;
        FormField field = null;
        // Three readings are tried in order: the first segment with the rest as a subfield path,
        // then the whole name as one partial name, then the part after the first dot as a
        // top-level name. For "a.b", with no field "a" and no field "a.b" but a top-level field
        // "b", field "b" itself is removed.
        int index = StringUtils.indexOfChar(fullName, '.');
        if (index != -1)
        {
            fieldPartialName = StringUtils.substring(fullName, 0, index);
            subFieldPartialName = StringUtils.substring(fullName, index + 1, fullName.length() - index - 1);
        }
        field = lookupField(fieldPartialName);
        if (field == null)
        {
            field = lookupField(fullName);
            if (field != null)
            {
                fieldPartialName = fullName;
                subFieldPartialName = StringUtils.EMPTY;
            }

            if (field == null)
            {
                field = lookupField(subFieldPartialName);
                if (field != null)
                {
                    fieldPartialName = subFieldPartialName;
                    subFieldPartialName = StringUtils.EMPTY;
                }
            }
        }

        FormField result = null;
        if (field != null)
        {
            // A top-level match is detached from Fields, the cache and the list; a subfield path
            // is passed to the parent's removeField instead.
            if (StringUtils.equals(subFieldPartialName, StringUtils.EMPTY))
            {
                if (document.getAnnotations().getCatalog().getAcroForm().get("Fields").getArray() == null)
                {
                    throw new InvalidStructureException(
                            "Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");
                }

                document.getAnnotations().getCatalog().getAcroForm().get("Fields").getArray()
                        .remove(field.getRef());
                result = field;
                // Uses fieldPartialName as the fallbacks set it, so the removed cache key is the
                // name that actually found the field.
                fieldMap.removeItemByKey(fieldPartialName);

                // The list may hold the field object or still its raw reference, so both forms are
                // checked and removed.
                if (fieldList.containsItem(field))
                {
                    fieldList.removeItem(field);
                }

                if (fieldList.containsItem(field.getRef()))
                {
                    fieldList.removeItem(field.getRef());
                }
            }
            else
            {
                result = field.removeField(subFieldPartialName);
            }
        }

        // Null when no reading matches; delete turns that into NotFoundException.
        return result;
    }

    private String generateUniqueName(String defaultName)
    {
        // Appends 1, 2 and so on to the base until no top-level field has that partial name,
        // rescanning every field on each try. For example, base "Text" with "Text1" taken returns
        // "Text2", and a null or empty base becomes "field_", giving "field_1" first.
        int index = 0;

        while (true)
        {
            ++index;
            boolean ovr = false;
            if (defaultName == null
                    || StringUtils.equals(defaultName, StringUtils.EMPTY))
            {
                defaultName = "field_";
            }

            Iterator iterator = this.iterator();

            while (iterator.hasNext())
            {
                FormField fl = (FormField) iterator.next();
                if (StringUtils.equals(fl.getPartialName(),
                        StringUtils.concat(new Object[]{defaultName, Integer.valueOf(index)})))
                {
                    ovr = true;
                    break;
                }
            }

            if (!ovr)
            {
                return StringUtils.concat(new Object[]{defaultName, Integer.valueOf(index)});
            }
        }
    }

    /**
     * Adds the field to specified page.
     *
     * @param field        The field to add.
     * @param partialName  the partial name of field
     * @param zeroBasedPno The one-based page number in document. Use 1 for the first page, 2 for the second and so on.
     * @return the added field
     */
    public FormField addFieldToPage(FormField field, String partialName, int zeroBasedPno)
    {
        // The page number is one-based and must lie between 1 and the page count; anything else
        // throws InvalidIndexException.
        if (zeroBasedPno > 0 && zeroBasedPno <= document.getAnnotations().getPages().getPageTree().getCount())
        {
            ensureAcroForm();
            // A Fields entry that still does not resolve to an array stops the call here.
            if (document.getAnnotations().getCatalog().getAcroForm().get("Fields").getArray() == null)
            {
                throw new InvalidStructureException(
                        "Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");
            }

            PdfPage page = document.getForms().getPage(zeroBasedPno);
            // A field with no page is bound to the target page and used as is.
            if (field.getPage() == null)
            {
                field.attachToPage(page);
            }

            // A field already on another page is not moved: a copy with a new object number is
            // made and pointed at the target page, and the original stays where it was.
            if (!page.equals(field.getPage()))
            {
                field = cloneField(field);
                field.getDictionary().put("P", Specialized.cast(page.pageRef, PdfFieldRef.class));
                // Radio button kids are separate widget annotations, so each is pointed at the
                // page and listed in its Annots, with Annots created first when it is absent.
                if (field instanceof RadioButtonField)
                {
                    Iterator iterator = ((RadioButtonField) field).iterator();

                    while (iterator.hasNext())
                    {
                        ChildWidget value = (ChildWidget) iterator.next();
                        value.getDictionary().put("P", Specialized.cast(page.pageRef, PdfFieldRef.class));
                        if (page.pageRef.getPageDict().getAnnots() == null)
                        {
                            page.pageRef.getPageDict()
                                    .put(new PdfFieldList(Specialized.cast(page.pageRef, PdfDocumentRef.class)));
                        }
                        page.pageRef.getPageDict().getAnnots().add(value.getRef());
                    }
                }
            }

            field.setPage(new PdfPage(page.pageRef));
            if (partialName != null)
            {
                field.setPartialName(partialName);
            }

            // A missing, empty or already used name is replaced through generateUniqueName, with
            // the current name as base; a second field named "Text", for example, becomes "Text1"
            // unless that name is taken.
            if (StringUtils.equals(field.getPartialName(), StringUtils.EMPTY)
                    || field.getPartialName() == null || this.findField(field.getPartialName()) != null)
            {
                String defNameGen = field.getPartialName();
                String newName = generateUniqueName(defNameGen);
                field.setPartialName(newName);
            }

            PdfFieldRef refGenField = field.getRef();
            if (page.pageRef.getPageDict().getAnnots() == null)
            {
                page.pageRef.getPageDict().put(new PdfFieldList(page.pageRef));
            }

            // The widget is listed in the page's Annots before registerField adds it to Fields.
            page.pageRef.getPageDict().getAnnots().add(refGenField);
            registerField(field);
            // The first signature field sets SigFlags to 1 when the AcroForm has none; an existing
            // value is left alone.
            if (field instanceof SignatureField
                    && !document.getAnnotations().getCatalog().getAcroForm().containsKey("SigFlags"))
            {
                document.getAnnotations().getCatalog().getAcroForm()
                        .put("SigFlags", new PdfNumberValue(1.0D));
            }

            // The returned field may be the clone rather than the argument, so callers should keep
            // working with the return value.
            field.document = document;

            return field;
        }
        else
        {
            throw new InvalidIndexException(
                    "Invalid index: pageNumber should be in the range [1..n] where n equals to the pages count.");
        }
    }

    /**
     * Registers the Field in AcroForm
     *
     * @param field the field to register
     */
    public void registerField(FormField field)
    {
        ensureAcroForm();

        // Scans Fields once. It returns early when an entry has the same object number, leaving
        // the list untouched; otherwise it collects every existing T value.
        PdfArray fields = document.getAnnotations().getCatalog().getAcroForm().get("Fields").getArray();
        // The field dictionary must carry a T entry at this point.
        String origName = field.getDictionary().get("T").getString().getValue();
        FieldMap proposedForm = new FieldMap<>();
        for (PdfFieldRef fieldRef : (Iterable<PdfFieldRef>) fields)
        {
            // Already registered
            if (fieldRef.getObjectNumber() == field.getRef().getObjectNumber())
            {
                return;
            }
            if (fieldRef.getDictionary().containsKey("T"))
            {
                proposedForm.set_Item(fieldRef.getDictionary().get("T").getString().getValue(), 1);
            }
        }

        int ind = 1;
        String proposedName = origName;
        String partialPostfix = StringUtils.EMPTY;
        String tmpName = origName;
        // A bracket suffix is kept at the end of generated names: for a taken "Name[0]" the base
        // is "Name" and each try is "Name" plus indexToString(n) plus "[0]", with n starting at 1,
        // until the name is unused in Fields.
        int start = StringUtils.indexOf(origName, "[");
        if (start != -1)
        {
            partialPostfix = StringUtils.substring(origName, start,
                    origName.length() - start);
            tmpName = StringUtils.substring(origName, 0, start);
        }

        while (proposedForm.containsKey(proposedName))
        {
            proposedName = StringUtils.concat(new String[]{tmpName,
                    CssParser.indexToString(ind), partialPostfix});
            ++ind;
        }

        // T is rewritten only when the name had to change.
        if (!StringUtils.equals(proposedName, origName))
        {
            field.getDictionary().put("T", new PdfStringValue(
                    Specialized.cast(field.getDictionary(), PdfDocumentRef.class), proposedName));
        }

        // The field is appended both to the document's Fields array and to the in-memory list.
        fields.add(field.getRef());
        fieldList.addItem(field);
    }

    FormField cloneField(FormField field)
    {
        PdfDocumentRef docRef = document.getAnnotations().getCatalog().getDocumentRef();
        FieldCopier copier = new FieldCopier(docRef);
        // P and Parent are left out of the copy, so the clone belongs to no page and no parent
        // until the caller sets them.
        copier.setRestrictedKeys(new String[]{"P", "Parent"});
        PdfDictionary instance = copier.copy(field.getDictionary()).getDictionary();
        // The copied dictionary becomes a new indirect object with the next object number and
        // generation 0, and FormField.createField wraps it.
        FormField clone = Specialized.cast(
                FormField
                        .createField(PdfObjectBuilder.create(docRef,
                                docRef.getIdGenerator().next(), 0,
                                instance), document), FormField.class);

        // Each kid of a cloned radio group gets Parent set to the clone's reference.
        if (clone instanceof RadioButtonField)
        {
            Iterator iterator = clone.iterator();

            while (iterator.hasNext())
            {
                ChildWidget value = (ChildWidget) iterator.next();
                value.getDictionary().put("Parent", clone.getRef());
            }
        }

        return clone;
    }

    void removeFromPages(FormField fieldItem)
    {
        // Walks every page by one-based number up to the root node's count. On each page it
        // removes the field's reference and each kid annotation's reference from Annots, and skips
        // pages without Annots. Fields and the caches are not changed here.
        for (int pageNum = 1;
             pageNum <= document.getAnnotations().getPages().getPageTree().getRootNode().getCount();
             ++pageNum)
        {
            PdfPageRef p = document.getAnnotations().getPages().getPageRef(pageNum);
            if (p.getPageDict().getAnnots() != null)
            {
                p.getPageDict().getAnnots().remove(fieldItem.getRef());
            }

            if (fieldItem.size() > 0 && p.getPageDict().getAnnots() != null)
            {
                Iterator iterator = fieldItem.iterator();

                while (iterator.hasNext())
                {
                    PdfAnnotation item = (PdfAnnotation) iterator.next();
                    p.getPageDict().getAnnots().remove(item.getRef());
                }
            }
        }
    }

    private void collectTerminals(FormField formField, ArrayList2<FormField> fields)
    {
        // Works depth-first: a field with at least one FormField child contributes only its
        // descendants. A field with none, including one whose children are all plain widgets, is
        // itself a leaf, so a group "a" holding fields "b" and "c" yields b and c, not a.
        int subFields = 0;
        Iterator iterator = formField.iterator();

        while (iterator.hasNext())
        {
            ChildWidget value = (ChildWidget) iterator.next();
            if (value instanceof FormField)
            {
                collectTerminals(Specialized.cast(value, FormField.class), fields);
                ++subFields;
            }
        }

        if (subFields == 0)
        {
            fields.addItem(formField);
        }
    }

    private ArrayList2<FormField> getTerminalFields()
    {
        // Collects the leaves of every top-level field in iteration order.
        ArrayList2 result = new ArrayList2<>();
        Iterator iterator = this.iterator();

        while (iterator.hasNext())
        {
            ChildWidget value = (ChildWidget) iterator.next();
            if (value instanceof FormField)
            {
                collectTerminals(Specialized.cast(value, FormField.class), result);
            }
        }

        return result;
    }

    CachedPage initDefaultResources()
    {
        PdfObjectRef cat = Specialized.cast(document.getAnnotations().getCatalog(), PdfObjectRef.class);
        // Unlike ensureDefaultResources, this replaces any existing DR with a new one holding an
        // empty Font dictionary, then rebuilds resources from it.
        PdfDictionary acroFormDict = cat.getDictionary().get("AcroForm").getDictionary();
        if (acroFormDict != null)
        {
            PdfDictionary dr = new PdfDictionaryCopy(
                    Specialized.cast(acroFormDict, PdfDocumentRef.class));
            dr.put("Font", new PdfDictionaryCopy(Specialized.cast(acroFormDict, PdfDocumentRef.class)));
            acroFormDict.put("DR", dr);
        }

        resources = CachedPage.create(this);
        return resources;
    }

    void buildAppearances(int zeroBasedPno)
    {
        if (getType() == 1)
        {
            PdfPage curPage = document.getForms().getPage(zeroBasedPno);

            // The page contents are cleared first, so the generated operators replace whatever was
            // there; they are added as one item at the end.
            curPage.getContents().clear();
            ArrayList2 operators = new ArrayList2<>();
            // The renderer's offset shifts each element's layout position onto the page.
            Point2 offset = getRenderer().computeRect(curPage);
            ArrayList2<FormField> fields = getTerminalFields();
            for (FormField field : fields)
            {
                // Only leaves whose page index equals the argument are drawn, and leaves with no
                // layout element under their full name are skipped.
                if (field.getPageIndex() == zeroBasedPno)
                {
                    XmlElement element = getRenderer().findElement(field.getFullName());

                    if (element == null)
                    {
                        continue;
                    }
                    BindingContext.AppearanceOffset appearanceOffset =
                            new BindingContext.AppearanceOffset(curPage, element);
                    // appOffset moves the box right and narrows it by the same amount, so its
                    // right edge stays in place.
                    double appOffset = appearanceOffset == null ? 0.0D : appearanceOffset.getValue();
                    double x = (new BindingContext.CoordinateValue(curPage,
                            element.getStyle().getProperty("x").getNumericValue())).getValue()
                            + offset.getX()
                            + appOffset;

                    double y = (new BindingContext.CoordinateValue(curPage,
                            element.getStyle().getProperty("y").getNumericValue())).getValue()
                            + offset.getY();

                    double w = (new BindingContext.CoordinateValue(curPage,
                            element.getStyle().getProperty("w").getNumericValue())).getValue()
                            - appOffset;

                    double h = (new BindingContext.CoordinateValue(curPage,
                            element.getStyle().getProperty("h").getNumericValue())).getValue();

                    // Converts a top-down y into PDF's bottom-up origin: page height 792, y 100
                    // and h 20 give 672 as the lower-left y.
                    y = curPage.getRect().getHeight() - y - h;
                    // Each box gets the default display colour, a rectangle and a clip, so any
                    // drawing that follows stays inside the box.
                    operators.addItem(new Operators.SetColorOperator(DisplayMode.getDefaultInstance()
                            .getOptions().getValue()));
                    operators.addItem(new Operators.RectangleOperator(x, y, w, h));
                    operators.addItem(new Operators.ClipOperator());
                    if (appearanceOffset != null)
                    {
                        operators.addItem(new Operators.SaveStateOperator());
                        PdfFontRef fontRef = null;
                        FontResource font = null;
                        String fontName = StringUtils.EMPTY;
                        String requestedFontName = appearanceOffset.getFontName();

                        // Output holders filled by the font resolver
                        PdfFontRef[] fontRefOut = new PdfFontRef[]{fontRef};
                        FontResource[] fontOut = new FontResource[]{font};
                        String[] fontNameOut = new String[]{fontName};

                        FontResolver.resolve(requestedFontName,
                                curPage.getFontContext().fontCache, fontRefOut, fontOut, fontNameOut);

                        fontRef = fontRefOut[0];
                        font = fontOut[0];
                        fontName = fontNameOut[0];

                        // Text has a fixed size of 10 points and is centred vertically: for h 20,
                        // ypos is (20 - 10) / 2 = 5 above the box bottom. Subtracting appOffset
                        // from x starts the text at the unshifted left edge.
                        double size = 10.0D;
                        double ypos = (h - size) / 2.0D;
                        operators.addItem(new Operators.MoveToOperator(x - appOffset, y + ypos));
                        operators.addItem(new Operators.SetFontOperator(fontName, size));
                        operators.addItem(new Operators.CloseOperator(-1, new FontEncoder(fontRef)));
                        operators.addItem(new Operators.EndTextOperator());
                    }
                }
            }

            curPage.getContents().add(operators);
        }

    }

    /**
     * Cursor over the shared list. hasNext advances the index, so it must be called exactly once
     * before each next; a second hasNext skips an item, and reset returns to before the first
     * item.
     */
    static class FieldIterator implements FieldEnumerator
    {

        private PdfDocument document;
        private ArrayList2<Object> items;
        private int index = -1;

        public FieldIterator(PdfDocument doc, ArrayList2<Object> list)
        {
            this.document = doc;
            this.items = list;
        }

        @Override
        public boolean hasNext()
        {
            // index + 2 is the one-based position of the item hasNext is about to step to; when
            // RestrictionChecker reports it restricted, iteration ends without advancing.
            if (RestrictionChecker.restricted(this.index + 2))
            {
                return false;
            }
            else
            {
                ++this.index;
                return this.index < this.items.size();
            }
        }

        @Override
        public void reset()
        {
            this.index = -1;
        }

        @Override
        public Object next()
        {
            // index + 1 is the one-based position of the current item.
            RestrictionChecker.checkRestriction(this.index + 1);
            ChildWidget field = Specialized.cast(this.items.get_Item(this.index), ChildWidget.class);
            // A null cast means the slot still holds the raw reference from the constructor; the
            // created field replaces it in the list, so each entry is built only once.
            if (field == null)
            {
                // Lazily create the field object from its widget reference
                ChildWidget created = FormField.createField(
                        Specialized.cast(this.items.get_Item(this.index), PdfWidgetRef.class),
                        this.document);
                this.items.set_Item(this.index, created);
                return created;
            }

            return field;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

    }

    private String buildFullName(PdfDictionary field)
    {
        PdfDictionary element = field;
        String coName = StringUtils.EMPTY;
        // Follows Parent links upward and prefixes each T value with a dot join, while ancestors
        // without T add nothing; for example, T "c" under "b" under "a" gives "a.b.c". The walk
        // stops at the first dictionary with no Parent key.
        for (; element != null; element = element.get("Parent").getDictionary())
        {
            if (element.containsKey("T"))
            {
                if (!StringUtils.equals(coName, StringUtils.EMPTY))
                {
                    coName = StringUtils.concat(new String[]{".", coName});
                }
                coName = StringUtils.concat(new String[]{element.get("T").getString().getValue(), coName});

            }
            if (!element.containsKey("Parent"))
            {
                break;
            }
        }
        return coName;
    }

    boolean recalculateCalculations()
    {
        boolean result = false;
        // Without a CO entry nothing is recalculated and the result is false.
        if (document.getAnnotations().getCatalog().getAcroForm().containsKey("CO"))
        {
            // Walks CO in order and resolves each entry by its full name through getField, which
            // throws when the name is not found. Every listed field is recalculated, and the
            // result is true if at least one recalculation reported true.
            Iterator iterator = document.getAnnotations().getCatalog().getAcroForm().get("CO").getArray()
                    .iterator();

            while (iterator.hasNext())
            {
                PdfObjectRef value = (PdfObjectRef) iterator.next();
                FormField field = Specialized.cast(
                        getField(buildFullName(value.getDictionary())), FormField.class);
                if (field != null && field.recalculate())
                {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Returns an enumerator that iterates through a collection.
     *
     * @return An iterator object that can be used to iterate through the collection.
     */
    @Override
    public Iterator iterator()
    {
        // Each call returns a new cursor positioned before the first item.
        return this.createIterator();
    }
}
