package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Attr;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.DateTimeFormatInfo;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SingleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.h.internal.observers.ActionObserverFactory;
import com.belvovio.comparison.internal.c.a.h.internal.text.CharacterUtils;
import com.belvovio.comparison.internal.c.a.h.io.FileList;
import com.belvovio.comparison.internal.c.a.h.io.IFileList;

import java.util.Iterator;

/**
 * An INPUT element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLInputElement extends HTMLElement {
	/**
	 * Positions in this map are the case numbers used by onUpdate and sanitizeValue. "type" is 0,
	 * "checked" 1, "multiple" 2, "value" 3 and "name" 4, followed by the input types from "email"
	 * at 5 to "datetimelocal" at 16. Reordering or inserting entries shifts every case label.
	 * Strings not in the list fall to the default case.
	 */
	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("type", "checked", "multiple", "value",
			"name", "email", "url", "text", "search", "tel", "password", "date", "month", "week", "time", "color",
			"datetimelocal");

	/**
	 * Cached owner form. getForm fills it lazily and setForm sets it directly.
	 */
	private com.belvovio.comparison.internal.c.a.h.HTMLFormElement form;

	/**
	 * Once true, the checked field is authoritative and is no longer seeded from the checked
	 * attribute.
	 */
	private boolean checkedAccessed;
	/**
	 * Once true, the value field is authoritative and is no longer seeded from the value
	 * attribute.
	 */
	private boolean valueAccessed;

	private boolean checked;

	private boolean argumentParsed = false;

	private String value;
	private com.belvovio.comparison.internal.c.a.h.io.IFileList _files = new com.belvovio.comparison.internal.c.a.h.io.FileList();

	public HTMLInputElement(QualifiedName name, Document doc) {
		super(name, doc);
		// Both dirty flags start clear, so changes to the checked and value attributes are still
		// mirrored into the current state.
		flags.set(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.dirtyValueFlag, false);
		flags.set(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.dirtyCheckednessFlag, false);
		// Every attribute change is routed to onUpdate, which keeps the checked state and value in
		// step with the markup.
		getAttributes()
				.subscribe(ActionObserverFactory.create(new Action() {
					public void apply(com.belvovio.comparison.internal.c.a.h.dom.Attr attr) {
						onUpdate(attr);
					}

					@Override
					public void invoke(Object p1) {
						apply((com.belvovio.comparison.internal.c.a.h.dom.Attr) p1);

					}
				}));
	}

	/**
	 * Gets the default value of the input element.
	 *
	 * @return Returns String.
	 */
	@DOMNameAttribute
	public String getDefaultValue() {
		return getAttributeOrDefault("value", StringExtensions.Empty);
	}

	/**
	 * Sets the default value of the input element.
	 *
	 * @param value
	 *            A String to set as the default value for the checkbox or radio
	 *            button.
	 */
	@DOMNameAttribute
	public void setDefaultValue(String value) {
		// Seed the current value from the old default before the attribute changes. Any sanitize
		// triggered by the change then works on that value instead of taking up the new default.
		initValueAttribute();
		setAttribute("value", value);
	}

	/**
	 * Gets the default checked state of the input element.
	 *
	 * @return Returns {@code true} if the element is checked; otherwise,
	 *         {@code false}.
	 */
	@DOMNameAttribute
	public boolean getDefaultChecked() {
		return hasAttribute("checked");
	}

	/**
	 * Sets the default checked state of the input element.
	 *
	 * @param value
	 *            Set to {@code true} if the checkbox or radio button is to be
	 *            checked by default; otherwise, {@code false}.
	 */
	@DOMNameAttribute
	public void setDefaultChecked(boolean value) {
		// Seed the current checked state from the old attribute first. The observer then moves it
		// to the new attribute only while checkedness is not dirty.
		initCheckedAttribute();
		toggleAttribute("checked", value);
	}

	/**
	 * A com.belvovio.comparison.internal.c.a.h.HTMLFormElement, which is the
	 * form element that contains this element, or {@code null} if the element
	 * is not in the context of a form.
	 *
	 * @return Returns {@code com.belvovio.comparison.internal.c.a.h.HTMLFormElement}.
	 */
	@DOMNameAttribute
	@DOMNullableAttribute
	public com.belvovio.comparison.internal.c.a.h.HTMLFormElement getForm() {
		// Only a found form is cached; while none is found, each call searches the ancestors
		// again. A cached form is kept even if the element later moves.
		if (form == null) {
			form = getParentOfType(HTMLFormElement.class);
		}

		return form;
	}

	/**
	 * Sets com.belvovio.comparison.internal.c.a.h.HTMLFormElement value.
	 *
	 * @param value
	 *            A com.belvovio.comparison.internal.c.a.h.HTMLFormElement.
	 */
	@DOMNameAttribute
	@DOMNullableAttribute
	public void setForm(com.belvovio.comparison.internal.c.a.h.HTMLFormElement value) {
		// Overrides the ancestor lookup. Passing null makes the next getForm search the ancestors
		// again.
		this.form = value;
	}

	/**
	 * Gets a {@link FileList} of the selected files for the INPUT element.
	 * 
	 * @return Returns a {@link FileList}.
	 */
	@DOMNameAttribute
	public com.belvovio.comparison.internal.c.a.h.io.IFileList getFiles() {
		return _files;
	}

	/**
	 * Gets a comma-separated list of file types to accept for creating or
	 * modifying a File object.
	 *
	 * @return Retruns a comma-separated list of file types.
	 */
	@DOMNameAttribute
	public String getAccept() {
		return getAttributeOrDefault("accept", StringExtensions.Empty);
	}

	/**
	 * Sets a comma-separated list of file types to accept for creating or
	 * modifying a File object.
	 *
	 * @param value
	 *            A comma-separated list of file types.
	 */
	@DOMNameAttribute
	public void setAccept(String value) {
		setAttribute("accept", value);
	}

	/**
	 * Gets a character which, in combination with another key, sends a click
	 * event to the checkbox or radio button.
	 *
	 * @return Returns a character which, in combination with another key, sends
	 *         a click event to the checkbox or radio button.
	 */
	@DOMNameAttribute
	public String getAccessKey() {
		return getAttributeOrDefault("accesskey", StringExtensions.Empty);
	}

	/**
	 * Sets a character which, in combination with another key, sends a click
	 * event to the checkbox or radio button.
	 *
	 * @param value
	 *            A a character which, in combination with another key.
	 */
	@DOMNameAttribute
	public void setAccessKey(String value) {
		setAttribute("accesskey", value);
	}

	/**
	 * Gets the alignment of the input element in relation to the document in
	 * which it is placed.
	 *
	 * @return Returns a String which specifies the alignment of the input.
	 */
	@DOMNameAttribute
	public String getAlign() {
		return getAttributeOrDefault("align", StringExtensions.Empty);
	}

	/**
	 * Sets the alignment of the input element in relation to the document in
	 * which it is placed.
	 * 
	 * @param value
	 *            A String which specifies the alignment of the input.
	 */
	@DOMNameAttribute
	public void setAlign(String value) {
		setAttribute("align", value);
	}

	/**
	 * Gets a String which specifies an alternate text string for images
	 * (type="Image").
	 *
	 * @return Retruns a String which specifies an alternate text string for
	 *         images (type="Image").
	 */
	@DOMNameAttribute
	public String getAlt() {
		return getAttributeOrDefault("alt", StringExtensions.Empty);
	}

	/**
	 * Sets a String which specifies an alternate text string for images
	 * (type="Image").
	 *
	 * @param value
	 *            A String which specifies an alternate text string for images
	 *            (type="Image").
	 */
	@DOMNameAttribute
	public void setAlt(String value) {
		setAttribute("alt", value);
	}

	/**
	 * Checked/selected state of the element. When set to Boolean.True, this
	 * value selects the checkbox or button element.
	 *
	 * @return Boolean.True if checked; otherwise Boolean.False.
	 */
	@DOMNameAttribute
	public boolean getChecked() {
		// The first read seeds the state from the checked attribute; later reads return the stored
		// state.
		initCheckedAttribute();
		return checked;
	}

	/**
	 * Checked/selected state of the element. When set to Boolean.True, this
	 * value selects the checkbox or button element.
	 * 
	 * @param value
	 *            The value.
	 */
	@DOMNameAttribute
	public void setChecked(boolean value) {
		// Marking checkedness dirty stops later changes to the checked attribute from altering the
		// state (see onUpdate).
		flags.set(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.dirtyCheckednessFlag, true);
		checked = value;
		checkedAccessed = true;
		// Checking clears the other radio inputs of the same form that share this element's name.
		// Unchecking touches no other element, so the setChecked(false) calls made on those inputs
		// do not recurse.
		if (checked) {
			switchOtherRadioButtonToFalse();
		}
	}

	/**
	 * Boolean.True if control is disabled.
	 *
	 * @return The value.
	 */
	@DOMNameAttribute
	public boolean getDisabled() {
		return hasAttribute("disabled");
	}

	/**
	 * Boolean.True if control is disabled.
	 *
	 * @param value
	 *            The value.
	 */
	@DOMNameAttribute
	public void setDisabled(boolean value) {
		toggleAttribute("disabled", value);
	}

	/**
	 * Gets the value of the list attribute.
	 * 
	 * @return The value.
	 */
	@DOMNameAttribute
	public String getList() {
		return getAttributeOrDefault("list", StringExtensions.Empty);
	}

	/**
	 * Sets the value of the list attribute.
	 *
	 * @param value
	 *            The value.
	 */
	@DOMNameAttribute
	public void setList(String value) {
		setAttribute("list", value);
	}

	/**
	 * Gets the maximum number of characters that may be entered in a text or
	 * password control.
	 * 
	 * @return Maximum number of characters that may be entered in a text or
	 *         password control.
	 */
	@DOMNameAttribute
	public int getMaxLength() {
		// Without the attribute the limit is Short.MAX_VALUE, i.e. 32767 characters.
		return getAttributeOrDefault("maxlength", Short.MAX_VALUE);
	}

	/**
	 * Sets the maximum number of characters that may be entered in a text or
	 * password control.
	 *
	 * @param value
	 *            Maximum number of characters that may be entered in a text or
	 *            password control.
	 */
	@DOMNameAttribute
	public void setMaxLength(int value) {
		setAttribute("maxlength", value);
	}

	/**
	 * Name of form control.
	 *
	 * @return Name of form control.
	 */
	@DOMNameAttribute
	public String getName() {
		return getAttributeOrDefault("name", StringExtensions.Empty);
	}

	/**
	 * Name of form control.
	 *
	 * @param value
	 *            Name of form control.
	 */
	@DOMNameAttribute
	public void setName(String value) {
		setAttribute("name", value);
	}

	/**
	 * Gets a Boolean.True value if the control is read-only.
	 *
	 * @return Boolean.True if the control is read-only; otherwise
	 *         Boolean.False.
	 */
	@DOMNameAttribute
	public boolean getReadOnly() {
		return hasAttribute("readonly");
	}

	/**
	 * Sets whether the control is read-only.
	 *
	 * @param value
	 *            Boolean.True if the control is read-only; otherwise
	 *            Boolean.False.
	 */
	@DOMNameAttribute
	public void setReadOnly(boolean value) {
		toggleAttribute("readonly", value);
	}

	/**
	 * Gets the size of the control, 20 if not set.
	 * 
	 * @return Size of the control.
	 */
	@DOMNameAttribute
	public int getSize() {
		return getAttributeOrDefault("size", 20);
	}

	/**
	 * Sets the size of the control.
	 *
	 * @param value
	 *            Size of the control.
	 */
	@DOMNameAttribute
	public void setSize(int value) {
		setAttribute("size", value);
	}

	/**
	 * Gets a location of the image used when the type property is "image".
	 *
	 * @return Location of the image.
	 */
	@DOMNameAttribute
	public String getSrc() {
		return getAttributeOrDefault("src", StringExtensions.Empty);
	}

	/**
	 * Sets a location of the image used when the type property is "image".
	 *
	 * @param value
	 *            Location of the image.
	 */
	@DOMNameAttribute
	public void setSrc(String value) {
		setAttribute("src", value);
	}

	/**
	 * Gets the index that represents the element's position in the tabbing
	 * order.
	 * 
	 * @return The tab index, or 0 if the attribute is not set.
	 */
	@DOMNameAttribute
	public int getTabIndex() {
		return getAttributeOrDefault("tabindex", 0);
	}

	/**
	 * Sets the index that represents the element's position in the tabbing
	 * order.
	 * 
	 * @param value
	 *            The value.
	 */
	@DOMNameAttribute
	public void setTabIndex(int value) {
		setAttribute("tabindex", value);
	}

	@DOMNameAttribute
	public String getType() {
		// With no type attribute the element is treated as a text input, including by
		// sanitizeValue.
		return getAttributeOrDefault("type", "text");
	}

	@DOMNameAttribute
	public void setType(String value) {
		setAttribute("type", value);
	}

	/**
	 * Gets the URL of a client-side image map.
	 *
	 * @return URL of a client-side image map.
	 */
	@DOMNameAttribute
	public String getUseMap() {
		return getAttributeOrDefault("usemap", StringExtensions.Empty);
	}

	/**
	 * Sets the URL of a client-side image map.
	 *
	 * @param value
	 *            Url of a client-side image map.
	 */
	@DOMNameAttribute
	public void setUseMap(String value) {
		setAttribute("usemap", value);
	}

	/**
	 * Gets a current form control value.
	 *
	 * @return A String that represents a form control value.
	 */
	@DOMNameAttribute
	public String getValue() {
		initValueAttribute();
		return value;
	}

	/**
	 * Sets a current form control value.
	 *
	 * @param value
	 *            A current form control value to set.
	 */
	@DOMNameAttribute
	public void setValue(String value) {
		this.value = value;
		// The accessed flag must be set before sanitizing. Otherwise getValue inside sanitizeValue
		// would replace the new value with the default attribute.
		valueAccessed = true;
		flags.set(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.dirtyValueFlag, true);
		sanitizeValue();
	}

	/**
	 * The body runs only once; after that the checked field is not re-read from the attribute.
	 */
	private void initCheckedAttribute() {
		if (checkedAccessed) {
			return;
		}

		checked = getDefaultChecked();
		checkedAccessed = true;
	}

	private void onUpdate(Attr attribute) {
		// Case numbers are positions in gStringSwitchMap.
		switch (gStringSwitchMap.of(attribute.getName())) {
		case 1: // checked
			// While checkedness is not dirty, the state mirrors whether the checked attribute is
			// present. Adding the attribute also clears same-named radios in the form.
			if (!flags.get(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.dirtyCheckednessFlag)
					&& hasAttribute("checked")) {
				checked = true;
				switchOtherRadioButtonToFalse();
			}
			if (!flags.get(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.dirtyCheckednessFlag)
					&& !hasAttribute("checked")) {
				checked = false;
			}
			break;

		case 2: // multiple
		case 3: // value
			// A change to multiple or value marks the value dirty and re-sanitizes the current
			// value. If the value has not been read yet, it is seeded from the new attribute.
			flags.set(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.dirtyValueFlag, true);
			sanitizeValue();
			break;

		case 4: // name
			// Renaming resets the state to the presence of the checked attribute, even when
			// checkedness is dirty.
			checked = hasAttribute("checked");
			break;

		default:
		// A type change leaves the value as it is; it is not re-sanitized for the new type.
		case 0: // type
			break;
		}
	}

	private void switchOtherRadioButtonToFalse() {
		// Without an owning form, no other radio is affected.
		if (getForm() == null) {
			return;
		}

		Iterator iterator = getForm().getElements().iterator();
		try {
			while (iterator.hasNext()) {
				Element element = (Element) iterator.next();
				// Only elements whose tag name is exactly "INPUT" are considered.
				if (!element.getTagName().equals("INPUT")) {
					continue;
				}

				com.belvovio.comparison.internal.c.a.h.HTMLInputElement input = Operators.as(element,
						com.belvovio.comparison.internal.c.a.h.HTMLInputElement.class);
				// Names are compared after lower-casing both sides with the invariant culture, so
				// "Opt" and "opt" form one group.
				if (input != null && "radio".equals(input.getType()) && input.getName() != null && StringExtensions.equals(
						StringExtensions.toLowerInvariant(input.getName()),
						StringExtensions.toLowerInvariant(getName()))) {
					// This element itself is skipped so that it stays checked.
					if (!equals(input)) {
						input.setChecked(false);
					}
				}
			}
		} finally {
			// Releases the iterator if it holds resources, even when the loop throws.
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Runs once; later calls keep the stored value even if the value attribute changes.
	 */
	private void initValueAttribute() {
		if (valueAccessed) {
			return;
		}

		value = getDefaultValue();
		valueAccessed = true;
	}

	/**
	 * Normalizes the current value according to the input type; unknown types leave it unchanged.
	 */
	private void sanitizeValue() {
		switch (gStringSwitchMap.of(getType())) {
		case 5: // email
			// Each comma-separated part is trimmed and the list is rejoined with ",", so " a , b "
			// becomes "a,b".
			if (hasAttribute("multiple")) {
				String[] ary = StringExtensions.split(getValue(), new String[] { "," }, 1);

				for (int i = 0; i < ary.length; i++) {
					ary[i] = StringExtensions.trim(ary[i]);
				}

				value = StringExtensions.join(",", ary);
			} else {
				// Line breaks are removed before trimming, so " a\r\nb " becomes "ab".
				value = StringExtensions.trim(StringExtensions
						.replace(StringExtensions.replace(getValue(), "\r", StringExtensions.Empty), "\n", StringExtensions.Empty));
			}
			break;

		case 6: // url
			value = StringExtensions.trim(StringExtensions
					.replace(StringExtensions.replace(getValue(), "\r", StringExtensions.Empty), "\n", StringExtensions.Empty));
			break;

		case 7: // text
		case 8: // search
		case 9: // tel
		case 10: // password
			// Line breaks are removed but surrounding spaces are kept, so "ab\r\ncd" becomes
			// "abcd".
			value = StringExtensions
					.replace(StringExtensions.replace(getValue(), "\r", StringExtensions.Empty), "\n", StringExtensions.Empty);

			break;

		case 11: // date
			// A date, month, week or time that fails its check becomes empty; a valid one is kept
			// unchanged.
			if (!checkValidDate(getValue())) {
				value = StringExtensions.Empty;
			}
			break;

		case 12: // month
			if (!checkValidMonth(getValue())) {
				value = StringExtensions.Empty;
			}
			break;

		case 13: // week
			if (!checkValidWeek(getValue())) {
				value = StringExtensions.Empty;
			}
			break;

		case 14: // time
			if (!checkValidTime(getValue())) {
				value = StringExtensions.Empty;
			}
			break;

		case 15: // color
			// An invalid color falls back to "#000000". A valid one is lower-cased, so "#FFAA00"
			// becomes "#ffaa00".
			if (!checkValidColor(getValue())) {
				value = "#000000";
			} else {
				value = StringExtensions.toLower(getValue());
			}

			break;

		case 16: // datetimelocal
			if (!checkValidDateTimeLocal(getValue())) {
				value = StringExtensions.Empty;
			} else {
				value = getValue();
			}
			break;

		default:
			break;
		}
	}

	private boolean checkValidDateTimeLocal(String value) {
		// yyyy-MM-ddThh:mm[:ss[.ms]]

		final String[] strs = StringExtensions.split(value, new char[] { 'T' }, (short) 1);
		if (strs.length < 2) {
			return false;
		}
		if (!checkValidDate(strs[0]) || !checkValidTime(strs[1])) {
			return false;
		}

		return true;
	}

	/**
	 * Accepts exactly '#' followed by six hex digits of either case. "#abc" and "123456" both
	 * fail.
	 */
	private boolean checkValidColor(String value) {
		// #nnnnnn

		if (value.length() != 7) {
			return false;
		}

		if (value.charAt(0) != '#') {
			return false;
		}

		for (int i = 1; i < 7; i++) {
			if (!CharacterUtils.isHexDigit(value.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Used for validity only; the parsed parts are discarded.
	 */
	private boolean checkValidTime(String value) {
		int hr = 0;
		int min = 0;
		float sec = 0;

		int[] refhr = new int[1];
		int[] refmin = new int[1];
		float[] refsec = new float[1];
		boolean result = tryParseTime(value, refhr, refmin, refsec);
		hr = refhr[0];
		min = refmin[0];
		sec = refsec[0];

		return result;
	}

	/**
	 * Accepts "hh:mm", "hh:mm:ss" and "hh:mm:ss.f" with at most three fraction digits. Hours must
	 * be 0–23, minutes and seconds 0–59. The outputs are reset to zero first.
	 */
	private boolean tryParseTime(String value, int[] hr, int[] min, float[] sec) {

		hr[0] = 0;
		min[0] = 0;

		sec[0] = 0f;

		int length = value.length();

		// Anything shorter than "hh:mm" is rejected before any character is indexed.
		if (length < 5) {
			return false;
		}

		int st = 0;
		int gichi;
		int nh;
		int refnh = 0;

		int[] refvalue = new int[1];
		gichi = !Int32Extensions.tryParse(StringExtensions.substring(value, 0, 2), refvalue) ? 1 : 0;
		nh = refvalue[0];

		if (gichi != 0) {
			return false;
		}

		if (nh < 0 || nh > 23) {
			return false;
		}

		if (value.charAt(2) != ':') {
			return false;
		}

		int[] refvalue2 = new int[1];
		st = !Int32Extensions.tryParse(StringExtensions.substring(value, 3, 2), refvalue2) ? 1 : 0;
		refnh = refvalue2[0];

		if (st != 0) {
			return false;
		}

		if (refnh < 0 || refnh > 59) {
			return false;
		}

		boolean exit = false;
		// Exactly five characters ends parsing after the minutes.
		if (length == 5) {
			exit = true;

			hr[0] = nh;
			min[0] = refnh;
		}

		if (!exit) {
			if (value.charAt(5) != ':') {
				return false;
			}
		}

		int ref = 0;
		int mt = 0;

		int[] refvalue3 = new int[1];
		// Once exit is set, the remaining parse steps are skipped and their values stay 0.
		st = !exit && !Int32Extensions.tryParse(StringExtensions.substring(value, 6, 2), refvalue3) ? 1 : 0;
		mt = refvalue3[0];

		if (st != 0) {
			return false;
		}

		if (!exit && (mt < 0 || mt > 59)) {
			return false;
		}

		// Exactly eight characters ends parsing after the seconds.
		if (!exit && length == 8) {
			sec[0] = mt;
			exit = true;
		}

		if (!exit) {
			if (value.charAt(8) != '.') {
				return false;
			}
		}

		int milisec = 0;

		int[] refvalue4 = new int[1];
		st = !exit && !Int32Extensions.tryParse(StringExtensions.substring(value, 9), refvalue4) ? 1 : 0;
		milisec = refvalue4[0];

		if (st != 0) {
			return false;
		}

		// A total length above 12 means more than three fraction digits.
		if (!exit && length > 12) {
			return false;
		}

		// 167 is NumberStyles.Float
		boolean result = SingleExtensions.tryParse(StringExtensions.concat(new String[] { Int32Extensions.toString(mt), ".",
				Int32Extensions.toString(milisec) }), 167, CultureInfo.getInvariantCulture(), sec);

		// sec receives the seconds rebuilt from their parts, e.g. 56 and 789 give 56.789. A failed
		// parse rejects the time.
		if (!result) {
			return false;
		}

		return true;
	}

	/**
	 * Any string that DateTime.tryParse accepts passes. The strict yyyy-MM-dd form is checked only
	 * when that parse fails.
	 */
	private boolean checkValidDate(String value) {
		// yyyy-MM-dd

		DateTime dt = new DateTime();

		DateTime[] refdt = new DateTime[] { dt };
		boolean result = DateTime.tryParse(value, refdt);

		refdt[0].CloneTo(dt);
		if (result) {
			return true;
		} else {
			// The strict form needs a valid yyyy-MM, a '-', then a day from 1 to the month's
			// length. Day 29 of February therefore passes only in a leap year.
			if (value.length() != 10) {
				return false;
			}

			int fy = 0;
			int fm = 0;
			int fd = 0;

			int[] reffy = new int[1];
			int[] reffm = new int[1];
			boolean gichi = !checkValidMonth(StringExtensions.substring(value, 0, 7), reffy, reffm);
			fy = reffy[0];
			fm = reffm[0];

			if (gichi) {
				return false;
			}

			if (value.charAt(7) != '-') {
				return false;
			}

			int[] reffd = new int[1];
			gichi = !Int32Extensions.tryParse(StringExtensions.substring(value, 8, 2), reffd);
			fd = reffd[0];

			if (gichi) {
				return false;
			}

			if (fd <= 0 || fd > DateTime.daysInMonth(fy, fm)) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Requires exactly eight characters in the form "yyyy-Www", with a capital 'W', a year of
	 * 1–9999 and a week from 1 up to getWeeksInYear.
	 */
	private boolean checkValidWeek(String value) {
		// yyyy-Www

		if (value.length() != 8) {
			return false;
		}

		int fy = 0;
		int fw = 0;

		int[] reffy = new int[1];
		boolean gichi = !Int32Extensions.tryParse(StringExtensions.substring(value, 0, 4), reffy);
		fy = reffy[0];

		if (gichi) {
			return false;
		}

		if (fy <= 0 || fy > 9999) {
			return false;
		}

		if (value.charAt(4) != '-') {
			return false;
		}

		if (value.charAt(5) != 'W') {
			return false;
		}

		int[] reffw = new int[1];
		gichi = !Int32Extensions.tryParse(StringExtensions.substring(value, 6, 2), reffw);
		fw = reffw[0];

		if (gichi) {
			return false;
		}

		int max_week = getWeeksInYear(fy);

		if (fw < 1 || fw > max_week) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the week number of 31 December under the current culture's calendar, week rule and
	 * first day of week. The accepted week range can therefore differ between cultures.
	 */
	private int getWeeksInYear(int year) {
		DateTimeFormatInfo dfi = DateTimeFormatInfo.getCurrentInfo();
		DateTime d = new DateTime(year, 12, 31);
		return dfi.getCalendar().getWeekOfYear(d.Clone(), dfi.getCalendarWeekRule(), dfi.getFirstDayOfWeek());
	}

	private boolean checkValidMonth(String value) {
		int dummy = 0;
		int dummy2 = 0;

		int[] refdummy = new int[1];
		int[] refdummy2 = new int[1];
		boolean result = checkValidMonth(value, refdummy, refdummy2);
		dummy = refdummy[0];
		dummy2 = refdummy2[0];

		return result;
	}

	/**
	 * Requires exactly seven characters in the form "yyyy-MM", with a year of 1–9999 and a month
	 * of 1–12. fy and fm receive the parsed numbers, which checkValidDate uses for the day range.
	 */
	private boolean checkValidMonth(String value, int[] fy, int[] fm) {
		// yyyy-MM

		fy[0] = 0;
		fm[0] = 0;

		if (value.length() != 7) {
			return false;
		}

		boolean gichi = !Int32Extensions.tryParse(StringExtensions.substring(value, 0, 4), fy);

		if (gichi) {
			return false;
		}

		if (fy[0] <= 0 || fy[0] > 9999) {
			return false;
		}

		if (value.charAt(4) != '-') {
			return false;
		}

		gichi = !Int32Extensions.tryParse(StringExtensions.substring(value, 5, 2), fm) ? true : false;

		if (gichi) {
			return false;
		}

		if (fm[0] < 1 || fm[0] > 12) {
			return false;
		}

		return true;
	}

}
