/*
 * Emits RTF field and form-field markup through the conversion context's text writer. A field
 * takes a fixed call order: writeFieldHeader or writeField opens the \field and \*\fldinst groups.
 * An optional writeFieldResult then closes the instruction group and opens \fldrslt.
 * writeFieldClose closes whichever group is open and then \field. writeFormField writes one
 * self-contained \*\formfield group.
 */
package com.belvovio.comparison.internal.fields2;

final class RtfFieldWriter
{
	private ConversionContext writer;
	
	RtfFieldWriter(ConversionContext conversionContext)
	{
		writer = conversionContext;
	}
	
	final void writeFieldHeader(boolean isLocked, boolean isDirty) throws Exception
	{
		writer.getTextWriter().startGroup("\\field");
		writer.getTextWriter().writeFlag("\\fldlock", isLocked);
		writer.getTextWriter().writeFlag("\\flddirty", isDirty);
		writer.getTextWriter().startGroup("\\*\\fldinst");
	}
	
	final void writeField(String fieldCode, RunProperties runProperties, boolean makeIsolated) throws Exception
	{
		// makeIsolated is passed as the lock flag, so an isolated field is written with \fldlock,
		// and the dirty flag is always false.
		writeFieldHeader(makeIsolated, false);
		// The field code goes in its own nested group with its run properties. The instruction
		// group is still open afterwards, for writeFieldResult or writeFieldClose.
		writer.getTextWriter().openGroup();
		writer.getRunWriter().writeRunProperties(runProperties, true);
		writer.getTextWriter().writeText(fieldCode);
		writer.getTextWriter().closeGroup();
	}
	
	final void writeFieldResult() throws Exception
	{
		writer.getTextWriter().endGroup();
		writer.getTextWriter().startGroup("\\fldrslt");
	}

	final void writeFieldClose(boolean result) throws Exception
	{
		// This closes \fldrslt if writeFieldResult ran, or \*\fldinst if it did not. The argument
		// must match that call. With false, an empty \fldrslt group is written before the final
		// endGroup closes \field.
		writer.getTextWriter().endGroup();
		if (!result)
		{	
			writer.getTextWriter().startGroup("\\fldrslt");
			writer.getTextWriter().endGroup();
		}
		writer.getTextWriter().endGroup();
	}
	
	final void writeFormField(FormField formField) throws Exception
	{
		RtfWriter textWriter = writer.getTextWriter();
		textWriter.startGroup("\\*\\formfield");

		FormFieldProperties formFieldProperties = formField.getProperties();
		textWriter.writeControlWord("\\fftype", com.belvovio.comparison.internal.datetime.CharUtil.toInt32(Integer.valueOf(formField.getFieldType())));
		textWriter.writeFlag("\\ffownhelp", formFieldProperties.getOwnHelp());
		textWriter.writeFlag("\\ffownstat", formFieldProperties.getOwnStatus());
		// \ffprot is written from the inverse of the enabled property.
		textWriter.writeFlag("\\ffprot", !formFieldProperties.getEnabled());
		textWriter.writeFlag("\\ffrecalc", formFieldProperties.getCalculateOnExit());

		textWriter.writeDestination("\\*\\ffname", formFieldProperties.getName());
		textWriter.writeDestination("\\*\\ffhelptext", formFieldProperties.getHelpText());
		textWriter.writeDestination("\\*\\ffstattext", formFieldProperties.getStatusText());
		textWriter.writeDestination("\\*\\ffentrymcr", formFieldProperties.getEntryMacro());
		textWriter.writeDestination("\\*\\ffexitmcr", formFieldProperties.getExitMacro());

		// The result value is computed from the properties and the field type.
		textWriter.writeControlWord("\\ffres", BorderWriter.getFormFieldResult(formFieldProperties, formField.getFieldType()));

		// Branches on the form field's node type, not on the field type written as \fftype. Any
		// type other than 70, 71 or 83 throws before the group is closed.
		switch (formField.getType())
		{
			case 70:
				textWriter.writeControlWord("\\fftypetxt", com.belvovio.comparison.internal.datetime.CharUtil.toInt32(Integer.valueOf(formFieldProperties.getTextInputType())));
				textWriter.writeControlWord("\\ffmaxlen", formFieldProperties.getMaxLength());
				textWriter.writeDestination("\\*\\ffdeftext", formFieldProperties.getTextInputDefault());
				textWriter.writeDestination("\\*\\ffformat", formFieldProperties.getTextInputFormat());
				break;

			case 71:
				// \ffsize1 is written from the inverse of the auto-size setting.
				textWriter.writeFlag("\\ffsize1", !formFieldProperties.isCheckBoxSizeAuto());
				textWriter.writeControlWord("\\ffhps", formFieldProperties.getCheckBoxSize());
				textWriter.writeControlWord("\\ffdefres", formFieldProperties.getCheckBoxDefault() ? 1 : 0);
				break;

			case 83:
				// With an empty item list, neither \ffhaslistbox nor \ffdefres is written for this
				// type.
				if (formFieldProperties.getDropDownItems().getCount() > 0)
				{
					textWriter.writeControlWord("\\ffhaslistbox");
					textWriter.writeControlWord("\\ffdefres", formFieldProperties.getDropDownSelectedIndex());
					for (int i = 0; i < formFieldProperties.getDropDownItems().getCount(); i++)
					{
						// Writes one \*\ffl destination per item, in list order.
						textWriter.writeDestination("\\*\\ffl", formFieldProperties.getDropDownItems().get(i));
					}
				}
				break;

			default:
				throw new IllegalStateException("Unknown form field type.");
		}

		textWriter.endGroup();
	}
}
