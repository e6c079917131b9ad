/*
 * Models one node of an interactive PDF form's field tree and the widget classes built from it.
 * Name and value accessors read and write the field dictionary when one exists, or plain fields
 * when it does not. A child list, a set of child object numbers and a name cache are kept in step
 * with the Kids array; addEntry and removeAnnotationById are where they change. createField picks
 * a concrete field class from the FT entry and the Ff bits. Values can come from calculate
 * scripts, spread along a chain of linked fields, and for static XFA forms are copied into the XFA
 * template and data along with position and images.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfStream;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfValue;
import com.belvovio.comparison.internal.pdf.internal.javascript.JavaScriptEngine;
import com.belvovio.comparison.internal.pdf.internal.javascript.JavaScriptValue;
import com.belvovio.comparison.internal.pdf.internal.javascript.ScriptException;
import com.belvovio.comparison.internal.pdf.internal.javascript.ScriptEvaluationException;
import com.belvovio.comparison.internal.pdf.internal.filters.FilterFactory;
import com.belvovio.comparison.internal.pdf.internal.filters.StreamFilter;
import com.belvovio.comparison.internal.pdf.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlNode;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlQueryContext;
import com.belvovio.comparison.internal.pdf.internal.text.Encoding;
import com.belvovio.comparison.internal.pdf.internal.text.PdfDocEncoding;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.pdf.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ItemPredicate;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ICollection;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;

import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FormField extends WidgetAnnotation implements ICollection<WidgetAnnotation>, Cloneable
{
	/**
	 * Used only by recalculate, to record script failures at INFO level.
	 */
	private static final Logger LOGGER = Log.getLogger(FormField.class.getName());
	/**
	 * Returned by getSyncRoot; nothing in this class synchronizes on it.
	 */
	private Object lock = new Object();
	/**
	 * Bit masks over the Ff field-flags integer, tested by createField and its helpers; for
	 * example RADIO is 1 << 15 = 32768. RICH_TEXT and RICH_TEXT_FLAG are the same bit.
	 */
	final static int NO_TOGGLE_TO_OFF = 1 << 14;
	final static int RADIO = 1 << 15;
	final static int PUSH_BUTTON = 1 << 16;
	final static int RICH_TEXT = 1 << 25;
	final static int MULTILINE = 1 << 12;
	public final static int _Password = 1 << 13;
	public final static int _FileSelect = 1 << 20;
	final static int DO_NOT_SPELL_CHECK = 1 << 22;
	final static int DO_NOT_SCROLL = 1 << 23;
	final static int COMB = 1 << 24;
	final static int RICH_TEXT_FLAG = 1 << 25;
	final static int COMBO = 1 << 17;
	final static int EDIT = 1 << 18;
	final static int SORT = 1 << 19;
	final static int UNUSED_TEXT_BIT = 1 << 21;
	final static int COMMIT_ON_SELECTION_CHANGE = 1 << 26;
	private String partialName;
	private String alternateName;
	private String mappingName;
	private boolean calcEnabled;
	/**
	 * Cached field value. getValue returns it when there is no engine object, or when a calculate
	 * action has filled it. updateValue writes both this cache and the V entry.
	 */
	String value;
	private String xfaBinding;
	/**
	 * Next field in a singly linked chain built by appendField; updateValue passes each new value
	 * on to it.
	 */
	private FormField nextField;
	/**
	 * Built on first use by getQueryContext, then reused.
	 */
	private XmlQueryContext queryContext;
	private boolean sharedField;
	/**
	 * Put in front of every calculate script so that scripts can call AFMakeNumber and set
	 * properties on an event object.
	 */
	private static final String PRELUDE_SCRIPT = "function AFMakeNumber(value) { return Number(value); }\nvar event = new Object();";
	/**
	 * Settings are per thread, so each thread gets its own value and its own default on first
	 * read.
	 */
	private static final ThreadLocal<Boolean> FIT_INTO_RECTANGLE = new ThreadLocal<Boolean>();
	private static final ThreadLocal<Double> MAX_FONT_SIZE = new ThreadLocal<Double>();
	private static final ThreadLocal<Double> MIN_FONT_SIZE = new ThreadLocal<Double>();
	/**
	 * The only non-positive font size that setMaxFontSize and setMinFontSize accept.
	 */
	private static final double AUTO_FONT_SIZE = -1;
	private static final double DEFAULT_MAX_FONT_SIZE = 12;
	/**
	 * One entry per child reference, in the order added. get_Item(int) maps a 1-based index n to
	 * entries[n - 1].
	 */
	private ItemList<FieldEntry> entries;
	/**
	 * Name-to-entry cache, filled by getChildByIndex and findChildByPartialName and handed to
	 * FormFieldCollection.resolveField.
	 */
	private SchemaMap<String, FieldEntry> entryByName;
	/**
	 * The first object number of each entry. contains() checks this set, and removeAnnotationById
	 * removes from it together with entries.
	 */
	private HashSet<Integer> objectNumbers;
	/**
	 * Set to true only by createField, for a group whose kids are not all radio leaves.
	 */
	private boolean group;

	/**
	 * Once cleared, the next getter call on this thread returns the default again: true, 12 and
	 * -1.
	 */
	static void resetThreadLocals()
	{
		FIT_INTO_RECTANGLE.remove();
		MAX_FONT_SIZE.remove();
		MIN_FONT_SIZE.remove();
	}

	/**
	 * Goes through getValue, so the comparison can trigger a recalculation first.
	 */
	boolean valueEquals(String obj)
	{
		return StringFormatter.equals(getValue(), obj);
	}

	/**
	 * Hook applied by updateValue before a value is written into XFA data; this class returns the
	 * input unchanged.
	 */
	protected String formatValue(String v)
	{
		return v;
	}

	/**
	 * Each of the three name properties follows the same rule. With no engine object it uses the
	 * plain field; otherwise it reads the dictionary key, here T. Setters replace the key with a
	 * text literal owned by the engine object.
	 */
	public String getPartialName()
	{
		if (getEngineObj() == null)
		{
			return partialName;
		}
		else
		{
			return DateFormatter.getString(getEngineDict(), "T");
		}
	}

	public void setPartialName(String value)
	{
		if (getEngineObj() == null)
		{
			partialName = value;
		}
		else
		{
			getEngineDict().put("T", new PdfTextLiteral(getEngineObj(), value));
		}
	}

	/**
	 * Alternate name, stored under TU when a dictionary exists.
	 */
	public String getAlternateName()
	{
		if (getEngineObj() == null)
		{
			return alternateName;
		}
		else
		{
			return DateFormatter.getString(getEngineDict(), "TU");
		}
	}

	public void setAlternateName(String value)
	{
		if (getEngineObj() == null)
		{
			alternateName = value;
		}
		else
		{
			getEngineDict().put("TU", new PdfTextLiteral(getEngineObj(), value));
		}
	}

	/**
	 * Mapping name, stored under TM when a dictionary exists.
	 */
	public String getMappingName()
	{
		if (getEngineObj() == null)
		{
			return mappingName;
		}
		else
		{
			return DateFormatter.getString(getEngineDict(), "TM");
		}
	}

	public void setMappingName(String value)
	{
		if (getEngineObj() == null)
		{
			mappingName = value;
		}
		else
		{
			getEngineDict().put("TM", new PdfTextLiteral(getEngineObj(), value));
		}
	}

	/**
	 * Script results of any other type name are rejected by evaluateScript.
	 */
	private boolean isPrimitiveType(String type)
	{
		return "string".equals(type) || "number".equals(type);
	}

	/**
	 * Creates a new engine for the document on every call and runs the prelude joined with the
	 * script. A ScriptException from evaluate is swallowed. The result is returned as a string
	 * only when it is non-null, has a non-null value and is a string or number; in every other
	 * case the method returns null.
	 */
	private String evaluateScript(String script)
	{
		JavaScriptEngine engine = JavaScriptAction.createHandlers(document);
		JavaScriptValue result;
		String joinedScript = StringFormatter.concat(new String[]{PRELUDE_SCRIPT, script});
		try
		{
			result = engine.evaluate(joinedScript);
		}
		catch (ScriptException e)
		{
			result = null;
		}
		if ((result != null) && (result.getValue() != null) && ((isPrimitiveType(result.getTypeName()))))
		{
			return result.toString();
		}
		else
		{
			return null;
		}
	}

	/**
	 * The calcEnabled flag is cleared while the script runs. A nested call, for example through
	 * updateValue, the nextField chain or getValue, then returns false instead of recursing. The
	 * finally block turns the flag back on, even after the early return below. The result is true
	 * only when the script produced a non-null value that differs from the cached one.
	 */
	public boolean recalculate()
	{
		boolean changed = false;
		if (calcEnabled)
		{
			calcEnabled = false;
			try
			{
				if (getAnnotationActions() == null)
				{
					return false;
				}
				if (getAnnotationActions().getAdditionalAction("C") != null)
				{
					Action calc = getAnnotationActions().getAdditionalAction("C");
					if (calc != null)
					{
						if (calc.getDictionary().containsKey("JS"))
						{
							String javaScriptText = null;

							// The JS entry may be a text string or a stream. Anything else leaves
							// javaScriptText null, and no script runs.
							PdfObject obj = calc.getDictionary().get("JS");
							if (obj.asText() != null)
							{
								javaScriptText = obj.asText().getText();
							}
							else if (obj.asStream() != null)
							{
								Stream rawStream = obj.asStream().getDict().openStream();
								MemoryStream memoryStream = new MemoryStream();
								// Rewinds the stream and copies it into memory in 1024-byte chunks
								// so that the first bytes can be checked for the marker.
								rawStream.seek(0, 0);
								int nRead;
								byte[] data = new byte[1024];
								while ((nRead = rawStream.read(data, 0, ArrayUtils.wrap(data).length())) > 0)
								{
									memoryStream.write(data, 0, nRead);
								}
								byte[] content = memoryStream.toArray();
								// A leading FE FF marks UTF-16 text
								boolean unicode =
										(TypeHelper.convert(Byte.valueOf(content[0]), 6) == 254) && 
										(TypeHelper.convert(Byte.valueOf(content[1]), 6) == 255);
								if (unicode)
								{
									// Drops the two marker bytes. If the first remaining byte
									// converts to 0, the big-endian decoder is chosen; otherwise
									// the little-endian one is used.
									byte[] text = new byte[content.length - 2];
									System.arraycopy(content, 2, text, 0, text.length);
									boolean unicodeBE = TypeHelper.convert(Byte.valueOf(text[0]), 6) == 0;
									if (unicodeBE)
									{
										javaScriptText = Encoding.getUnicodeBE().decode(text);
									}
									else
									{
										javaScriptText = Encoding.getUnicodeLE().decode(text);
									}
								}
								else
								{
									// Without the marker, the whole buffer is decoded as
									// PDFDocEncoding.
									javaScriptText = PdfDocEncoding.getDefault().decode(memoryStream.toArray());
								}
							}
							// Scripts that are empty or only whitespace are skipped.
							if ((javaScriptText != null) && (StringFormatter.trim(javaScriptText).length() > 0))
							{
								try
								{
									String calcedValue = evaluateScript(javaScriptText);
									// A result equal to the cached value is ignored, so V and the
									// appearances are not rewritten.
									if ((calcedValue != null) && (!StringFormatter.equals(value, calcedValue)))
									{
										changed = true;
										updateValue(calcedValue);
									}
								}
								catch (ScriptEvaluationException e)
								{
									// On a script failure only the cache is set to the empty
									// string; V is left as it was. While the calculate action
									// exists, getValue then returns that empty string.
									LOGGER.log(Level.INFO, "Exception occur.", e);
									value = StringFormatter.EMPTY;
								}
								catch (ScriptException e)
								{
									LOGGER.log(Level.INFO, "Exception occur.", e);
									value = StringFormatter.EMPTY;
								}
							}
						}
					}
				}
			}
			finally
			{
				calcEnabled = true;
			}
		}
		return changed;
	}

	/**
	 * True when the additional-actions dictionary has a C (calculate) action.
	 */
	boolean hasCalcAction()
	{
		if (getAnnotationActions() == null)
		{
			return false;
		}
		return getAnnotationActions().getAdditionalAction("C") != null;
	}

	/**
	 * Finds the Kids item that refers to the same object number as the annotation. It removes only
	 * the first match, then drops the matching entry from entries and objectNumbers. The Kids key
	 * must be present.
	 */
	final void removeKid(PdfAnnotation annotation)
	{
		ArrayObject kids = getEngineDict().get("Kids").asArray();
		for (PdfObject obj : kids)
		{
			int objId = obj.getReference().getObjectNumber();
			if (objId == annotation.getEngineObj().getObjectNumber())
			{
				kids.remove(obj);
				removeAnnotationById(objId);
				break;
			}
		}
	}

	/**
	 * Checks in this order. With no engine object it returns the cache. With a calculate action it
	 * recalculates when the cache is null and returns the cache if it is then set. Otherwise it
	 * reads V as a string and falls back to reading V as a name when that yields null.
	 */
	public String getValue()
	{
		if (getEngineObj() == null)
		{
			return value;
		}
		else
		{
			if (hasCalcAction())
			{
				if (value == null)
				{
					recalculate();
				}
				if (value != null)
				{
					return value;
				}
			}
			String str = DateFormatter.getString(getEngineDict(), "V");
			if (str == null)
			{
				str = DateFormatter.getName(getEngineDict(), "V");
			}
			return str;
		}
	}

	/**
	 * Only fields without their own calculate action start a recalculation of the whole form, and
	 * only when the document's forms are enabled.
	 */
	public void setValue(String value)
	{
		updateValue(value);
		if (!hasCalcAction() && (document != null))
		{
			if (document.getForms().isEnabled())
			{
				document.getForms().recalculateAll();
			}
		}
	}

	public boolean isSynchronized()
	{
		return false;
	}

	/**
	 * Returns 0 when entries is still null, which happens after the no-argument constructor.
	 */
	public int size()
	{
		if (entries == null)
		{
			return 0;
		}
		return entries.size();
	}

	public Object getSyncRoot()
	{
		return lock;
	}

	public boolean isGroup()
	{
		return group;
	}

	/**
	 * A radio leaf has FT Btn, has the radio bit (the same bit as RADIO) set in its flags, and has
	 * no Kids.
	 */
	private static boolean isRadioLeaf(ArtifactFactory fieldDict)
	{
		boolean isRadio = fieldDict.containsKey("FT") && "Btn".equals(fieldDict.get("FT").asName().toString()) && ((getFieldFlags((PdfObject) fieldDict) & (1 << 15)) != 0);
		return (!fieldDict.containsKey("Kids")) && isRadio;
	}

	/**
	 * Counts kids from the start until the first one that is not a dictionary or not a radio leaf.
	 * The result is true only if every kid passed and there is at least one. Example: with three
	 * kids where the second is a text field, n stops at 1, which is not 3, so the result is false.
	 * An empty Kids array or a missing Kids key also gives false.
	 */
	private static boolean allKidsRadioLeaves(ArtifactFactory kidDict)
	{
		boolean result = false;
		if (kidDict.containsKey("Kids"))
		{
			ArrayObject kids = kidDict.get("Kids").asArray();
			int n = 0;
			for (PdfObject obj : kids)
			{
				if ((obj.asDictionary() == null) || (!isRadioLeaf(obj.asDictionary())))
				{
					break;
				}
				n++;
			}
			result = (n > 0) && (n == kids.size());
			return result;
		}
		else
		{
			return result;
		}
	}

	/**
	 * Factory that maps a field dictionary to its class. It returns null for a null or
	 * non-dictionary object, an unknown FT name, and a dictionary that is neither a field nor a
	 * Widget annotation.
	 */
	static WidgetAnnotation createField(PdfIndirectObject obj, PdfDocument doc)
	{
		if ((obj == null) || (obj.isNull()))
		{
			return null;
		}
		ArtifactFactory fieldDict = obj.asDictionary();
		if (fieldDict == null)
		{
			return null;
		}
		ArtifactFactory parentDict = null;
		String fieldTp = null;
		int fieldFlags = 0;
		// Groups made only of radio leaves become one radio field; any other group becomes a plain
		// FormField marked as a group.
		if (isFieldGroup(fieldDict))
		{
			if (allKidsRadioLeaves(fieldDict))
			{
				return new RadioButtonField2(obj, doc);
			}
			else
			{
				FormField ret = new FormField(obj, doc);
				ret.group = true;
				return ret;
			}
		}
		else
		{
			// Records the parent's FT and flags for kids that have no FT of their own. The parent
			// must be an indirect reference, because it is resolved through getReference.
			if (fieldDict.containsKey("Parent"))
			{
				if (fieldDict.get("Parent").asDictionary() != null)
				{
					parentDict = fieldDict.get("Parent").getReference().resolve().asDictionary();
					if (parentDict.containsKey("FT"))
					{
						fieldTp = parentDict.get("FT").asName().getName();
						fieldFlags = getFieldFlags((PdfObject) parentDict);
					}
				}
			}
			PdfObject ft = null;
			if (fieldDict.containsKey("FT"))
			{
				ft = fieldDict.getObject("FT");
			}
			else
			{
				// A kid without FT takes the parent's FT only if it has its own T and the parent's
				// radio bit is clear. Radio kids are handled by the branch below instead.
				if ((parentDict != null) && (parentDict.containsKey("FT")))
				{
					if ((fieldDict.containsKey("T")) && ((getFieldFlags((PdfObject) parentDict) & (1 << 15)) == 0))
					{
						ft = parentDict.getObject("FT");
					}
				}
			}
			if (ft != null)
			{
				if (!ft.isValid())
				{
					throw new InvalidUnitException("An attempt to create field using invalid dictionary.");
				}
				String fieldTypeReference = ft.asName().getName();
				// Flags are read from the object itself, not the parent. The push-button bit is
				// tested before the radio bit; with neither bit set the result is
				// RadioButtonField.
				if ("Btn".equals(fieldTypeReference))
				{
					if ((getFieldFlags((PdfObject) obj) & PUSH_BUTTON) != 0)
					{
						return new PushButtonField(obj, doc);
					}
					else if ((getFieldFlags((PdfObject) obj) & RADIO) != 0)
					{
						// A radio leaf whose parent groups only radio leaves is a single radio widget
						if ((!fieldDict.containsKey("Kids")) && (parentDict != null) && (isFieldGroup(parentDict)) && allKidsRadioLeaves(parentDict.asDictionary()) && isRadioLeaf(fieldDict))
						{
							return new RadioButtonWidget(obj, doc);
						}
						return new RadioButtonField2(obj, doc);
					}
					else
					{
						return new RadioButtonField(obj, doc);
					}
				}
				else if ("Tx".equals(fieldTypeReference))
				{
					// The first matching test wins, in this order: password, file select, rich
					// text, a PMD key, then plain text. Example: flags with both bit 13 and bit 25
					// set give AnnotationWrapper.
					if ((getFieldFlags((PdfObject) obj) & _Password) != 0)
					{
						return new AnnotationWrapper(obj, doc);
					}
					else if ((getFieldFlags((PdfObject) obj) & _FileSelect) != 0)
					{
						return new PdfEmbeddedObject(obj, doc);
					}
					else if ((getFieldFlags((PdfObject) obj) & RICH_TEXT_FLAG) != 0)
					{
						return new RichTextField(obj, doc);
					}
					else if (fieldDict.containsKey("PMD"))
					{
						return new FieldAnnotationAppearance(obj, doc);
					}
					else
					{
						return new TextWidget(obj, doc);
					}
				}
				else if ("Ch".equals(fieldTypeReference))
				{
					// A choice field is a combo box when the COMBO bit is set, otherwise a list
					// box.
					if ((getFieldFlags((PdfObject) obj) & COMBO) != 0)
					{
						return new ComboBoxAnnotation(obj, doc);
					}
					else
					{
						return new ListBoxWidget(obj, doc);
					}
				}
				else if ("Sig".equals(fieldTypeReference))
				{
					return new PdfSignatureField(obj, doc);
				}
			}
			else
			{
				// With no FT of its own or inherited: a kid of a Btn parent with the radio bit
				// becomes a radio widget; otherwise a Widget subtype becomes a plain
				// WidgetAnnotation.
				if (("Btn".equals(fieldTp)) && ((fieldFlags & RADIO) != 0))
				{
					return new RadioButtonWidget(obj, doc);
				}
				PdfObject pdfObject = fieldDict.getObject("Subtype");
				if ((pdfObject != null) && (pdfObject.isValid()) && ("Widget".equals(pdfObject.asName().getName())))
				{
					return new WidgetAnnotation(obj, doc);
				}
			}
		}
		return null;
	}

	/**
	 * Builds an entry for each Kids item that is an indirect reference. The document must be a
	 * Document2 for the cast to succeed. entryByName is created after the loop; addEntry does not
	 * use it, so the order is safe.
	 */
	FormField(PdfIndirectObject obj, PdfDocument doc)
	{
		super(obj, doc);
		this.xfaBinding = null;
		this.nextField = null;
		this.queryContext = null;
		this.sharedField = false;
		this.calcEnabled = true;
		document = doc;
		this.entries = new ItemList<FieldEntry>();
		this.objectNumbers = new HashSet<Integer>();
		if (obj.asDictionary().containsKey("Kids") && obj.asDictionary().get("Kids").isArray())
		{
			for (PdfObject kid : (ArrayObject) obj.asDictionary().get("Kids"))
			{
				addKidEntry((Document2)doc, kid);
			}
		}
		this.entryByName = new SchemaMap<String, FieldEntry>();
	}

	/**
	 * Kids stored directly rather than by reference get no entry.
	 */
	private void addKidEntry(Document2 d, PdfObject kidObj)
	{
		if (kidObj.getReference() != null)
		{
			FieldEntry entry = new FieldEntry(kidObj.getReference(), d, this);
			addEntry(entry);
		}
	}

	/**
	 * The collections are created lazily because the no-argument constructor leaves them null. An
	 * entry whose first object number is null is listed but never found by
	 * contains().
	 */
	private void addEntry(FieldEntry entry)
	{
		if (entries == null)
		{
			entries = new ItemList<FieldEntry>();
		}
		if (objectNumbers == null)
		{
			objectNumbers = new HashSet<Integer>();
		}
		entries.addItem(entry);
		if (entry.getObjectNumbers()[0] != null)
		{
			objectNumbers.add(entry.getObjectNumbers()[0]);
		}
	}

	private void addChildEntry(WidgetAnnotation field)
	{
		FieldEntry entry = new FieldEntry(field, (Document2)document);
		addEntry(entry);
	}

	/**
	 * Writes children from arrayIndex onward, casting each one to FormField. The array must have
	 * room for size() items.
	 */
	@Deprecated
	public void copyTo(FormField[] array, int arrayIndex)
	{
		for (WidgetAnnotation field : this)
		{
			ArrayUtils.wrap((Object) array).set(TypeHelper.cast(field, FormField.class), arrayIndex++);
		}
	}

	/**
	 * Fills the array through iterator(), in entry order, starting at arrayIndex.
	 */
	public final void copyTo_Rename_Namesake(WidgetAnnotation[] array, int arrayIndex)
	{
		for (WidgetAnnotation field : this)
		{
			array[arrayIndex] = field;
			arrayIndex++;
		}
	}

	/**
	 * Iterates over the live entries list, resolving each entry against the document.
	 */
	@Override
	public ItemList.ItemIterator<WidgetAnnotation> iterator()
	{
		return new FormFieldCollection.FieldIterator(document, entries);
	}

	/**
	 * The empty name stands for this field itself. Other names are resolved by FormFieldCollection
	 * using the shared name cache, and the document is set on whatever is found.
	 */
	private WidgetAnnotation findChildByName(String name)
	{
		if (StringFormatter.equals(name, StringFormatter.EMPTY))
		{
			return this;
		}
		WidgetAnnotation field = FormFieldCollection.resolveField(name, entryByName, this, (Document2)document);
		if (field != null)
		{
			field.document = document;
		}
		return field;
	}

	/**
	 * The index is 1-based: with three entries, 1 to 3 are valid and 0 or 4 throw. Named FormField
	 * children found this way are added to the name cache.
	 */
	private WidgetAnnotation getChildByIndex(int index)
	{
		if ((index > 0) && (index <= size()))
		{
			FieldEntry entry = entries.get_Item(index - 1);
			WidgetAnnotation field = entry.getWidget();
			if ((TypeHelper.isInstance(field, FormField.class)) && entry.getName() != null)
			{
				entryByName.put(entry.getName(), entry);
			}
			field.document = document;
			return field;
		}
		else
		{
			throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the fields count.");
		}
	}

	@Override
	protected void createAnnotationDict(PdfDictionaryType dict, DoubleRectangle r)
	{
		super.createAnnotationDict(dict, r);
		writeNameEntries(dict);
	}

	/**
	 * Uses add, not put, for T, TU, TM and V. A value starting with '/' is written as a name
	 * without the slash ("/Off" becomes the name Off); any other value, including the empty
	 * string, is written as a text literal.
	 */
	void writeNameEntries(PdfDictionaryType dict)
	{
		if (partialName != null)
		{
			this.getEngineDict().add("T", new PdfTextLiteral(dict, partialName));
		}
		if (alternateName != null)
		{
			this.getEngineDict().add("TU", new PdfTextLiteral(dict, alternateName));
		}
		if (mappingName != null)
		{
			this.getEngineDict().add("TM", new PdfTextLiteral(dict, mappingName));
		}
		if (value != null)
		{
			if ((value.length() > 0) && (value.charAt(0) == '/'))
			{
				this.getEngineDict().add("V", new PdfName(StringFormatter.substring(value, 1)));
			}
			else
			{
				this.getEngineDict().add("V", new PdfTextLiteral(dict, value));
			}
		}
	}

	/**
	 * Leaves entries, entryByName and objectNumbers null.
	 */
	FormField()
	{
		this.xfaBinding = null;
		this.nextField = null;
		this.queryContext = null;
		this.sharedField = false;
		this.calcEnabled = true;
	}

	public FormField(PdfDocument doc)
	{
		super(doc);
		this.xfaBinding = null;
		this.nextField = null;
		this.queryContext = null;
		this.sharedField = false;
		this.calcEnabled = true;
		this.entries = new ItemList<FieldEntry>();
		this.entryByName = new SchemaMap<String, FieldEntry>();
		this.objectNumbers = new HashSet<Integer>();
	}

	FormField(PdfDocument doc, DoubleRectangle r)
	{
		super(doc, r);
		this.xfaBinding = null;
		this.nextField = null;
		this.queryContext = null;
		this.sharedField = false;
		this.calcEnabled = true;
		this.entries = new ItemList<FieldEntry>();
		this.entryByName = new SchemaMap<String, FieldEntry>();
		this.objectNumbers = new HashSet<Integer>();
	}

	FormField(Page2 page, DoubleRectangle r)
	{
		this(page, r, false);
	}

	/**
	 * When addToForm is true, the form places the new field on its current page.
	 */
	FormField(Page2 page, DoubleRectangle r, boolean addToForm)
	{
		super(page, r);
		this.xfaBinding = null;
		this.nextField = null;
		this.queryContext = null;
		this.sharedField = false;
		this.calcEnabled = true;
		this.entries = new ItemList<FieldEntry>();
		this.entryByName = new SchemaMap<String, FieldEntry>();
		this.objectNumbers = new HashSet<Integer>();
		if (addToForm)
		{
			page.document.getForms().placeOnCurrentPage(this);
		}
	}

	/**
	 * Makes sure this field and each child have a page reference, using 1-based page indexes, then
	 * flattens each child. If this field still has no page, it takes page 1 of a single-page
	 * document. Otherwise it takes the first page with a widget whose T equals this field's
	 * partial name. Finally it flattens itself and removes itself from the form.
	 */
	@Override
	public void flatten()
	{
		if (this.getPage() == null)
		{
			int pageIndex = this.getPageIndex();
			if (pageIndex > 0)
			{
				this.setPageReference(document.getPages().get(pageIndex));
			}
		}
		for (WidgetAnnotation field : this)
		{
			if (field.getPage() == null)
			{
				int pageIndex = this.getPageIndex(field);
				if (pageIndex > 0)
				{
					field.setPageReference(document.getPages().get(pageIndex));
				}
			}
			field.flatten();
		}
		if (this.getPage() == null)
		{
			if (document.getPages().size() != 1)
			{
				for (Page2 page : document.getPages())
				{
					for (PdfAnnotation annotation : page.getAnnotations())
					{
						// The page scan breaks out of the annotation loop on a match, and the
						// outer check then stops the page loop.
						if ((TypeHelper.isInstance(annotation, WidgetAnnotation.class)) && (annotation.getEngineDict().containsKey("T")) && (StringFormatter.equals(annotation.getEngineDict().get("T").asText().getText(), this.getPartialName())))
						{
							this.setPageReference(page);
							break;
						}
					}
					if (this.getPage() != null)
					{
						break;
					}
				}
			}
			else
			{
				this.setPageReference(document.getPages().get(1));
			}
		}
		super.flatten();
		this.document.getForms().removeField(this);
	}

	/**
	 * Walks up the ancestors and removes from the form each one whose Kids array is empty. The
	 * next parent is read before the removal, so the walk continues past a removed node.
	 */
	final void refreshParentKids()
	{
		FormField parent = this.getParent();
		while (parent != null)
		{
			FormField toRemove = null;
			if (parent.getEngineDict().containsKey("Kids"))
			{
				if (parent.getEngineDict().get("Kids").asArray() != null)
				{
					if (parent.getEngineDict().get("Kids").asArray().size() == 0)
					{
						toRemove = parent;
					}
				}

			}
			parent = parent.getParent();
			if (toRemove != null)
			{
				document.getForms().removeField(toRemove);
			}
		}
	}

	public WidgetAnnotation get_Item(String name)
	{
		return findChildByName(name);
	}

	public WidgetAnnotation get_Item(int index)
	{
		return getChildByIndex(index);
	}

	/**
	 * True only for a dictionary whose Subtype is the name Widget.
	 */
	private static boolean isWidgetAnnotation(PdfIndirectObject obj)
	{
		ArtifactFactory dict = obj.asDictionary();
		if (dict == null)
		{
			return false;
		}
		PdfObject pdfObject = dict.getObject("Subtype");
		return (pdfObject != null) && (pdfObject.isValid()) && ("Widget".equals(pdfObject.asName().getName()));
	}

	/**
	 * Decides whether a dictionary is a group of fields rather than a terminal field. There is no
	 * group without a Kids array. An empty Kids array with FT is not a group; Kids without FT
	 * always is, even when empty. Otherwise the first kid decides: a non-widget kid, or a widget
	 * kid with its own FT and T, means a group. A first kid stored directly gives false.
	 */
	static boolean isFieldGroup(ArtifactFactory dict)
	{
		ArtifactFactory fieldDict = dict.asDictionary();
		PdfObject obj = fieldDict.getObject("Kids");
		if (obj == null)
		{
			return false;
		}
		if (!obj.isArray())
		{
			return false;
		}
		if ((obj.asArray().size() == 0) && (fieldDict.getObject("FT") != null))
		{
			return false;
		}
		if (fieldDict.getObject("FT") == null)
		{
			return true;
		}
		PdfIndirectObject firstChild = TypeHelper.cast(obj.asArray().get(0), PdfIndirectObject.class);
		return (firstChild != null) && ((!isWidgetAnnotation(firstChild)) || ((firstChild.asDictionary().getObject("FT") != null) && (firstChild.asDictionary().containsKey("T"))));
	}

	/**
	 * Returns the cached entry's widget on a cache hit. Otherwise it scans entries in order for a
	 * FormField child with an equal partial name and caches the first match. Children that are not
	 * FormField never match; with no match it returns null.
	 */
	WidgetAnnotation findChildByPartialName(String name)
	{
		WidgetAnnotation result = null;
		if (!entryByName.containsKey(name))
		{
			for (FieldEntry entry : entries)
			{
				FormField fld = TypeHelper.cast(entry.getWidget(), FormField.class);
				if ((fld != null) && StringFormatter.equals(fld.getPartialName(), name))
				{
					entryByName.put(name, entry);
					result = fld;
					break;
				}
			}
			return result;
		}
		else
		{
			FieldEntry entry = entryByName.get(name);
			result = entry.getWidget();
			return result;
		}
	}

	/**
	 * Creates Kids if missing, appends the child's object, and records a matching entry so the
	 * child list follows Kids.
	 */
	void addChild(WidgetAnnotation child)
	{
		if (!getEngineDict().containsKey("Kids"))
		{
			getEngineDict().add("Kids", new PdfArray(getEngineDict()));
		}
		getEngineDict().get("Kids").asArray().add(child.getEngineObj());
		addChildEntry(child);
	}

	/**
	 * Splits a dotted path at its first dot; substring here takes a start and a length. Example:
	 * for "a.b.c", dotIndex is 1, partName is "a" and the rest is substring(2, 3), which is "b.c".
	 * Without a rest, the child is removed from the cache, Kids and entries. With a rest, the call
	 * recurses into a FormField child, and any other child yields null.
	 */
	WidgetAnnotation detachByName(String name)
	{
		String partName = name;
		String resourceName = StringFormatter.EMPTY;
		int dotIndex = StringFormatter.indexOf(name, '.');
		if (dotIndex != -1)
		{
			partName = StringFormatter.substring(name, 0, dotIndex);
			resourceName = StringFormatter.substring(name, dotIndex + 1, name.length() - dotIndex - 1);
		}
		WidgetAnnotation child = findChildByPartialName(partName);
		WidgetAnnotation result = null;
		if (StringFormatter.equals(resourceName, StringFormatter.EMPTY))
		{
			entryByName.removeItemByKey(partName);
			if (child != null)
			{
				getEngineDict().get("Kids").asArray().remove((PdfObject) child.getEngineObj());
				removeAnnotationById(child.getEngineObj().getObjectNumber());
			}
			result = child;
		}
		else if (TypeHelper.isInstance(child, FormField.class))
		{
			result = ((FormField) child).detachByName(resourceName);
		}
		return result;
	}

	/**
	 * Keeps objectNumbers and entries in step by removing every entry whose first object number
	 * equals the given one.
	 */
	private void removeAnnotationById(final int objectNumber)
	{
		objectNumbers.remove(objectNumber);
		this.entries.removeAll(new ItemPredicate()
		{
			public boolean matches(FieldEntry entry)
			{
				// The stored Integer is unboxed, so this compares numeric values.
				return (entry.getObjectNumbers()[0] != null) && (entry.getObjectNumbers()[0] == objectNumber);
			}

			@Override
			public boolean test(Object entry)
			{
				return matches((FieldEntry)entry);
			}
		});
	}

	/**
	 * Always sets the cache. With an engine object, a non-null value becomes V. It is a name for
	 * RadioButtonField2 and a text literal otherwise, using the unicode constructor when any
	 * character is below space or above 127. For example, 'é' in "Café" is 233. A null value
	 * removes V. Appearances, XFA data and the linked field follow.
	 */
	void updateValue(String value)
	{
		this.value = value;
		if (getEngineObj() != null)
		{
			if (value != null)
			{
				PdfValue val = null;
				if (TypeHelper.isInstance(this, RadioButtonField2.class))
				{
					val = new PdfName(value);
				}
				else
				{
					boolean unicode = false;
					for (int i = 0; i < value.length(); i++)
					{
						char ch = value.charAt(i);
						if ((ch < ' ') || (ch > 127))
						{
							unicode = true;
							break;
						}
					}
					if (unicode)
					{
						val = new PdfTextLiteral(TypeHelper.cast(getEngineObj(), PdfDictionaryType.class), value, 6);
					}
					else
					{
						val = new PdfTextLiteral(TypeHelper.cast(getEngineObj(), PdfDictionaryType.class), value, false);
					}
				}
				getEngineDict().put("V", val);
			}
			else
			{
				if (getEngineDict().containsKey("V"))
				{
					getEngineDict().remove("V");
				}
			}
			updateAppearances();
			if ((document != null) && (document.getForms().getFormType() == FormType.Static))
			{
				// XFA data is rewritten only when it differs. Any bind element with match set to
				// none is then removed from the field's node.
				if (!valueEquals(document.getForms().getXfaForm().get_Item(getFullName())))
				{
					String val = formatValue(value);
					document.getForms().getXfaForm().set_Item(getFullName(), val);
				}
				XmlNode node = document.getForms().getXfaForm().findNode(getFullName());
				if (node != null)
				{
					XmlNode bind = node.selectSingleNode("tpl:bind[@match='none']", document.getForms().getXfaForm().getDefaultNamespaces());
					if (bind != null)
					{
						node.removeChild(bind);
					}
				}
			}
			// Goes through setValue, so each linked field may also start a form-wide
			// recalculation.
			if (nextField != null)
			{
				nextField.setValue(value);
			}
		}
	}

	/**
	 * Moves the lower-left corner to p and keeps the current width and height.
	 */
	public void setPosition(Point2 p)
	{
		setRect(new DoubleRectangle(p.getX(), p.getY(), p.getX() + this.getRect().getWidth(), p.getY() + this.getRect().getHeight()));
	}

	/**
	 * A field with Kids redraws each child's appearance; a field without Kids redraws its own.
	 */
	@Override
	public void updateAppearances()
	{
		if (getEngineDict() == null)
		{
			return;
		}
		if (getEngineDict().containsKey("Kids"))
		{
			for (WidgetAnnotation child : this)
			{
				updateAppearance((PdfAnnotation) child);
			}
		}
		else
		{
			updateAppearance((PdfAnnotation) this);
		}
	}

	/**
	 * Cached after the first call; the empty string means no binding was found. The walk goes from
	 * the template node up to the root and appends "$" plus the ref attribute for each bind
	 * element. Example: a field bound to x inside a subform bound to y gives "$$x$y". A result of
	 * just "$" becomes empty.
	 */
	String getXfaBinding()
	{
		if (xfaBinding == null)
		{
			xfaBinding = StringFormatter.EMPTY;
			XmlNode node = this.findTemplateNode();
			if (node != null)
			{
				String bind = "$";
				XmlQueryContext context = new XmlQueryContext(document.getForms().getXfaForm().getTemplateNode().getOwnerDocument().getNamespaceMap());
				context.addNamespace("tpl", node.getNamespaceUri());
				context.addNamespace("xfa", "http://www.xfa.org/schema/xfa-data/1.0/");
				while (node != null)
				{
					XmlNode bindNode = node.selectSingleNode("tpl:bind", context);
					if ((bindNode != null) && (bindNode.getAttributes().getAttribute("ref") != null))
					{
						bind = StringFormatter.concat(bind, "$", bindNode.getAttributes().getAttribute("ref").getValue());
					}
					node = node.getParentNode();
				}
				if ("$".equals(bind))
				{
					bind = StringFormatter.EMPTY;
				}
				xfaBinding = bind;
			}
		}
		return xfaBinding;
	}

	/**
	 * Maps the tpl prefix to the template node's namespace, on top of the owner document's
	 * namespace map.
	 */
	XmlQueryContext getQueryContext()
	{
		if (queryContext == null)
		{
			queryContext = new XmlQueryContext(document.getForms().getXfaForm().getTemplateNode().getOwnerDocument().getNamespaceMap());
			queryContext.addNamespace("tpl", document.getForms().getXfaForm().getTemplateNode().getNamespaceUri());
		}
		return queryContext;
	}

	XmlNode findTemplateNode()
	{
		String fullName = this.getFullName();
		if (document.getForms().getXfaForm() == null)
		{
			return null;
		}
		if (document.getForms().getXfaForm().getTemplateNode() == null)
		{
			return null;
		}
		String queryBuilder = StringFormatter.EMPTY;
		String[] parts = StringFormatter.split(fullName, new char[]{'.'});
		for (int i = 0; i < parts.length; i++)
		{
			String token = parts[i];
			int indexStart = StringFormatter.indexOf(token, '[');
			String name = token;
			if (indexStart != -1)
			{
				name = StringFormatter.substring(token, 0, indexStart);
			}
			String tplElementName = "subform";
			if (i == parts.length - 1)
			{
				tplElementName = "field";
			}
			if (StringFormatter.startsWith(name, "#"))
			{
				queryBuilder = StringFormatter.concat(queryBuilder, StringFormatter.format("/tpl:{0}", new Object[]{tplElementName}));
			}
			else
			{
				queryBuilder = StringFormatter.concat(queryBuilder, StringFormatter.format("/tpl:{0}[@name='{1}']", new Object[]{tplElementName, name}));
			}
		}
		String query = StringFormatter.concat(new String[]{"/", queryBuilder});
		XmlQueryContext context = getQueryContext();
		XmlNode candidate = document.getForms().getXfaForm().getTemplateNode().selectSingleNode(query, context);
		return candidate;
	}

	/**
	 * Reads the whole stream from position 0 and Base64-encodes it. The text goes into the
	 * template's value/image node when there is one. Otherwise it goes into the field's data
	 * packet, which gets an xfa:contentType attribute of image/jpg, created if missing.
	 */
	void setImageStream(Stream input)
	{
		XmlNode templateNode = this.findTemplateNode();
		XmlNode node = null;
		if (templateNode != null)
		{
			XmlQueryContext context = getQueryContext();
			node = templateNode.selectSingleNode("tpl:value/tpl:image", context);
		}
		input.seek(0, 0);
		MemoryStream memoryStream = new MemoryStream();
		int nRead;
		byte[] data = new byte[1024];
		while ((nRead = input.read(data, 0, data.length)) > 0)
		{
			memoryStream.write(data, 0, nRead);
		}
		String base64 = NumberFormatter.encodeBase64(memoryStream.toArray());
		if (node != null)
		{
			node.setText(base64);
		}
		else
		{
			XmlNode packet = document.getForms().getXfaForm().getPacket(getFullName());
			XmlAttribute2 contentType = packet.getAttributes().getAttribute("xfa:contentType");
			if (contentType == null)
			{
				contentType = document.getForms().getXfaForm().getPacketRoot().createAttribute("xfa:contentType");
				packet.getAttributes().addAttribute(contentType);
			}
			contentType.setValue("image/jpg");
			packet.setText(base64);
		}
	}

	/**
	 * Returns null when there is no template node or no value/image node under it.
	 */
	byte[] getImageBytes()
	{
		XmlNode templateNode = this.findTemplateNode();
		XmlNode node = null;
		byte[] result = null;
		if (templateNode != null)
		{
			XmlQueryContext context = getQueryContext();
			node = templateNode.selectSingleNode("tpl:value/tpl:image", context);
		}
		if (node != null)
		{
			result = NumberFormatter.decodeBase64(node.getText());
		}
		return result;
	}

	/**
	 * Returns the 1-based position among the page's annotations, matched by object number. Returns
	 * -1 when the page index is outside 1..page count or there is no match.
	 */
	public int getAnnotationIndex()
	{
		int pageIndex = getPageIndex(this);
		if ((pageIndex < 1) || (pageIndex > document.getPages().size()))
		{
			return -1;
		}
		else
		{
			Page2 page = document.getPages().get(pageIndex);
			for (int i = 1; i <= page.getAnnotations().size(); i++)
			{
				if (page.getAnnotations().get(i).getEngineObj().getObjectNumber() == this.getEngineObj().getObjectNumber())
				{
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Swaps this field's Annots slot with the slot of the requested 1-based position. Example:
	 * current index 2 and value 5 swap array items 1 and 4.
	 */
	public void setAnnotationIndex(int value)
	{
		int pageIndex = getPageIndex(this);
		ArrayObject annots = TypeHelper.cast(document.getPages().get(pageIndex).getPageObject(), PdfObject.class).asDictionary().get("Annots").asArray();
		int ind = this.getAnnotationIndex();
		PdfObject o = annots.get(ind - 1);
		annots.set(ind - 1, annots.get(value - 1));
		annots.set(value - 1, o);
	}

	/**
	 * Adds the field at the end of the chain by recursing along nextField. Each node ignores a
	 * request to append itself.
	 */
	void appendField(FormField field)
	{
		if (field == this)
		{
			return;
		}
		if (nextField == null)
		{
			nextField = field;
		}
		else
		{
			nextField.appendField(field);
		}
	}

	/**
	 * When this field has no page of its own (index 0), the first child with a positive page index
	 * decides.
	 */
	@Override
	public int getPageIndex()
	{
		int pageIndex = getPageIndex(this);
		if (pageIndex == 0)
		{
			if (size() > 0)
			{
				for (WidgetAnnotation child : this)
				{
					pageIndex = child.getPageIndex();
					if (pageIndex > 0)
					{
						return pageIndex;
					}
				}
			}
		}
		return pageIndex;
	}

	/**
	 * Union of the children's Rects; pageIndex 0 means children on every page. anySet is true
	 * until the first rectangle is seen. Example: (10,10,50,30) and (40,5,90,20) give
	 * (10,5,90,30). If no child contributes, the result is (0,0,0,0).
	 */
	private DoubleRectangle computeBounds(int pageIndex)
	{
		double minX = 0;
		double minY = 0;
		double maxX = 0;
		double maxY = 0;
		boolean anySet = true;
		for (WidgetAnnotation child : this)
		{
			if (child.getEngineDict().containsKey("Rect"))
			{
				if (pageIndex == 0 || (child.getPageIndex() == pageIndex))
				{
					DoubleRectangle r = child.getRect();
					if (anySet)
					{
						minX = r.getLlx();
						minY = r.getLly();
						maxX = r.getUrx();
						maxY = r.getUry();
						anySet = false;
					}
					else
					{
						minX = NumberRounder.min(minX, r.getLlx());
						minY = NumberRounder.min(minY, r.getLly());
						maxX = NumberRounder.max(maxX, r.getUrx());
						maxY = NumberRounder.max(maxY, r.getUry());
					}
				}
			}
		}
		return new DoubleRectangle(minX, minY, maxX, maxY);
	}

	/**
	 * A field's own Rect wins; a field without Rect but with children reports the bounds of all
	 * its children.
	 */
	@Override
	public DoubleRectangle getRect()
	{
		if (getEngineDict() == null)
		{
			return super.getRect();
		}
		else if (getEngineDict().containsKey("Rect"))
		{
			return super.getRect();
		}
		else if (size() > 0)
		{
			return computeBounds(0);
		}
		else
		{
			return super.getRect();
		}
	}

	/**
	 * In standard forms this only redraws the appearances. In static forms it writes x, y, w and h
	 * in px to the XFA node. x moves left by the caption reserve and w widens by it. y is flipped
	 * to a top-down origin: page height 792, lly 100, origin y 0 and h 20 give y = 792 - 100 - 20
	 * = 672. The page is then flattened.
	 */
	@Override
	public void setRect(DoubleRectangle value)
	{
		super.setRect(value);
		int pageIndex;
		if (document != null)
		{
			pageIndex = getPageIndex(this);
			if (document.getForms().getFormType() == FormType.Standard)
			{
				updateAppearances();
			}
			if (document.getForms().getFormType() == FormType.Static)
			{
				XmlNode node = document.getForms().getXfaForm().findNode(this.getFullName());
				if (node != null)
				{
					Page2 pg = document.getPages().get(pageIndex);
					Point2 position = document.getForms().getXfaForm().getContentOrigin(pg);
					XfaForm.CaptionInfo captionInfo = new XfaForm.CaptionInfo(pg, node);
					double x = value.getLlx() - position.getX() - captionInfo.getReserveWidth();
					double w = value.getUrx() - value.getLlx() + captionInfo.getReserveWidth();
					double h = value.getUry() - value.getLly();
					double y = pg.getRect().getHeight() - (value.getLly() + position.getY()) - h;
					node.getAttributes().getAttribute("x").setRawValue(StringFormatter.concat(new String[]{DoubleFormatter.format(x, "#.###",
							InvariantCulture.getCulture()), "px"}));
					node.getAttributes().getAttribute("y").setRawValue(StringFormatter.concat(new String[]{DoubleFormatter.format(y, "#.###",
							InvariantCulture.getCulture()), "px"}));
					node.getAttributes().getAttribute("w").setRawValue(StringFormatter.concat(new String[]{DoubleFormatter.format(w, "#.###",
							InvariantCulture.getCulture()), "px"}));
					node.getAttributes().getAttribute("h").setRawValue(StringFormatter.concat(new String[]{DoubleFormatter.format(h, "#.###",
							InvariantCulture.getCulture()), "px"}));
				}
				document.getForms().flattenPage(pageIndex);
			}
		}
	}

	/**
	 * Deep copy. A reference becomes a new indirect object holding a copy of its target. A stream
	 * is copied with its raw data and filter; its Resources go through FieldCopier and its other
	 * keys are copied recursively. Dictionaries and arrays are copied item by item, and other
	 * objects are returned as they are.
	 */
	private PdfObject copyObject(PdfObject obj)
	{
		if (obj.getReference() != null)
		{
			PdfObject result = new PdfJavaScriptAction(TypeHelper.cast(obj, PdfDictionaryType.class), TypeHelper.cast(obj, PdfDictionaryType.class).getObjectSource().getDocument(), 0, copyObject(TypeHelper.cast(obj.getReference().resolve(), PdfObject.class)));
			return result;
		}
		else if (obj.asStream() != null)
		{
			PdfDictionary copy = new PdfStream(TypeHelper.cast(obj, PdfDictionaryType.class));
			StreamFilter filter;
			if (obj.asStream().containsKey("Filter"))
			{
				filter = FilterFactory.createFilter(obj.asStream().get("Filter"));
			}
			else
			{
				filter = FilterFactory.createFilter(0);
			}
			PdfDictionaryObject streamDict = new PdfDictionaryObject(TypeHelper.cast(obj, PdfDictionaryType.class));
			Stream str = obj.asStream().getDict().openRawStream();
			copy.getDict().setStreamData(filter, streamDict, str);
			for (String key : obj.asStream().getKeys())
			{
				if ("Resources".equals(key))
				{
					copy.put(key, new FieldCopier(TypeHelper.cast(obj, PdfDictionaryType.class)).copy(obj.asStream().get(key)));
				}
				else
				{
					copy.put(key, copyObject(obj.asStream().get(key)));
				}
			}
			return copy;
		}
		else if (obj.asDictionary() != null)
		{
			ArtifactFactory copy = new PdfDictionaryObject(TypeHelper.cast(obj, PdfDictionaryType.class));
			for (String key : obj.asDictionary().getKeys())
			{
				copy.put(key, copyObject(obj.asDictionary().get(key)));
			}
			return copy;
		}
		else if (obj.asArray() != null)
		{
			ArrayObject copy = new PdfArray(TypeHelper.cast(obj, PdfDictionaryType.class));
			for (PdfObject item : obj.asArray())
			{
				copy.add(copyObject(item));
			}
			return copy;
		}
		else
		{
			return obj;
		}
	}

	/**
	 * Does nothing without a P entry. It creates a widget with this field's rectangle, links it to
	 * the page, and creates Annots if needed. The widget takes this field's Annots slot or is
	 * appended. P and Rect are then removed, so only the widget carries page placement.
	 */
	final void attachToPage()
	{
		if (!getEngineDict().containsKey("P"))
		{
			return;
		}
		PdfIndirectObject childDict = createWidgetDict(this.getRect());
		childDict.asDictionary().put("P", this.getEngineDict().get("P"));
		ArtifactFactory pageDict = this.getEngineDict().get("P").asDictionary();
		if (!pageDict.containsKey("Annots"))
		{
			pageDict.put("Annots", new PdfJavaScriptAction(this.getEngineDict(), this.getEngineDict().getObjectSource().getDocument(), 0, new PdfArray(this.getEngineDict())));
		}
		ArrayObject annots = pageDict.get("Annots").asArray();
		int index = indexOfAnnotation(annots, this);
		if (index != -1)
		{
			annots.set(index, childDict);
		}
		else
		{
			annots.add(childDict);
		}
		this.getEngineDict().remove("P");
		this.getEngineDict().remove("Rect");
	}

	/**
	 * F, Ff, MK, AS and AP come from the first kid when Kids is non-empty, otherwise from this
	 * dictionary. AP is deep-copied, and this field's own AP is removed. The widget is appended to
	 * Kids, with Kids created if missing, and is recorded as an entry.
	 */
	PdfIndirectObject createWidgetDict(DoubleRectangle r)
	{
		ArtifactFactory childObj = getEngineDict();
		if ((getEngineDict().containsKey("Kids"))
				&&
				(getEngineDict().get("Kids").asArray() != null))
		{
			if (getEngineDict().get("Kids").asArray().size() > 0)
			{
				childObj = getEngineDict().get("Kids").asArray().get(0).asDictionary();
			}
		}
		PdfDictionaryObject widgetDict = new PdfDictionaryObject(TypeHelper.cast(this.getEngineDict(), PdfDictionaryType.class));
		PdfIndirectObject widget = new PdfJavaScriptAction(getEngineDict(), getEngineDict().getObjectSource().getDocument(), 0, widgetDict);
		if (childObj.containsKey("F"))
		{
			widget.asDictionary().put("F", childObj.get("F"));
		}
		if (childObj.containsKey("Ff"))
		{
			widget.asDictionary().put("Ff", childObj.get("Ff"));
		}
		if (childObj.containsKey("MK"))
		{
			widget.asDictionary().put("MK", childObj.get("MK"));
		}
		widget.asDictionary().put("Parent", this.getEngineObj());
		widget.asDictionary().put("Subtype", new PdfName("Widget"));
		widget.asDictionary().put("Type", new PdfName("Annot"));
		if (childObj.containsKey("AS"))
		{
			widget.asDictionary().put("AS", childObj.get("AS"));
		}
		widget.asDictionary().put("Rect", new PdfArray(TypeHelper.cast(this.getEngineDict(), PdfDictionaryType.class), new PdfObject[]{new PdfNumber(r.getLlx()), new PdfNumber(r.getLly()), new PdfNumber(r.getUrx()), new PdfNumber(r.getUry())}));
		if (!this.getEngineDict().containsKey("Kids"))
		{
			this.getEngineDict().put("Kids", new PdfArray(TypeHelper.cast(this.getEngineDict(), PdfDictionaryType.class)));
		}
		if (childObj.containsKey("AP"))
		{
			widget.asDictionary().put("AP", copyObject(childObj.get("AP")));
		}
		if (this.getEngineDict().containsKey("AP"))
		{
			this.getEngineDict().remove("AP");
		}
		this.getEngineDict().get("Kids").asArray().add(widget);
		this.addKidEntry((Document2)document, widget);
		return widget;
	}

	/**
	 * Copies the first child's entries except Parent into this dictionary and puts this object in
	 * the child's Annots slot. The child's entry is then dropped. This needs at least one child
	 * and a P entry with Annots.
	 */
	final void promoteFirstKid()
	{
		WidgetAnnotation firstKid = this.get_Item(1);
		this.copyEntriesExceptParent(firstKid.getEngineDict(), this.getEngineDict());
		ArrayObject annots = this.getEngineDict().get("P").asDictionary().get("Annots").asArray();
		int index = indexOfAnnotation(annots, firstKid);
		if (index != -1)
		{
			annots.set(index, this.getEngineObj());
		}
		this.removeAnnotationById(firstKid.getEngineObj().getObjectNumber());
	}

	FormField cloneField()
	{
		return (FormField) this.cloneObject();
	}

	public boolean isSharedField()
	{
		return sharedField;
	}

	public void setSharedField(boolean value)
	{
		sharedField = value;
	}

	/**
	 * The default is true. The methods are synchronized on the class, but each thread still has
	 * its own value.
	 */
	public synchronized static boolean isFitIntoRectangle()
	{
		if (FIT_INTO_RECTANGLE.get() == null)
		{
			FIT_INTO_RECTANGLE.set(true);
		}
		return FIT_INTO_RECTANGLE.get();
	}

	public synchronized static void setFitIntoRectangle(boolean value)
	{
		FIT_INTO_RECTANGLE.set(value);
	}

	/**
	 * The default is DEFAULT_MAX_FONT_SIZE, 12.
	 */
	public synchronized static double getMaxFontSize()
	{
		if (MAX_FONT_SIZE.get() == null)
		{
			MAX_FONT_SIZE.set(DEFAULT_MAX_FONT_SIZE);
		}
		return MAX_FONT_SIZE.get();
	}

	/**
	 * Accepts any positive value, or a value within 1.0E-4 of -1. Example: 0 and -2 throw, while
	 * -1.00005 is accepted.
	 */
	public synchronized static void setMaxFontSize(double value)
	{
		if (!(DateFormatter.approxEquals(value, AUTO_FONT_SIZE, 1.0E-4)) && (Double.compare(value, 0) <= 0))
		{
			throw new InvalidUnitException(StringFormatter.format("{0} font size should be greater then zero or equal to -1 (but assigned {1}).", new Object[]{"Maximal", Double.valueOf(value)}));
		}
		MAX_FONT_SIZE.set(value);
	}

	/**
	 * The default is AUTO_FONT_SIZE.
	 */
	public static double getMinFontSize()
	{
		if (MIN_FONT_SIZE.get() == null)
		{
			MIN_FONT_SIZE.set(new Double(AUTO_FONT_SIZE));
		}
		return MIN_FONT_SIZE.get();
	}

	public static void setMinFontSize(double value)
	{
		if (!(DateFormatter.approxEquals(value, AUTO_FONT_SIZE, 1.0E-4)) && (value <= 0))
		{
			throw new InvalidUnitException(StringFormatter.format("{0} font size should be greater then zero or equal to -1 (but assigned {1}).", new Object[]{"Minimal", Double.valueOf(value)}));
		}
		MIN_FONT_SIZE.set(new Double(value));
	}

	@Override
	boolean needsAppearance()
	{
		return checkAppearanceNeeded();
	}

	/**
	 * Reads a string from the MK dictionary; returns null when MK is missing or is not a
	 * dictionary.
	 */
	String getCharacteristic(String keyName)
	{
		if (this.getEngineDict().containsKey("MK"))
		{
			ArtifactFactory mk = this.getEngineDict().get("MK").asDictionary();
			if (mk != null)
			{
				return DateFormatter.getString(mk, keyName);
			}
			return null;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Creates MK when missing and writes the value as a text literal. For a FormField it recurses
	 * into every child, so the whole subtree gets the same entry.
	 */
	static void setCharacteristic(PdfAnnotation ann, String key, String val)
	{
		if (!ann.getEngineDict().containsKey("MK"))
		{
			PdfDictionaryObject mkDict = new PdfDictionaryObject(TypeHelper.cast(ann.getEngineDict(), PdfDictionaryType.class));
			ann.getEngineDict().add("MK", mkDict);
		}
		ann.getEngineDict().get("MK").asDictionary().put(key, new PdfTextLiteral(ann.getEngineDict(), val));
		if (TypeHelper.isInstance(ann, FormField.class))
		{
			for (WidgetAnnotation child : TypeHelper.cast(ann, FormField.class))
			{
				setCharacteristic(child, key, val);
			}
		}
	}

	void setCharacteristic(String key, String val)
	{
		setCharacteristic(this, key, val);
	}

	/**
	 * Like getAnnotationIndex, but the page comes from getPageIndex(), which can fall back to a
	 * child's page. Returns a 1-based position, or -1.
	 */
	public int getTabOrder()
	{
		int pageIndex = getPageIndex();
		if (pageIndex > 0)
		{
			Page2 page = document.getPages().get(pageIndex);
			for (int i = 1; i <= page.getAnnotations().size(); i++)
			{
				if (page.getAnnotations().get(i).getEngineObj().getObjectNumber() == this.getEngineObj().getObjectNumber())
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Moves this field to 0-based slot value - 1 by removing and then inserting. Example: from
	 * slot 0 with value 3, it removes slot 0 and inserts at 2. A field not in Annots is only
	 * inserted.
	 */
	public void setTabOrder(int value)
	{
		Page2 page = document.getPages().get(this.getPageIndex());
		int ind = -1;
		int newInd = value - 1;
		ArrayObject annots = TypeHelper.cast(page.getPageObject(), PdfObject.class).asDictionary().get("Annots").asArray();
		for (int i = 0; i < annots.size(); i++)
		{
			if (annots.get(i).getReference().getObjectNumber() == this.getEngineObj().getObjectNumber())
			{
				ind = i;
				break;
			}
		}
		if (ind == newInd)
		{
			return;
		}
		if (ind != -1)
		{
			annots.removeAt(ind);
		}
		annots.insert(this.getEngineObj(), newInd);
	}

	/**
	 * Membership is not changed through this collection view: add, clear and remove all throw.
	 */
	public void add(WidgetAnnotation item)
	{
		throw new CryptographicException("Field can not be added to group. Use Form.add method.");
	}

	public void clear()
	{
		throw new CryptographicException("Fields can not be removed from group. Use Form.delete.");
	}

	/**
	 * Matches by object number through objectNumbers, so a different wrapper around the same
	 * object counts as contained.
	 */
	public boolean contains(WidgetAnnotation item)
	{
		return item != null && (objectNumbers.contains(item.getEngineObj().getObjectNumber()));
	}

	/**
	 * Reads entries directly and does not go through the iterator.
	 */
	public void copyTo(WidgetAnnotation[] array, int arrayIndex)
	{
		for (FieldEntry entry : entries)
		{
			array[arrayIndex] = entry.getWidget();
			arrayIndex += 1;
		}
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public boolean remove(WidgetAnnotation item)
	{
		throw new CryptographicException("Field can not be deleted from group; please use Form.delete.");
	}

	/**
	 * A null action is a no-op; otherwise the action's scripts run with this field as the target.
	 */
	public final void executeFieldJavaScript(JavaScriptAction javaScriptAction)
	{
		if (javaScriptAction == null)
		{
			return;
		}
		javaScriptAction.executeScripts(document, this);
	}

	/**
	 * Delegates to super.clone and rethrows CloneNotSupportedException as IllegalStateException.
	 */
	Object cloneObject()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
