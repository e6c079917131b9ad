/*
 * Models a PDF document's interactive form, the AcroForm dictionary in the catalog, together with
 * its XFA part. The top-level entries of the AcroForm Fields array are copied into fieldList at
 * construction, and WidgetIterator turns each raw entry into a widget object on first visit and
 * writes it back, so the list can hold both kinds. Name lookups go through findField and
 * findFieldByName, which fill the fieldMap cache from a scan of the widgets when a name misses.
 * Adding or deleting a field changes the Fields array, the page Annots arrays, fieldList and
 * fieldMap together, and ensureAcroForm creates the AcroForm and its Fields array on demand before
 * such edits. XFA images are read from the catalog's XFAImages name tree through the
 * XfaResourceLoader delegates.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStringArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fontinfo.FontData;
import com.belvovio.comparison.internal.c.a.pd.internal.iteration.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.pages.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.EventHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.textencoding.TextEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.textoperands.TextOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.NamespaceResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DelegateBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IndexRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidStateException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteArrayStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.operators.BT;
import com.belvovio.comparison.internal.c.a.pd.operators.ET;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pd.operators.Re;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;
import com.belvovio.comparison.internal.c.a.pd.operators.Stroke;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Form implements Iterable<WidgetAnnotation>
{
	private static final Logger logger = Logger.getLogger(Form.class.getName());
	private static int xfaFormType;
	private static int xfaStaticFormType;

	static  {
		logger.setUseParentHandlers(false);
		xfaFormType = 1;
		xfaStaticFormType = 2;
	}

	private Object lock = new Object();
	private Resources defaultResources = null;

	public static final class SignDependentElementsRenderingModes extends EnumBase
	{
		private SignDependentElementsRenderingModes()
		{
		}
		static
		{
			EnumBase.register(new EnumBase.EnumBuilder(SignDependentElementsRenderingModes.class, Integer.class)
			{
				{
					addConstant("RenderFormAsUnsigned", 0L);
					addConstant("RenderFormAsSigned", 1L);
				}
			});
		}
	}

	private volatile DefaultAppearance defaultAppearance = null;
	IDocument document;
	XFA xfa;

	private final Object cacheLock = new Object();

	/**
	 * Returns the cached widget for a name, or null. A cached Field counts only when its partial
	 * name equals the key exactly, so an entry stored under a trimmed or base name by findField
	 * whose raw partial name differs is treated as a miss. Non-Field widgets are returned as
	 * found.
	 */
	static WidgetAnnotation lookupWidget(DestinationList<String, Object> widgetMap, String name)
	{
		WidgetAnnotation w = null;
		if (widgetMap.containsKey(name))
		{
			w = (WidgetAnnotation)TypeHelper.asType(widgetMap.getValue(name), WidgetAnnotation.class);
			if ((w instanceof Field))
			{
				if (!StringHelper.areEqual(((Field)TypeHelper.asType(w, Field.class)).getPartialName(), name))
				{
					w = null;
				}
			}
		}
		return w;
	}

	/**
	 * Strips every trailing backslash, so a followed by two backslashes becomes a. An empty
	 * string, or one made only of backslashes, gives an empty string.
	 */
	private static String trimTrailingBackslashes(String s)
	{
		while (s.length() > 0 && s.charAt(s.length() - 1) == '\\')
		{
			s = StringHelper.remove(s, s.length() - 1, 1);
		}
		return s;
	}

	/**
	 * Caches a field under a name. When the name already maps to a different Field, the new one is
	 * merged into the existing entry instead of replacing it; putting the same instance again does
	 * nothing.
	 */
	private static void putField(DestinationList<String, Object> widgetMap, String name, Field field)
	{
		if (widgetMap.containsKey(name))
		{
			Field prevField = (Field)TypeHelper.asType(widgetMap.getValue(name), Field.class);
			if (prevField != field)
			{
				prevField.merge(field);
			}
		}
		else
		{
			widgetMap.putValue(name, field);
		}
	}

	/**
	 * Resolves a dotted name in three steps. First the part before the first dot is looked up in
	 * the cache and the rest is asked of that field as a kid name. Then the whole name is looked
	 * up. Last, every Field in annots is scanned. E.g. "a.b.c" gives baseName "a" and suffixName
	 * "b.c"; a name without a dot keeps an empty suffix.
	 */
	static WidgetAnnotation findField(String name, DestinationList<String, Object> widgetMap, Iterable<WidgetAnnotation> annots)
	{
		String baseName = name;
		String suffixName = StringHelper.EMPTY;
		int i = StringHelper.indexOfChar(name,'.');
		if (i != -1)
		{
			baseName = StringHelper.substring(name, 0, i);
			suffixName = StringHelper.substring(name, i + 1, name.length() - i - 1);
		}
		WidgetAnnotation w = lookupWidget(widgetMap, baseName);
		if (w != null && (w instanceof Field))
		{
			w = ((Field)TypeHelper.asType(w, Field.class)).get_Item(suffixName);
			if (w != null)
			{
				return w;
			}
		}
		w = lookupWidget(widgetMap, name);
		if (w != null)
		{
			return w;
		}
		 Field field = null;
		// The scan does not stop at the first match: it caches every field by partial name along
		// the way, and only the first match found is returned.
		for (WidgetAnnotation aw : annots)
		{
			if (!TypeHelper.isType(aw, Field.class)) {
			    continue;
            }
			Field f = (Field)TypeHelper.asType(aw, Field.class);

			if (f.getPartialName() != null)
			{
				putField(widgetMap, f.getPartialName(), f);

				//Hierarchical field name
				if (StringHelper.areEqual(trimTrailingBackslashes(f.getPartialName()), trimTrailingBackslashes(baseName)))
				{
					// The partial name matched the base name once trailing backslashes were
					// removed, so the field is also cached under the base name and the suffix is
					// resolved as its kid.
					putField(widgetMap, baseName, f);
					if (field == null)
					{
						field = (Field)TypeHelper.asType(f.get_Item(suffixName), Field.class);
					}
				}
				else if (StringHelper.areEqual(f.getPartialName(), name))
				{
					putField(widgetMap, name, f);
					if (field == null)
					{
						field = f;
					}
				}
				else if (StringHelper.startsWith(f.getPartialName(), "#"))
				{
					// Partial name starts with '#'
					Field field1 = (Field)TypeHelper.asType(f.get_Item(name), Field.class);
					// A field whose partial name starts with '#' is asked for the whole name as a
					// kid; only the first non-null hit is kept.
					if (field1 != null && field == null)
					{
						field = field1;
					}
				}
			}
		}
		return field;
	}

	/**
	 * Makes sure the catalog has an AcroForm, registering a new indirect dictionary under the next
	 * free object id when there is none. It gives that dictionary an empty Fields array when it
	 * has no usable one and leaves an existing array, direct or indirect, as it is. Callers that
	 * touch Fields call this first.
	 */
	private void ensureAcroForm()
	{
		PdfDictionary acroFormDict = document.getEngineDoc().getCatalog().getAcroForm();
		if (acroFormDict == null)
		{
			acroFormDict = new PdfActionDictionary((PdfDocument)TypeHelper.asType(document.getEngineDoc().getCatalog(), PdfDocument.class));
			EngineAnnotation acroForm = PdfObjectFactory.createIndirect((PdfDocument)TypeHelper.asType(document.getEngineDoc().getCatalog(), PdfDocument.class),document.getEngineDoc().getCatalog().getObjectRegistry().nextObjectId(), 0, acroFormDict);
			document.getEngineDoc().getCatalog().toDictionary().add("AcroForm", acroForm);
		}
		PdfObject fields = document.getEngineDoc().getCatalog().getAcroForm().get("Fields");
		EngineArray fieldsArray = null;
		if (fields != null)
		{
			if (fields.isArray())
			{
				fieldsArray = (EngineArray)TypeHelper.asType(fields, EngineArray.class);
			}
			if (fields.isIndirect())
			{
				fieldsArray = TypeHelper.asType(fields.getDocument().resolve(), PdfObject.class).toArray();
			}
		}
		if (fieldsArray == null)
		{
			acroFormDict.add("Fields", new EngineStringArray((PdfDocument)TypeHelper.asType(document.getEngineDoc().getCatalog(), PdfDocument.class)));
		}
	}

	/**
	 * Does its work only while defaultResources is null. It ensures the AcroForm, adds a DR
	 * dictionary with an empty Font sub-dictionary if DR is missing, wraps DR, and registers
	 * Helvetica under the resource name Helv. Later calls do nothing.
	 */
	void ensureDefaultResources()
	{
		if (defaultResources == null)
		{
			ensureAcroForm();
			if (!document.getEngineDoc().getCatalog().getAcroForm().containsKey("DR"))
			{
				PdfDictionary dr = new PdfActionDictionary((PdfDocument)TypeHelper.asType(document.getEngineDoc().getCatalog(), PdfDocument.class));
				dr.add("Font", new PdfActionDictionary((PdfDocument)TypeHelper.asType(document.getEngineDoc().getCatalog(), PdfDocument.class)));
				document.getEngineDoc().getCatalog().getAcroForm().add("DR", dr);
			}
			defaultResources = Resources.getResourcesFor(this);
			defaultResources.getFonts().add("Helv", "Helvetica");
		}
	}

	public IDocument getDocument()
	{
		return document;
	}

	public int size()
	{
		return fieldList.size();
	}

	/**
	 * Null until the constructor finds a DR entry or until ensureDefaultResources or
	 * createDefaultResources runs.
	 */
	public Resources getDefaultResources() {
        return defaultResources;
    }

    public XFA getXFA()
	{
		return xfa;
	}

	private static PdfDictionary getDefaultResourceDict(IDocument document)
	{
		if (document.getEngineDoc().getCatalog().getAcroForm() == null || !document.getEngineDoc().getCatalog().getAcroForm().containsKey("DR"))
		{
			return null;
		}
		return document.getEngineDoc().getCatalog().getAcroForm().get("DR").toDictionary();
	}

	/**
	 * Returns the AcroForm's DR Font dictionary, or null when there is no AcroForm, no DR entry or
	 * no Font entry; nothing is created here.
	 */
	static PdfDictionary getDefaultFontDict(IDocument document)
	{
		PdfDictionary defaultResourceDict = getDefaultResourceDict(document);
		if (defaultResourceDict == null)
		{
			return null;
		}
		else
		{
			return defaultResourceDict.containsKey("Font") ? defaultResourceDict.get("Font").toDictionary() : null;
		}
	}

	// Looks up an image in the catalog's XFAImages name tree by its resolved URI.
	private Stream loadXfaImage(Uri uri, XfaParserOptions options)
	{
		// The Names array of the XFAImages tree holds name and stream pairs, and each name is
		// resolved against the parser's base URI before it is compared with the requested URI. The
		// bound i <= count - 2 keeps i + 1 inside the array, so a trailing unpaired name is
		// ignored and an empty array gives null. Any RuntimeException while walking the chain is
		// logged at INFO and yields null.
		try
		{
			EngineArray names = document.getEngineDoc().getCatalog().toDictionary().get("Names")
					.toDictionary().get("XFAImages").toDictionary().get("Names").toArray();
			for (int i = 0; i <= names.getCount() - 2; i += 2)
			{
				String name = names.get(i).toPdfString().getText();
				if (Uri.compare(uri, options.getResourceLoader().resolveUri(options.getBaseUri(), name), 52, 3, 5) == 0)
				{
					return names.get(i + 1).toStreamObject().getData().toStream();
				}
			}
			return null;
		}
		catch (RuntimeException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
			return null;
		}
	}

	final Stream loadXfaFont(String resourceId)
	{
		return null;
	}

	static Stream loadXfaImageOf(Form form, Uri uri, XfaParserOptions options)
	{
		return form.loadXfaImage(uri, options);
	}

	/**
	 * Resource loader whose image and font lookups go through delegates. imageGetter and
	 * fontGetter are composites that dispatch to the handlers registered in imageGetterHolder and
	 * fontGetterHolder.
	 */
	static class XfaResourceLoader extends ApsUsingConverter.ImportResourceLoader
	{
		public static abstract class XfaImageGetter extends DelegateBase
		{
			public abstract Stream invoke(Uri uri, XfaParserOptions options);
		}

		public static abstract class XfaFontGetter extends DelegateBase
		{
			public abstract Stream invoke(String resourceId);
		}

		private static final class XfaResourceType extends EnumBase
		{
			private XfaResourceType()
			{
			}
			static  {
				EnumBase.register(new EnumBase.EnumBuilder(XfaResourceType.class, Integer.class)
				{
					{
						addConstant("Image", 0L);
						addConstant("Font", 1L);
					}
				});
			}
		}

		private XfaImageGetter imageGetter;
		
		/**
		 * The anonymous holder's initializer assigns the outer imageGetter field, so imageGetter
		 * is set as soon as this field is initialized; loadResource and loadFontBytes rely on it.
		 */
		public final EventHolder<XfaImageGetter> imageGetterHolder = new EventHolder<Form.XfaResourceLoader.XfaImageGetter>() {{
		    imageGetter = new XfaImageGetter() {
                
                @Override
                public Stream invoke(Uri uri, XfaParserOptions options) {
                    Stream stream = null;
                    // Every registered handler is called in order and each result overwrites the
                    // previous one, so only the last handler's stream is returned, or null when
                    // none is registered.
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                        XfaImageGetter igetter = (XfaImageGetter) iterator.next();
                        stream = igetter.invoke(uri, options);
                    }
                    return stream;
                }
            };
            
        }};;
		
		private XfaFontGetter fontGetter;

		/**
		 * Same pattern as imageGetterHolder, set up in an instance initializer block; the holder's
		 * own initializer assigns fontGetter.
		 */
		public final EventHolder<XfaFontGetter> fontGetterHolder; {
		    fontGetterHolder = new EventHolder<XfaFontGetter>() {{
		        fontGetter = new XfaFontGetter() {
                    
                    @Override
                    public Stream invoke(String resourceId) {
                        Stream stream = null;
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            XfaFontGetter fgetter = (XfaFontGetter) iterator.next();
                            stream = fgetter.invoke(resourceId);
                        }
                        return stream;
                    }
                };
            }};;
		}

		private XfaParserOptions parserOptions;

		private XfaResourceLoader()
		{
		}

		/**
		 * Asks the image getter first, using the stored parser options. A non-null stream is
		 * copied in 8192-byte chunks until read returns 0 or less, and the collected bytes are
		 * returned. Only a null stream falls back to the base loader. The buffer stream is
		 * disposed in finally, also when reading fails.
		 */
		@Override
		protected byte[] loadResource(Uri uri, String[] mimeType)
		{
			Stream stream = imageGetter.invoke(uri, parserOptions);
			if (stream != null)
			{
				byte[] buf = new byte[8192];
					ByteArrayStream ms = new ByteArrayStream();
					try
					{
						int n = 0;
						while ((n = stream.read(buf, 0, buf.length)) > 0)
						{
							ms.write(buf, 0, n);
						}
						return ms.toByteArray();
					}
					finally
					{
						if (ms != null)
							ms.dispose();
					}
			}
			return super.loadResource(uri, mimeType);
		}


        @Override
        public Uri resolveUri(Uri baseUri, String relativeUri) {
            return super.resolveUri(baseUri, relativeUri);
        }



        /**
         * Fetches through imageGetter with the stored parser options and copies a non-null stream
         * in 8192-byte chunks, as loadResource does; a null stream falls back to the base loader.
         */
        @Override
        protected byte[] loadFontBytes(Uri uri, String[] type)
        {
            StringHelper.substringFrom(uri.getAbsoluteUri(),resourcePrefix.length());
            Stream stream = null;
            stream = imageGetter.invoke(uri, parserOptions);
            if (stream != null)
        {
            byte[] buf = new byte[8192];

                ByteArrayStream ms = new ByteArrayStream();
                try
                {
                    int n = 0;
                    while ((n = stream.read(buf, 0, buf.length)) > 0)
                    {
                        ms.write(buf, 0, n);
                    }
                    return ms.toByteArray();
                }
                finally
                {
                    if (ms != null)
                        ms.dispose();
                }
        }
        return super.loadFontBytes(uri, type);
        }
    }

    String pendingValue = null;
	String fallbackText = null;

	String cachedName = null;
	int cachedIndex = 0;

	/**
	 * Top-level entries of the AcroForm Fields array. Each starts as a raw engine object, and
	 * WidgetIterator replaces it with a widget object when first visited.
	 */
	private ErrorList<Object> fieldList;

	/**
	 * Name-to-widget cache filled by findField, findFieldByName and putField; detachField removes
	 * entries from it.
	 */
	private DestinationList<String, Object> fieldMap;

    boolean initialized = false;

    /**
     * Plain int; its default of 0 is the value registered for RenderFormAsUnsigned.
     */
    public int SignDependentElementsRenderingModeWhenConverted = 0;
	private boolean ignoreNeedsRendering;

	public boolean getIgnoreNeedsRendering()
	{
		return ignoreNeedsRendering;
	}
	/**
	 * Returns 0 when there is no XFA or no XDP, and 2 when there is XFA but no AcroForm fields.
	 * Otherwise it returns 1, except that it returns 2 when the config's
	 * acrobat/acrobat7/dynamicRender text contains required or forbidden and either
	 * getIgnoreNeedsRendering is true or the catalog has a NeedsRendering key.
	 */
	public int getType()
	{
		if (xfa == null || xfa.getXDP() == null)
		{
			return 0;
		}
		else if (size() == 0)
		{
			return 2;
		}
		else
		{
			if (xfa.getConfig() != null && xfa.getConfig().getOwnerDocument() != null)
			{
				// The cfg prefix is bound to the config node's own namespace URI so the XPath
				// below matches the namespace the config actually uses.
				NamespaceResolver navs = new NamespaceResolver(getXFA().getConfig().getOwnerDocument().getNameTable());
				navs.addNamespace("cfg", getXFA().getConfig().getNamespaceUri());
				XmlNode dyn = xfa.getConfig().selectSingleNode("cfg:acrobat/cfg:acrobat7/cfg:dynamicRender",navs);
				if (dyn != null && (StringHelper.indexOf(dyn.getInnerText(), "required") != -1 || StringHelper.indexOf(dyn.getInnerText(), "forbidden") != -1))
				{
					PdfDictionary acroForm = document.getEngineDoc().getCatalog().toDictionary();
					if (getIgnoreNeedsRendering() || acroForm.containsKey("NeedsRendering"))
					{
						return 2;
					}
				}
			}
			return 1;
		}
	}

	String altName = null;


	/**
	 * Must run before anything reads fieldList or fieldMap, which is why the constructor calls it
	 * first.
	 */
	void initCollections() {
	    fieldList = new ErrorList<Object>();
	    fieldMap = new DestinationList<String, Object>();
	}

	/**
	 * Copies each top-level Fields entry as a raw object into fieldList, wraps DR when it is
	 * present, and creates the XFA object only when the AcroForm exists. Without an AcroForm, xfa
	 * and defaultResources stay null and the list stays empty.
	 */
	public Form(IDocument document) {
	    initCollections();
		this.document = document;
		if (this.document.getEngineDoc().getCatalog().getAcroForm() != null)
		{
			if (this.document.getEngineDoc().getCatalog().getAcroForm().containsKey("Fields") && !this.document.getEngineDoc().getCatalog().getAcroForm().get("Fields").isNull())
			{
				EngineArray fieldList = this.document.getEngineDoc().getCatalog().getAcroForm().get("Fields").toArray();
				if (fieldList != null && fieldList.getCount() > 0)
				{
					for (PdfObject f : fieldList)
					{
						this.fieldList.addItem(f);
					}
				}
			}
			if (this.document.getEngineDoc().getCatalog().getAcroForm().containsKey("DR"))
			{
				defaultResources = Resources.getResourcesFor(this);
			}
			xfa = new XFA(document);
		}
	}

	/**
	 * Each call returns a new iterator over the shared fieldList, so the conversions it performs
	 * are kept for later iterations.
	 */
	ObjectIterator<WidgetAnnotation> createWidgetIterator()
	{
		return new WidgetIterator(document, fieldList);
	}

	@Override
	public Iterator<WidgetAnnotation> iterator()
	{
		return createWidgetIterator();
	}

	/**
	 * Returns the widget for a full or partial name, or null. The form itself serves as the
	 * annotation source for the fallback scan, which also fills fieldMap.
	 */
	public WidgetAnnotation get(String name)
	{
		InternalHelper.setDocumentProperties((ADocument) document,fieldMap);
		return findField(name, fieldMap, this);
	}
	
	
	
	/**
	 * Flattening options: hideButtons and updateAppearances default to false, and callEvents
	 * defaults to true.
	 */
	public static class FlattenSettings
	{
		public boolean getUpdateAppearances() {
            return updateAppearances;
        }
		public boolean getCallEvents() {
            return callEvents;
        }
		
		public boolean isHideButtons() {
            return hideButtons;
        }
		
		private boolean hideButtons = false;
		private boolean updateAppearances = false;
		private boolean callEvents = true;
	}

	public void add(Field field, int pageNumber)
	{
		add(field, null, pageNumber);
	}

	/**
	 * A radio-button option field is only removed from the page Annots arrays. Other fields are
	 * removed by full name, and a field with no partial name is left alone.
	 */
	public void delete(Field field)
	{
		if ((field instanceof RadioButtonOptionField))
		{
			removeFromPages(field);
		}
		else if (field.getPartialName() != null)
		{
			delete(field.getFullName());
		}
	}

	/**
	 * Detaches the field from the AcroForm and the caches before clearing it from the pages;
	 * throws InvalidStateException when no field matches.
	 */
	public void delete(String fieldName)
	{
		ensureAcroForm();
		Field f = detachField(fieldName);
		if (f == null)
			throw new InvalidStateException("Field not found");
		removeFromPages(f);
	}

	boolean isButtonTemplate(XmlNode e)
	{
		return e.selectSingleNode("tpl:ui/tpl:button",getXFA().getNamespaceManager()) != null;

	}

	/**
	 * Flattens every XFA field template, hiding button templates first when the settings ask for
	 * it. beginCachedUpdates and endCachedUpdates bracket the loop, and the end call runs even on
	 * failure; the iterator is disposed when it is Disposable. Does nothing without an XFA
	 * template.
	 */
	void flatten(FlattenSettings settings)
	{
		if (getXFA() != null && getXFA().getTemplate() != null)
		{
			getXFA().beginCachedUpdates();
			try
			{
				Iterator it = getXFA().getFieldTemplates().iterator();
				try
				{
					while (it.hasNext())
					{
						XmlNode f = (XmlNode)it.next();
						if (settings.isHideButtons() && isButtonTemplate(f))
						{
							XFA.hideField(f);
						}

						XFA.flattenXfaField(f);
					}
				}
				finally
				{
					if (TypeHelper.isType(it, Disposable.class))
						((Disposable)it).dispose();
				}
			}
			finally
			{
				getXFA().endCachedUpdates();
			}
		}
	}

	/**
	 * Works like get, but throws ArgumentException2 naming the field when no widget matches.
	 */
	public WidgetAnnotation get_Item(String name)
	{
		WidgetAnnotation tmp = get(name);
		if (tmp == null)
			throw new ArgumentException2(StringHelper.concat(new String[]{"Form field not found : ", name}));
		return tmp;
	}

	/**
	 * Looks in fieldMap first, then scans the form's widgets for a Field with exactly this partial
	 * name, caching and returning the first one; returns null when none matches.
	 */
	Field findFieldByName(String baseName)
	{
		Field field = (Field)TypeHelper.asType(lookupWidget(fieldMap, baseName), Field.class);

		if (field == null)
		{
			for (WidgetAnnotation aw : this)
			{
				if (aw instanceof Field)
				{
				    Field f = (Field)aw;
					if (StringHelper.areEqual(f.getPartialName(), baseName))
					{
						fieldMap.putValue(baseName, f);
						field = f;
						break;
					}
				}
			}
		}
		return field;
	}

	/**
	 * Tries three readings of a dotted name: the prefix before the first dot as a top-level field
	 * with the rest as a kid path, then the whole name as a partial name, then the part after the
	 * first dot as a top-level name. E.g. for "a.b", a field a gives suffix b, which is detached
	 * through detachKid. If there is no a, a field named "a.b" is detached whole; failing that, a
	 * field b is.
	 */
	Field detachField(String name)
	{
		String partialName = name;
		String suffixName = StringHelper.EMPTY;
		int i = StringHelper.indexOfChar(name, '.');
		if (i != -1)
		{
			partialName = StringHelper.substring(name, 0, i);
			suffixName = StringHelper.substring(name, i + 1, name.length() - i - 1);
		}
		Field f = findFieldByName(partialName);
		if (f == null)
		{
			f = findFieldByName(name);
			if (f != null)
			{
				partialName = name;
				suffixName = StringHelper.EMPTY;
			}
			if (f == null)
			{
				f = findFieldByName(suffixName);
				if (f != null)
				{
					partialName = suffixName;
					suffixName = StringHelper.EMPTY;
				}
			}
		}

		Field result = null;
		if (f != null)
		{
			// A top-level detach removes the field from the AcroForm Fields array, fieldMap and
			// fieldList. Both the widget and its raw engine object are checked in fieldList,
			// because the iterator may or may not have converted that entry yet.
			if (StringHelper.areEqual(suffixName, StringHelper.EMPTY))
			{
				if (document.getEngineDoc().getCatalog().getAcroForm().get("Fields").toArray() == null)
				{
					throw new PdfException("Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");
				}

				document.getEngineDoc().getCatalog().getAcroForm().get("Fields").toArray().remove((PdfObject)f.getEngineObj());
				result = f;

				fieldMap.removeItemByKey(partialName);

				if (fieldList.containsItem(f))
				{
					fieldList.removeItem(f);
				}

				if (fieldList.containsItem(f.getEngineObj()))
				{
					fieldList.removeItem(f.getEngineObj());
				}
			}
			else
			{
				result = f.detachKid(suffixName);
			}
		}
		return result;
	}

	/**
	 * Appends 1, 2 and so on to the base name until no Field has that partial name, and returns
	 * the first free one; a null or empty base becomes field_. E.g. with field_1 taken the result
	 * is field_2. Each try scans every widget.
	 */
	private String generateUniqueName(String newName)
	{
		int num = 0;
		if (newName == null || StringHelper.areEqual(newName, StringHelper.EMPTY))
		{
			newName = "field_";
		}
		while (true)
		{
			num++;
			boolean found = false;
			for (WidgetAnnotation w : this)
			{
				if (w instanceof Field)
				{
					Field f = (Field)w;
					if (StringHelper.areEqual(f.getPartialName(), StringHelper.concatObjects(new Object[]{newName, num})))
					{
						found = true;
						break;
					}
				}
			}
			if (!found)
			{
				break;
			}
		}
		return StringHelper.concatObjects(new Object[]{newName, num});
	}

	/**
	 * Adds a field to the 1-based page pageNumber and throws IndexRangeException outside the range
	 * from 1 to the page count. A field with no page is attached to this one, and a field already
	 * on another page is copied first, so callers must use the returned field, which may differ
	 * from the argument. The widget is then appended to the page Annots and to the AcroForm.
	 */
	public Field add(Field field, String partialName, int pageNumber)
	{
		if (pageNumber <= 0 || pageNumber > document.getEngineDoc().getPages().getRoot().getCount())
			throw new IndexRangeException("Invalid index: pageNumber should be in the range [1..n] where n equals to the pages count.");
		ensureAcroForm();

		if (document.getEngineDoc().getCatalog().getAcroForm().get("Fields").toArray() != null)
		{
			Page page = document.getPages().get_Item(pageNumber);
			if (field.getPage() == null)
			{
				field.attachToPage(page);
			}
			if (!page.equals(field.getPage()))
			{
				field = copyField(field);
				field.getEngineDict().set("P", TypeHelper.asType(page.EnginePage, EngineAnnotation.class));

				// Radio kids also need the new page as P and their own entry in the page Annots
				// array, which is created if missing.
				if ((field instanceof RadioButtonField))
				{
					for (WidgetAnnotation wa : field)
					{
						wa.getEngineDict().set("P", TypeHelper.asType(page.EnginePage, EngineAnnotation.class));
						if (page.EnginePage.getPageDictionary().getAnnotations() == null)
						{
							page.EnginePage.getPageDictionary().setAnnotations(new EngineStringArray((PdfDocument)TypeHelper.asType(page.EnginePage, PdfDocument.class)));
						}
						page.EnginePage.getPageDictionary().getAnnotations().add(wa.getEngineObj());
					}
				}
			}

			if (partialName != null)
			{
				field.setPartialName(partialName);
			}

			// get also matches on the whole name, so any existing field reachable by this name
			// forces a generated unique name.
			if (StringHelper.areEqual(field.getPartialName(), StringHelper.EMPTY) || field.getPartialName() == null || get(field.getPartialName()) != null)
			{
				field.setPartialName(generateUniqueName(field.getPartialName()));
			}

			EngineAnnotation widget = field.getEngineObj();
			if (page.EnginePage.getPageDictionary().getAnnotations() == null)
			{
				page.EnginePage.getPageDictionary().setAnnotations(new EngineStringArray(page.EnginePage));
			}
			page.EnginePage.getPageDictionary().getAnnotations().add(widget);

			addFieldToAcroForm(field);
			page.updateAnnotations();

			// A signature field sets SigFlags to 3 only when the AcroForm has no SigFlags yet; an
			// existing value is kept.
			if ((field instanceof SignatureField) && !document.getEngineDoc().getCatalog().getAcroForm().containsKey("SigFlags"))
			{
				document.getEngineDoc().getCatalog().getAcroForm().set("SigFlags", new EngineKerning(3.0));
			}
			field.ownerDocument = document;
			return field;
		}
		else
		{
			throw new PdfException("Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");
		}
	}

	/**
	 * Appends the field's indirect object to the AcroForm Fields array and to fieldList. It
	 * returns early, adding nothing, when an entry with the same object id is already there. The
	 * field must have a T entry, and a T that clashes with an existing top-level name is rewritten
	 * as a hex string with a number inserted.
	 */
	public void addFieldToAcroForm(Field field)
	{
		ensureAcroForm();
		EngineArray acroformfields = document.getEngineDoc().getCatalog().getAcroForm().get("Fields").toArray();
		String fieldName = field.getEngineDict().get("T").toPdfString().getText();
		Dictionary<String, Integer> existingFields = new Dictionary<String, Integer>();
		for (Object aw : acroformfields)
		{
			if (aw instanceof EngineAnnotation)
			{
				EngineAnnotation afield = (EngineAnnotation)aw;
				if (afield.getObjectId() == field.getEngineObj().getObjectId())
				{
					return ;
				}
				if (afield.toDictionary().containsKey("T"))
				{
					existingFields.set_Item(afield.toDictionary().get("T").toPdfString().getText(), 1);
				}
			}
		}

		// E.g. with "Text[0]" taken, prefix is "Text" and suffix is "[0]", so the candidates are
		// "Text1[0]", "Text2[0]" and so on, and the first free one is used. A name without '['
		// just gets a trailing number.
		int num = 1;
		String nameToSet = fieldName;
		String suffix = StringHelper.EMPTY;
		String prefix = fieldName;
		if (StringHelper.indexOf(fieldName, "[") != -1)
		{
			int i = StringHelper.indexOf(fieldName, "[");
			suffix = StringHelper.substring(fieldName, i, fieldName.length() - i);
			prefix = StringHelper.substring(fieldName, 0, i);
		}
		while (existingFields.containsKey(nameToSet))
		{
			nameToSet = StringHelper.concat(new String[]{prefix, IntHelper.toText(num), suffix});
			num++;
		}

		if (!StringHelper.areEqual(nameToSet, fieldName))
		{
			//We have to rename the field
			field.getEngineDict().set("T", new EngineHexString((PdfDocument)TypeHelper.asType(field.getEngineDict(), PdfDocument.class), nameToSet));
		}

		acroformfields.add(field.getEngineObj());
		this.fieldList.addItem(field);
	}

	/**
	 * Duplicates the field dictionary through a Copier whose restricted keys are P and Parent,
	 * registers the copy as a new indirect object under the next free id, and wraps it as a Field.
	 * For radio-button fields, each kid widget's Parent is pointed at the new field so the copy
	 * owns its kids.
	 */
	Field copyField(Field source)
	{
		PdfDocument pdf = document.getEngineDoc().getCatalog().getDocument();
		Copier copier = new Copier(pdf);
		copier.setRestrictedKeys(new String[]{"P","Parent"});
		PdfDictionary newFieldDict = copier.duplicate(source.getEngineDict()).toDictionary();
		Field newField = (Field)TypeHelper.asType(Field.createField(PdfObjectFactory.createIndirect(pdf, pdf.getObjectRegistry().nextObjectId(), 0, newFieldDict), document), Field.class);
		if ((newField instanceof RadioButtonField))
		{
			for (WidgetAnnotation wa : newField)
			{
                wa.getEngineDict().set("Parent", newField.getEngineObj());
			}
		}

		return newField;
	}

	/**
	 * Walks pages 1 through the page count and removes the field's object, and each of its kid
	 * widgets, from every page Annots array that exists. The AcroForm Fields array is not touched
	 * here.
	 */
	void removeFromPages(Field field)
	{

		for (int i = 1; i <= document.getEngineDoc().getPages().getRoot().asPageTree().getCount(); i++)
		{
			 PageObject p = document.getEngineDoc().getPages().getPage(i);
			if (p.getPageDictionary().getAnnotations() != null)
			{
				p.getPageDictionary().getAnnotations().remove((PdfObject)field.getEngineObj());
			}
			if (field.size() > 0 && p.getPageDictionary().getAnnotations() != null)
			{
				for (Annotation wa : field)
				{
					p.getPageDictionary().getAnnotations().remove((PdfObject)wa.getEngineObj());
				}
			}
		}
	}

	/**
	 * Collects leaf fields recursively: a field with no Field kids is added itself, otherwise only
	 * its descendants are. E.g. a with kids b and c yields b and c, not a.
	 */
	private void addLeafFields(Field field, ErrorList<Field> fields)
	{
		int numberKids = 0;
		for (WidgetAnnotation aKid : field)
		{
			if (aKid instanceof Field)
			{
				addLeafFields((Field)aKid, fields);
				numberKids++;
			}
		}
		if (numberKids == 0)
		{
			fields.addItem(field);
		}
	}

	private ErrorList getLeafFields()
	{
		ErrorList fields = new ErrorList();
		for (WidgetAnnotation aField : this)
		{
			if (aField instanceof Field)
			{
				addLeafFields((Field)aField, fields);
			}
		}
		return fields;
	}

	private Field[] toFieldArray(ErrorList<Field> fields)
	{
		Field[] result = new Field[fields.size()];
		for (int i = 0; i < fields.size(); i++)
		{
			result[i] = (Field)TypeHelper.asType(fields.get_Item(i), Field.class);
		}
		return result;
	}

	/**
	 * Returns only leaf fields, in depth-first order of the top-level list.
	 */
	public Field[] getFields()
	{
		return toFieldArray(getLeafFields());
	}

	/**
	 * Puts a new DR with an empty Font dictionary on the AcroForm, replacing any existing DR, then
	 * wraps it as defaultResources.
	 */
	Resources createDefaultResources()
	{
		PdfDictionary acroFormDict = ((PdfObject)TypeHelper.asType(document.getEngineDoc().getCatalog(), PdfObject.class)).toDictionary().get("AcroForm").toDictionary();
		if (acroFormDict != null)
		{
			PdfDictionary dr = new PdfActionDictionary((PdfDocument)TypeHelper.asType(acroFormDict, PdfDocument.class));
			dr.set("Font", new PdfActionDictionary((PdfDocument)TypeHelper.asType(acroFormDict, PdfDocument.class)));
			acroFormDict.set("DR", dr);
		}
		defaultResources = Resources.getResourcesFor(this);
		return defaultResources;
	}

	/**
	 * Works only for type 1 forms. It clears the page content and redraws each leaf field on that
	 * page whose full name has an XFA template, as a stroked rectangle with its border text.
	 * Positions come from the template's x, y, w and h converted to points and offset by the
	 * page's XFA offset. The border line width shifts x right and narrows the width.
	 */
	void flattenPageFields(int page)
	{
		if (getType() != 1)
		{
			return;
		}
		final Page p = document.getPages().get_Item(page);
		p.getContents().clear();
		final ErrorList operators = new ErrorList<>();
		final Point offset = getXFA().getPageOffset(p);
		Iterator iterator = getLeafFields().iterator();
		while (iterator.hasNext())
		{
			Field f = (Field)iterator.next();
			if (f.getPageIndex() == page)
			{
				final XmlNode tmpl = getXFA().getFieldTemplate(f.getFullName());
				if (tmpl != null)
				{
					double lineWidth = 0d;
					XFA.FieldBorder b = new XFA.FieldBorder(p, tmpl);
					if (b != null)
					{
						lineWidth = b.getLineWidth();
					}
					double x = new XFA.Measurement(p, tmpl.getAttributes().getNamedItem("x").getValue()).toPoints() + offset.getX() + lineWidth;
					double y = new XFA.Measurement(p, tmpl.getAttributes().getNamedItem("y").getValue()).toPoints() + offset.getY();
					double width = new XFA.Measurement(p, tmpl.getAttributes().getNamedItem("w").getValue()).toPoints() - lineWidth;
					double height = new XFA.Measurement(p, tmpl.getAttributes().getNamedItem("h").getValue()).toPoints();
					// XFA y grows downward from the top while PDF y grows upward from the bottom,
					// so the rectangle's lower edge is pageHeight - y - height. E.g. page height
					// 792, y 100 and h 20 give 672.
					double newY = p.getRect().getHeight() - y - height;
					operators.addItem(new SetRGBColorStroke(ColorValue.getDefault().toRgb().getComponents()));
					operators.addItem(new Re(x, newY, width, height));
					operators.addItem(new Stroke());
					if (b != null)
					{
						operators.addItem(new BT());
						double fontSize = 10;
						String text = b.getText();
                        EngineString tf = null;
                        FontData tft = null;
                        String resName = StringHelper.EMPTY;
                        EngineString[] f1 = new EngineString[] { tf };
                        FontData[] ft1 = new FontData[] { tft };
                        String[] rn1 = new String[] { resName };
                        // encode returns three values through single-element arrays, which are
                        // read back into tf, tft and resName; resName is the font name then passed
                        // to SelectFont.
                        TextEncoder.encode(text, p.getResources()._ResourceDictionary, f1, ft1, rn1);
                        tf = f1[0];
                        tft = ft1[0];
                        resName = rn1[0];
						// The text starts at x before the line-width shift and is centred
						// vertically for the 10-point size. E.g. newY 672 and height 20 give a
						// start at 677.
						operators.addItem(new MoveTextPosition(x - lineWidth, newY + (height - fontSize) / 2.0));
						operators.addItem(new SelectFont(resName, fontSize));
						operators.addItem(new ShowText(-1, new TextOperand(tf)));
						operators.addItem(new ET());
					}
				}
			}
		}
		p.getContents().add(operators);
	}

	/**
	 * Builds the dotted full name by walking Parent links upward and prefixing each T found; a
	 * dictionary without T adds no segment. E.g. T c under b under a gives "a.b.c".
	 */
	private String getFullFieldName(PdfDictionary d)
	{
		String name = StringHelper.EMPTY;
		while (d != null)
		{
			if (d.containsKey("T"))
			{
				if (!StringHelper.areEqual(name, StringHelper.EMPTY))
				{
					name = StringHelper.concat(new String[]{".", name});
				}
				name = StringHelper.concat(new String[]{d.get("T").toPdfString().getText(), name});
			}
			if (d.containsKey("Parent"))
			{
				d = d.get("Parent").toDictionary();
			}
			else
			{
				break;
			}
		}
		return name;
	}

	/**
	 * Recalculates each field listed in the AcroForm CO array and returns true when at least one
	 * recalculate call returned true. The loop does not stop early, so every listed field is
	 * recalculated. A CO entry whose name does not resolve makes get_Item throw.
	 */
	boolean requiresRecalculation()
	{
		boolean res = false;
		if (document.getEngineDoc().getCatalog().getAcroForm().containsKey("CO"))
		{
			for (PdfObject calc : document.getEngineDoc().getCatalog().getAcroForm().get("CO").toArray())
			{
				Field f = (Field)TypeHelper.asType(get_Item(getFullFieldName(calc.toDictionary())),Field.class);
				if (f != null && f.recalculate())
				{
					res = true;
				}
			}
		}
		return res;
	}

	private static class FontDataCache
	{
		Dictionary<String, byte[]> cache = new Dictionary<String, byte[]>();
	}

	/**
	 * Iterates the shared widget list. hasNext advances the index, so exactly one hasNext call
	 * must come before each next. Iteration also ends early when InternalHelper.checkDocumentIndex
	 * returns true for index + 2.
	 */
	static class WidgetIterator extends ErrorList.ListEnumerator 
	{
	    private IDocument document;

	    private ErrorList<Object> widgets;

	    private int index = -1;

	    public WidgetIterator(IDocument document,ErrorList<Object> widgets)
	    {
	        this.document = document;
	        this.widgets = widgets;
	    }
	    
	    @Override
	    public  boolean hasNext()
	    {
            if (InternalHelper.checkDocumentIndex((ADocument) document, index + 2)) {
                return false;
            }
            return ++index < widgets.size();
        }

        @Override
        public  void reset()
	    {
	        index = -1;
		}
	    

        @Override
        public void dispose() {
        }

        // Entries are converted to widget objects lazily and cached back into the list.
        public WidgetAnnotation nextWidget()
        {
            // Reports index + 1 to InternalHelper before reading the current entry. A null from
            // asType means the entry is still a raw engine object, which triggers the conversion
            // below.
            InternalHelper.setDocumentIndex((ADocument) document, index + 1);
            WidgetAnnotation field = (WidgetAnnotation) TypeHelper.asType(widgets.get_Item(index), WidgetAnnotation.class);
            if (field == null)
            {
                field = Field.createField(TypeHelper.asType(widgets.get_Item(index), EngineIndirectObject.class), document);
                widgets.set_Item(index,field);
            }
            return field;
        }

        
        /**
         * Removal through the iterator is not supported; fields are removed with Form.delete.
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextWidget();
        }

      
    }

    private static String resourcePrefix = "res://xfa.exe/";

}
