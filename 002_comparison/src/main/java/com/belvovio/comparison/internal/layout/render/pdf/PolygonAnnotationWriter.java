/*
 * Writes PDF form-field annotations and their appearance objects through a PdfContentWriter.
 * writeFormField walks the items in the render state's graphics stack in order. For each item it
 * copies the field's dictionary entries and adds the entries for its field type. In the branches
 * that have appearances, it then closes the field object and writes each appearance stream as its
 * own object. Object numbers for appearances and script actions are reserved before the entry that
 * refers to them, so a dictionary can point to objects written after it. The first item sets state
 * that later items reuse: the font resource entry and, for radio groups, the default color that
 * circlePath's circles are drawn in.
 */
package com.belvovio.comparison.internal.layout.render.pdf;

/**
 * Has no instance state; both methods are static and share only the culture object below.
 */
public final class PolygonAnnotationWriter
{
    /**
     * Created once when the class loads from the en-US culture name. It is passed to the color
     * formatter in the text and choice branch, while the radio branch builds its own culture
     * object for each kid.
     */
    private static com.belvovio.comparison.internal.c.a.pd.e.hB.g enUsCulture = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("en-US", false).crm();

    /**
     * The first stack item gets no object header or dictionary opener here, so its dictionary must
     * already be open when this is called. Each later item is written as a new object numbered
     * from textRenderState.matrixValues[index - 1]. textRenderState.width is the first field's
     * object number. Conformance 1 or 2 makes field types 0 to 5 throw after the field's copied
     * entries are already written.
     */
    public static void writeFormField(PdfContentWriter pdfContentWriter, TextRenderState textRenderState)
    {

        // Read by position. Index 0 is the leading field whose font entry and, for radio groups,
        // default color are reused by the items after it.
        com.belvovio.comparison.internal.c.a.pd.e.hp.a_2 graphicsStack = textRenderState.graphicsStack;
        // These hold the radio group's default color as 0..1 values. They stay 0 until the first
        // item is a radio button, and every later kid's appearance draws its stroke and inner dot
        // with them.
        float red = 0, green = 0, blue = 0;
        // Holds the font resource entry placed in appearance resources. It is set from the first
        // item and rebuilt by any push button, so later items use whichever of these ran last.
        String dr = null;
        // Object number of the field being written, used to register each copied entry with the
        // stream writer. It starts as the first field's number and moves to the kid's number for
        // each later item.
        int group = textRenderState.width;

        for (int index = 0; index < graphicsStack.size(); index++)
        {
            FormField formField = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(graphicsStack.get_Item(index), FormField.class);
            // A later item opens its own object only when matrixValues is present; e.g.
            // matrixValues {12, 13} puts item 1 into object 12 and item 2 into object 13.
            if (index > 0 && textRenderState.matrixValues != null)
            {
                pdfContentWriter.writeObjectHeader(textRenderState.matrixValues[index - 1]);
                // Keeps the registration below in step with the object just opened.
                group = textRenderState.matrixValues[index - 1];
                pdfContentWriter.beginDictionary();
                // Kid objects carry an explicit annotation type; the first item relies on whatever
                // its already open dictionary holds.
                pdfContentWriter.writeText("/Type/Annot\n");
            }
            // Every item gets annotation flags 4, the print flag, before its copied entries.
            pdfContentWriter.writeText("/F 4\n");


            // Each key and value is written as the key bytes, a space, the value bytes and a
            // newline into the graphics state's softMask stream, in the key order the dictionary
            // returns.
            for (PdfName pdfName : (com.belvovio.comparison.internal.c.a.pd.e.hp.c<PdfName>) formField.getDictionary().getKeys())
            {
                PdfObject pdfObject = (PdfObject) formField.getDictionary().get_Item(pdfName);

                // an entry whose value is PdfName.TYPE is only written for radio buttons
                if (pdfObject instanceof PdfName
                        && com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(pdfObject, PdfName.class).equals(PdfName.TYPE))
                {
                    // The skip applies only to values equal to PdfName.TYPE; any other name-valued
                    // entry is copied for every field type.
                    if (formField.fieldType != 0)
                    {
                        continue;
                    }
                }
                // With a stream writer present, the current object number is registered once per
                // entry, before that entry's key and value are encoded.
                if (pdfContentWriter.getStreamWriter() != null)
                {
                    pdfContentWriter.getStreamWriter().registerObject(group, 0);
                }
                // Key and value are each encoded with the writer passed in, and only the value
                // bytes are checked for line breaks.
                byte[] array = pdfName.encode(pdfContentWriter);
                pdfContentWriter.getGraphicsState().softMask.write(array);
                pdfContentWriter.getGraphicsState().softMask.write(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m4(Character.valueOf(' ')));
                byte[] bytes = pdfObject.encode(pdfContentWriter);
                byte[] value = bytes;
                // Counts CR (0x0D) and LF (0x0A) bytes; each needs exactly one extra output byte
                // for its backslash, so a CR LF pair adds two.
                int escapeCount = 0;
                for (int i = 0; i < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes).m6(); i++)
                {
                    if ((bytes[i] & 0xff) == 0x0D || (bytes[i] & 0xff) == 0x0A)
                    {
                        escapeCount++;
                    }
                }
                // line breaks in the value are written as \r and \n escapes
                if (escapeCount != 0)
                {
                    // The copy is only made when at least one break was found; otherwise the
                    // encoded bytes are written unchanged.
                    value = new byte[com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes).m6() + escapeCount];
                    // k runs ahead of j by the number of breaks seen so far: it is advanced once
                    // after each backslash and once by the loop header. E.g. a, CR, LF, b becomes
                    // a, \, r, \, n, b: six bytes from four.
                    for (int j = 0, k = 0; j < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes).m6(); j++, k++)
                    {
                        if ((bytes[j] & 0xff) == 0x0D || (bytes[j] & 0xff) == 0x0A)
                        {
                            // 92 is the backslash. The byte written at the advanced k is 114 (r)
                            // for CR or 110 (n) for LF, and any other byte is copied as is.
                            value[k] = 92;
                            k++;
                        }
                        if ((bytes[j] & 0xff) == 0x0D)
                        {
                            value[k] = 114;
                        }
                        else if ((bytes[j] & 0xff) == 0x0A)
                        {
                            value[k] = 110;
                        }
                        else
                        {
                            value[k] = bytes[j];
                        }
                    }
                }
                // Writes the original or escaped value, then a newline ends the entry line.
                pdfContentWriter.getGraphicsState().softMask.write(value);
                pdfContentWriter.getGraphicsState().softMask.write(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m4(Character.valueOf('\n')));
            }

            // Only the first item builds the font resource entry, so every later appearance shares
            // the first field's font unless a push button rebuilds it. E.g. pdfFontName F1 and
            // fontRef 7 give /Font<</F1 7 0 R>>.
            if (index == 0)
            {
                Object[] array2 = new Object[5];

                array2[0] = "/Font<</";
                // pdfFontName takes precedence when set; fontName is the fallback.
                array2[1] = formField.pdfFontName != null ? formField.pdfFontName : formField.fontName;
                array2[2] = " ";
                array2[3] = formField.fontRef;
                array2[4] = " 0 R>>";
                dr = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array2);
            }
            // Check boxes (type 2) are refused for conformance 1 and 2, after the copied entries
            // are already in the output.
            if (formField.fieldType == 2 && (pdfContentWriter.conformance == 1 || pdfContentWriter.conformance == 2))
            {
                throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.ay("PdfConformance.PdfA currently does not support FormFieldType.CheckBox.");
            }
            // Check box: /AP with On and Off appearances, /AS, /DA and /V go into the field
            // dictionary, which is then closed before the two appearance objects are written.
            if (formField.fieldType == 2)
            {
                // Reserved before /AP is written because /AP refers to both objects before they
                // exist; objectNumber holds the On appearance and objectNumber2 the Off one.
                int objectNumber = pdfContentWriter.reserveObjectNumber();
                int objectNumber2 = pdfContentWriter.reserveObjectNumber();
                pdfContentWriter.writeText("/AP ");
                pdfContentWriter.beginDictionary();
                pdfContentWriter.writeText("/N ");
                pdfContentWriter.beginDictionary();
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/On ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(objectNumber), " 0 R\n" }));
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Off ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(objectNumber2), " 0 R\n" }));
                // The first closer ends the /N dictionary, the second ends /AP; the field
                // dictionary stays open for /AS, /DA and /V.
                pdfContentWriter.endDictionary();
                pdfContentWriter.endDictionary();
                String[] array4 = new String[3];
                array4[0] = "/AS /";
                // /AS selects the visible appearance; checked gives On, otherwise Off. /V below
                // repeats the same choice.
                array4[1] = formField.checked ? "On" : "Off";
                array4[2] = "\n";
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array4));
                // Fill color channels are masked to 0..255 and scaled to 0..1 for the rg operator;
                // e.g. 204 becomes 0.8 and 255 becomes 1.
                float red2 = formField.fillColor.getRed() & 0xff;

                red2 /= 255.0f;
                float green2 = formField.fillColor.getGreen() & 0xff;

                green2 /= 255.0f;
                float blue2 = formField.fillColor.getBlue() & 0xff;

                blue2 /= 255.0f;
                String[] array6 = new String[11];
                array6[0] = "/";
                // /DA names the font by fontName even when pdfFontName is set, unlike the font
                // resource entry.
                array6[1] = formField.fontName;
                array6[2] = " ";
                array6[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.fontSize);
                array6[4] = " Tf ";
                array6[5] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(red2);
                array6[6] = " ";
                array6[7] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(green2);
                array6[8] = " ";
                array6[9] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(blue2);
                array6[10] = " rg";
                String dA = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array6);
                // The /DA value is the font operator followed by the fill color operator, e.g. a
                // 12 point font with fill 1 0 0 sets Tf then 1 0 0 rg.
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/DA (", dA, " )\n" }));
                String[] array8 = new String[3];
                array8[0] = "/V (";
                array8[1] = formField.checked ? "On" : "Off";
                array8[2] = " )\n";
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array8));
                // Closes the check box's field dictionary and ends its object, whether it was
                // opened by this method or before the call.
                pdfContentWriter.endDictionary();
                pdfContentWriter.endObject();
                // On appearance object. Its resources list the procedure sets and repeat the font
                // entry taken from the first item.
                pdfContentWriter.writeObjectHeader(objectNumber);
                pdfContentWriter.beginDictionary();
                pdfContentWriter.writeText("/Matrix [1 0 0 1 0 0]\n");
                pdfContentWriter.writeText("/Type /XObject\n");
                pdfContentWriter.writeText("/FormType 1\n");
                pdfContentWriter.writeText("/Resources <</ProcSet [/PDF /Text /ImageB /ImageC /ImageI]\n");
                pdfContentWriter.writeText(dr);
                pdfContentWriter.writeText(">>\n");
                // Built with export name On, matching the /On key written into /N.
                CheckBoxAppearance checkBoxAppearance = new CheckBoxAppearance(pdfContentWriter, new FloatRectangle(formField.bounds), formField.name, "On");
                checkBoxAppearance.setFillColor(new RgbColor(formField.fillColor.toRgbValues()));
                checkBoxAppearance.setBackgroundColor(new RgbColor(formField.backgroundColor.toRgbValues()));
                checkBoxAppearance.setFontSize(formField.fontSize);
                // The appearance font is created from the fixed name in this call with
                // windows-1252 encoding, whatever font the field itself uses.
                checkBoxAppearance.setFont(new EncodingSource().createFont("ZapfDingbats", "windows-1252", false));
                // Bordered check boxes get border style 0, the field's border color and width 0.5;
                // otherwise none of these are set.
                if (formField.bordered)
                {
                    checkBoxAppearance.setBorderStyle(0);
                    checkBoxAppearance.setBorderColor(new RgbColor(formField.borderColor.toRgbValues()));
                    checkBoxAppearance.setBorderWidth(0.5F);
                }
                // Check style 1 is set for every check box written here.
                checkBoxAppearance.setCheckStyle(1);
                // The stream built with true as second argument goes to the On object, and the one
                // built with false goes to the Off object; both are built before either object is
                // written.
                AppearanceStream appearanceStream = checkBoxAppearance.createAppearance(false, true);
                AppearanceStream appearanceStream2 = checkBoxAppearance.createAppearance(false, false);
                byte[] bytes2 = appearanceStream.getBytes();
                // /Length comes from the built On bytes and is written before the stream data.
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Length ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes2).m6()), "\n" }));
                pdfContentWriter.writeText("/Subtype /Form\n");
                String[] array10 = new String[5];
                // /BBox spans the field's width and height from the origin, so the stream is drawn
                // in field-local coordinates.
                array10[0] = "/BBox [0 0 ";
                array10[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getWidth());
                array10[2] = " ";
                array10[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getHeight());
                array10[4] = "]\n";
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array10));
                pdfContentWriter.endDictionary();
                pdfContentWriter.writeText("stream\n");
                // Without a stream writer the bytes go straight to softMask. With one, the object
                // is registered, a stream is begun, the bytes are handed to it, and the same bytes
                // are also written to softMask.
                if (pdfContentWriter.getStreamWriter() == null)
                {
                    pdfContentWriter.getGraphicsState().softMask.write(bytes2);
                }
                else
                {
                    pdfContentWriter.getStreamWriter().registerObject(objectNumber, 0);
                    pdfContentWriter.getStreamWriter().beginStream();
                    pdfContentWriter.getStreamWriter().writeData(bytes2);
                    pdfContentWriter.getGraphicsState().softMask.write(bytes2);
                }
                pdfContentWriter.writeText("endstream\n");
                pdfContentWriter.endObject();
                // Off appearance object: same dictionary shape as the On object, with the Off
                // stream's bytes and length.
                pdfContentWriter.writeObjectHeader(objectNumber2);
                pdfContentWriter.beginDictionary();
                pdfContentWriter.writeText("/Matrix [1 0 0 1 0 0]\n");
                pdfContentWriter.writeText("/Type /XObject\n");
                pdfContentWriter.writeText("/FormType 1\n");
                pdfContentWriter.writeText("/Resources <</ProcSet [/PDF /Text /ImageB /ImageC /ImageI]\n");
                pdfContentWriter.writeText(dr);
                pdfContentWriter.writeText(">>\n");
                byte[] bytes3 = appearanceStream2.getBytes();
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Length ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes3).m6()), "\n" }));
                pdfContentWriter.writeText("/Subtype /Form\n");
                String[] array13 = new String[5];
                array13[0] = "/BBox [0 0 ";
                array13[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getWidth());
                array13[2] = " ";
                array13[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getHeight());
                array13[4] = "]\n";
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array13));
                pdfContentWriter.endDictionary();
                pdfContentWriter.writeText("stream\n");
                if (pdfContentWriter.getStreamWriter() == null)
                {
                    pdfContentWriter.getGraphicsState().softMask.write(bytes3);
                }
                else
                {
                    pdfContentWriter.getStreamWriter().registerObject(objectNumber2, 0);
                    pdfContentWriter.getStreamWriter().beginStream();
                    pdfContentWriter.getStreamWriter().writeData(bytes3);
                    pdfContentWriter.getGraphicsState().softMask.write(bytes3);
                }
                pdfContentWriter.writeText("endstream\n");
                pdfContentWriter.endObject();
            }

            else if (formField.fieldType != 1 && formField.fieldType != 3 && formField.fieldType != 4)
            {
                if (formField.fieldType == 0)
                {
                    // Radio output is refused for conformance 1 and 2 for the group parent and for
                    // every kid.
                    if (pdfContentWriter.conformance == 1 || pdfContentWriter.conformance == 2)
                    {
                        throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.ay("PdfConformance.PdfA currently does not support FormFieldType.RadioButton.");
                    }
                    // Items after the first are kids of the radio group; the first item acts as
                    // the group parent and gets /Kids instead of appearances.
                    if (index != 0)
                    {
                        // Every kid names textRenderState.width as its parent, the same number the
                        // first item was registered under.
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Parent ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(textRenderState.width), " 0 R\n" }));
                        // Two objects per kid: objectNumber3 for the On appearance and
                        // objectNumber4 for Off, both referenced from /N before they are written.
                        int objectNumber3 = pdfContentWriter.reserveObjectNumber();
                        int objectNumber4 = pdfContentWriter.reserveObjectNumber();
                        pdfContentWriter.writeText("/AP ");
                        pdfContentWriter.beginDictionary();
                        pdfContentWriter.writeText("/N ");
                        pdfContentWriter.beginDictionary();
                        // The on-state name carries the kid's stack index so kids differ: index 2
                        // writes /On2 here.
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/On", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(index), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(objectNumber3), " 0 R\n" }));
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Off ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(objectNumber4), " 0 R\n" }));
                        pdfContentWriter.endDictionary();
                        pdfContentWriter.endDictionary();
                        String[] array15 = new String[3];
                        array15[0] = "/AS /";
                        // A selected kid shows its own on state, e.g. /AS /On2; an unselected kid
                        // shows Off.
                        array15[1] = formField.selected ? com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "On", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(index) }) : "Off";
                        array15[2] = "\n";
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array15));
                        // Ends the kid's dictionary and object before its two appearance objects
                        // are written.
                        pdfContentWriter.endDictionary();
                        pdfContentWriter.endObject();
                        pdfContentWriter.writeObjectHeader(objectNumber3);
                        pdfContentWriter.beginDictionary();
                        pdfContentWriter.writeText("/Matrix [1 0 0 1 0 0]\n");
                        pdfContentWriter.writeText("/Type /XObject\n");
                        pdfContentWriter.writeText("/FormType 1\n");
                        pdfContentWriter.writeText("/Resources <</ProcSet [/PDF /Text /ImageB /ImageC /ImageI]\n");
                        pdfContentWriter.writeText(dr);
                        pdfContentWriter.writeText(">>\n");
                        // Circle geometry uses only the width for the radius. For 20 by 20 bounds:
                        // center (10, 10), outer radius 9, inner radius 4.5. A width below 2 makes
                        // the outer radius negative, and circlePath then throws.
                        float width = formField.bounds.getWidth();
                        float height = formField.bounds.getHeight();
                        float centerX = width / 2.0F;
                        float centerY = height / 2.0F;
                        float outerRadius = centerX - 1.0F;
                        float innerRadius = outerRadius / 2.0F;
                        // A new culture object is built for each kid and used for all color values
                        // in both of its appearances.
                        com.belvovio.comparison.internal.c.a.pd.e.hB.g invariantCulture = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("en-US", false).crm();

                        String[] array16 = new String[13];
                        // The stroke color is the group's default color taken from the first item,
                        // and the fill is this kid's own background color, each as a 0..1 value.
                        array16[0] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(red, invariantCulture);
                        array16[1] = " ";
                        array16[2] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(green, invariantCulture);
                        array16[3] = " ";
                        array16[4] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(blue, invariantCulture);
                        array16[5] = " RG ";
                        array16[6] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a((formField.backgroundColor.getRed() & 0xff) / 255.0f, invariantCulture);
                        array16[7] = " ";
                        array16[8] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a((formField.backgroundColor.getGreen() & 0xff) / 255.0f, invariantCulture);
                        array16[9] = " ";
                        array16[10] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a((formField.backgroundColor.getBlue() & 0xff) / 255.0f, invariantCulture);
                        array16[11] = " rg ";
                        array16[12] = circlePath(centerX, centerY, outerRadius, true);
                        String string = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array16);
                        // A space separates the outer circle's path operator from the inner dot's
                        // color operators.
                        string = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(string, " ");
                        // the selected state adds an inner dot in the group's default color
                        string = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(string, com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(red, invariantCulture), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(green, invariantCulture), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(blue, invariantCulture), " RG ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(red, invariantCulture), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(green, invariantCulture),
                                " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(blue, invariantCulture), " rg ", circlePath(centerX, centerY, innerRadius, true) }));
                        // /Length is taken from the converted bytes, not from the string.
                        byte[] bytes4 = com.belvovio.comparison.internal.c.a.pd.e.hP.a_2.csy().m3(string);
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Length ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes4).m6()), "\n" }));
                        pdfContentWriter.writeText("/Subtype /Form\n");
                        String[] array17 = new String[5];
                        array17[0] = "/BBox [0 0 ";
                        array17[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getWidth());
                        array17[2] = " ";
                        array17[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getHeight());
                        array17[4] = "]\n";
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array17));
                        pdfContentWriter.endDictionary();
                        pdfContentWriter.writeText("stream\n");
                        // Same two-way stream output as the check box appearances, for the On
                        // object of this kid.
                        if (pdfContentWriter.getStreamWriter() == null)
                        {
                            pdfContentWriter.getGraphicsState().softMask.write(bytes4);
                        }
                        else
                        {
                            pdfContentWriter.getStreamWriter().registerObject(objectNumber3, 0);
                            pdfContentWriter.getStreamWriter().beginStream();
                            pdfContentWriter.getStreamWriter().writeData(bytes4);
                            pdfContentWriter.getGraphicsState().softMask.write(bytes4);
                        }
                        pdfContentWriter.writeText("endstream\n");
                        pdfContentWriter.endObject();
                        // Off appearance: only the outer circle, stroked in the default color and
                        // filled with the background color, with no inner dot.
                        pdfContentWriter.writeObjectHeader(objectNumber4);
                        pdfContentWriter.beginDictionary();
                        pdfContentWriter.writeText("/Matrix [1 0 0 1 0 0]\n");
                        pdfContentWriter.writeText("/Type /XObject\n");
                        pdfContentWriter.writeText("/FormType 1\n");
                        pdfContentWriter.writeText("/Resources <</ProcSet [/PDF /Text /ImageB /ImageC /ImageI]\n");
                        pdfContentWriter.writeText(dr);
                        pdfContentWriter.writeText(">>\n");
                        String string2 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(red, invariantCulture), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(green, invariantCulture), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(blue, invariantCulture), " RG ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a((formField.backgroundColor.getRed() & 0xff) / 255.0f, invariantCulture), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a((formField.backgroundColor.getGreen() & 0xff) / 255.0f, invariantCulture),
                                " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a((formField.backgroundColor.getBlue() & 0xff) / 255.0f, invariantCulture), " rg ", circlePath(centerX, centerY, outerRadius, true) });
                        byte[] bytes5 = com.belvovio.comparison.internal.c.a.pd.e.hP.a_2.csy().m3(string2);
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Length ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes5).m6()), "\n" }));
                        pdfContentWriter.writeText("/Subtype /Form\n");
                        String[] array19 = new String[5];
                        array19[0] = "/BBox [0 0 ";
                        array19[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getWidth());
                        array19[2] = " ";
                        array19[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getHeight());
                        array19[4] = "]\n";
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array19));
                        pdfContentWriter.endDictionary();
                        pdfContentWriter.writeText("stream\n");
                        if (pdfContentWriter.getStreamWriter() == null)
                        {
                            pdfContentWriter.getGraphicsState().softMask.write(bytes5);
                        }
                        else
                        {
                            pdfContentWriter.getStreamWriter().registerObject(objectNumber4, 0);
                            pdfContentWriter.getStreamWriter().beginStream();
                            pdfContentWriter.getStreamWriter().writeData(bytes5);
                            pdfContentWriter.getGraphicsState().softMask.write(bytes5);
                        }
                        pdfContentWriter.writeText("endstream\n");
                        pdfContentWriter.endObject();
                    }
                    else
                    {
                        // Group parent: lists the kids' object numbers from matrixValues separated
                        // by spaces, e.g. {12, 13} writes /Kids [12 0 R 13 0 R]. Without
                        // matrixValues no /Kids is written.
                        if (textRenderState.matrixValues != null)
                        {
                            pdfContentWriter.writeText("/Kids [");
                            for (int num15 = 0; num15 < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(textRenderState.matrixValues).m6(); ++num15)
                            {
                                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(textRenderState.matrixValues[num15]), " 0 R" }));
                                if (num15 != com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(textRenderState.matrixValues).m6() - 1)
                                {
                                    pdfContentWriter.writeText(" ");
                                }
                            }
                            pdfContentWriter.writeText("]\n");
                        }
                        pdfContentWriter.endDictionary();
                        pdfContentWriter.endObject();
                        // The parent's default color is kept in red, green and blue, scaled to
                        // 0..1, for the kids that follow. These are set only here, so kids drawn
                        // before a parent has been processed use 0 0 0.
                        red = formField.defaultColor.getRed() & 0xff;

                        red /= 255.0f;
                        green = formField.defaultColor.getGreen() & 0xff;

                        green /= 255.0f;
                        blue = formField.defaultColor.getBlue() & 0xff;

                        blue /= 255.0f;
                    }
                }
                else if (formField.fieldType == 5)
                {
                    if (pdfContentWriter.conformance == 1 || pdfContentWriter.conformance == 2)
                    {
                        throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.ay("PdfConformance.PdfA currently does not support FormFieldType.PushButton.");
                    }
                    // The caption is the field's value; the font is created from fontName, not
                    // pdfFontName.
                    PushButtonAppearance pushButtonAppearance = new PushButtonAppearance(pdfContentWriter, new FloatRectangle(formField.bounds), formField.name, formField.value);

                    {
                        pushButtonAppearance.setFillColor(new RgbColor(formField.fillColor.toRgbValues()));
                        pushButtonAppearance.setBackgroundColor(new RgbColor(formField.backgroundColor.toRgbValues()));
                        pushButtonAppearance.setFontSize(formField.fontSize);
                        pushButtonAppearance.setFont(new EncodingSource().createFont(formField.fontName, "windows-1252", false));
                        if (formField.bordered)
                        {
                            pushButtonAppearance.setBorderStyle(0);
                            pushButtonAppearance.setBorderColor(new RgbColor(formField.borderColor.toRgbValues()));
                            pushButtonAppearance.setBorderWidth(0.5F);
                        }
                    }
                    // These bytes supply both /Length values and the down stream's content.
                    AppearanceStream button = pushButtonAppearance.build();
                    byte[] bytes6 = button.getBytes();
                    int objectNumber5 = pdfContentWriter.reserveObjectNumber();
                    int objectNumber6 = pdfContentWriter.reserveObjectNumber();
                    pdfContentWriter.writeText("/AP ");
                    pdfContentWriter.beginDictionary();
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/D ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(objectNumber5), " 0 R\n" }));
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/N ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(objectNumber6), " 0 R\n" }));
                    pdfContentWriter.endDictionary();
                    // Closes /AP and then the field dictionary; endObject ends the field object
                    // before the appearance objects.
                    pdfContentWriter.endDictionary();
                    pdfContentWriter.endObject();
                    pdfContentWriter.writeObjectHeader(objectNumber5);
                    // Down appearance: unlike the other branches, its resources hold the font
                    // entry and an empty /XObject dictionary rather than a procedure set list.
                    pdfContentWriter.beginDictionary();
                    String[] array21 = new String[5];
                    array21[0] = "/BBox[0 0 ";
                    array21[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getWidth());
                    array21[2] = " ";
                    array21[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getHeight());
                    array21[4] = "]\n";
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array21));
                    pdfContentWriter.writeText("/Matrix [1 0 0 1 0 0]\n");
                    pdfContentWriter.writeText("/Type /XObject\n");
                    pdfContentWriter.writeText("/FormType 1\n");
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Length ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes6).m6()), "\n" }));
                    pdfContentWriter.writeText("/Resources\n");
                    pdfContentWriter.beginDictionary();
                    Object[] array23 = new Object[5];
                    array23[0] = "/Font<</";
                    array23[1] = (formField.pdfFontName != null) ? formField.pdfFontName : formField.fontName;
                    array23[2] = " ";
                    array23[3] = formField.fontRef;
                    array23[4] = " 0 R>>";
                    // dr is rebuilt from this button's own font and kept, so items written after
                    // it put this button's font into their appearance resources.
                    dr = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array23);
                    pdfContentWriter.writeText(dr);
                    pdfContentWriter.writeText("/XObject<<>>");
                    pdfContentWriter.endDictionary();
                    pdfContentWriter.endDictionary();
                    pdfContentWriter.writeText("stream\n");
                    // Here the bytes always go straight to softMask, with or without a stream
                    // writer, and a newline precedes endstream.
                    pdfContentWriter.getGraphicsState().softMask.write(bytes6);
                    pdfContentWriter.writeText("\nendstream\n");
                    pdfContentWriter.endObject();
                    // Normal appearance object, shaped like the down object.
                    pdfContentWriter.writeObjectHeader(objectNumber6);
                    pdfContentWriter.beginDictionary();
                    String[] array25 = new String[5];
                    array25[0] = "/BBox[0 0 ";
                    array25[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getWidth());
                    array25[2] = " ";
                    array25[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getHeight());
                    array25[4] = "]\n";
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array25));
                    pdfContentWriter.writeText("/Matrix [1 0 0 1 0 0]\n");
                    pdfContentWriter.writeText("/Type /XObject\n");
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Length ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes6).m6()), "\n" }));
                    pdfContentWriter.writeText("/FormType 1\n");
                    pdfContentWriter.writeText("/Resources\n");
                    pdfContentWriter.beginDictionary();
                    pdfContentWriter.writeText(dr);
                    pdfContentWriter.writeText("/XObject<<>>");
                    pdfContentWriter.endDictionary();
                    pdfContentWriter.endDictionary();
                    pdfContentWriter.writeText("stream\n");
                    // The content is built a second time here, while this object's /Length was
                    // taken from the first build.
                    pdfContentWriter.getGraphicsState().softMask.write(pushButtonAppearance.build().getBytes());
                    pdfContentWriter.writeText("\nendstream\n");
                    pdfContentWriter.endObject();
                }
            }
            else
            {
                // Types 1, 3 and 4 are refused for conformance 1 and 2.
                if (pdfContentWriter.conformance == 1 || pdfContentWriter.conformance == 2)
                {
                    throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.ay("PdfConformance.PdfA currently does not support FormFieldType.List,FormFieldType.Combo and FormFieldType.Text.");
                }

                // A single appearance object, referenced by /N.
                int objectNumber7 = pdfContentWriter.reserveObjectNumber();
                pdfContentWriter.writeText("/AP ");
                pdfContentWriter.beginDictionary();
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/N ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(objectNumber7), " 0 R\n" }));
                // Only /AP is closed here; the field dictionary stays open for /MK, /DA, /V and
                // the entries after them.
                pdfContentWriter.endDictionary();
                // Fill color as 0..1 values for the rg operator in /DA.
                float red4 = (formField.fillColor.getRed() & 0xff);

                red4 /= 255.0f;
                float green3 = formField.fillColor.getGreen() & 0xff;

                green3 /= 255.0f;
                float blue3 = formField.fillColor.getBlue() & 0xff;

                blue3 /= 255.0f;
                // Type 1 also gets an /MK dictionary with the background color as /BG and, when
                // bordered, the border color as /BC.
                if (formField.fieldType == 1)
                {
                    float red5 = (formField.backgroundColor.getRed() & 0xff);

                    red5 /= 255.0f;
                    float green4 = formField.backgroundColor.getGreen() & 0xff;

                    green4 /= 255.0f;
                    float blue4 = formField.backgroundColor.getBlue() & 0xff;

                    blue4 /= 255.0f;
                    pdfContentWriter.writeText("/MK");
                    pdfContentWriter.beginDictionary();
                    pdfContentWriter.writeText("/BG[");
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(red5), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(green4), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(blue4), "]" }));
                    if (formField.bordered)
                    {
                        float red6 = (formField.borderColor.getRed() & 0xff);

                        red6 /= 255.0f;
                        float green5 = formField.borderColor.getGreen() & 0xff;

                        green5 /= 255.0f;
                        float blue5 = formField.borderColor.getBlue() & 0xff;

                        blue5 /= 255.0f;
                        pdfContentWriter.writeText("/BC[");
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(red6), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(green5), " ", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(blue5), "]" }));
                    }
                    pdfContentWriter.endDictionary();
                }
                String[] array27 = new String[11];
                array27[0] = "/";
                String value14;
                // pdfFontName takes precedence; otherwise fontName is mapped to a short resource
                // name.
                if (formField.pdfFontName != null)
                {
                    value14 = formField.pdfFontName;
                }
                else
                {
                    // short resource name of a standard font, Times-Roman when the font is not known
                    String string = "TiRo";
                    // Names are tested in the order shown; e.g. Helvetica-Bold gives HeBo, and a
                    // name not listed keeps TiRo.
                    if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Courier"))
                    {
                        string = "Cour";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Courier-Bold"))
                    {
                        string = "CoBo";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Courier-BoldOblique"))
                    {
                        string = "CoBO";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Courier-Oblique"))
                    {
                        string = "CoOb";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Helvetica"))
                    {
                        string = "Helv";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Helvetica-Bold"))
                    {
                        string = "HeBo";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Helvetica-BoldOblique"))
                    {
                        string = "HeBO";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Helvetica-Oblique"))
                    {
                        string = "HeOb";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Symbol"))
                    {
                        string = "Symb";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Times-Bold"))
                    {
                        string = "TiBo";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Times-BoldItalic"))
                    {
                        string = "TiBI";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Times-Italic"))
                    {
                        string = "TiIt";
                    }
                    else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(formField.fontName, "Times-Roman"))
                    {
                        string = "TiRo";
                    }
                    value14 = string;
                }

                array27[1] = value14;
                array27[2] = " ";
                array27[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.fontSize);
                array27[4] = " Tf ";
                // The color components are formatted with the shared enUsCulture object, while the
                // font size goes through the one-argument formatter.
                array27[5] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(red4, enUsCulture);
                array27[6] = " ";
                array27[7] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(green3, enUsCulture);
                array27[8] = " ";
                array27[9] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.a(blue3, enUsCulture);
                array27[10] = " rg";
                String dA2 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array27);

                // Without a stream writer /DA is written as plain text. With one, it is encoded,
                // handed to the stream writer, and its escaped bytes go to softMask between the
                // parentheses.
                pdfContentWriter.writeText("/DA (");
                if (pdfContentWriter.getStreamWriter() != null)
                {
                    byte[] array28 = Encodings.encode(dA2, null);
                    pdfContentWriter.getStreamWriter().beginStream();
                    pdfContentWriter.getStreamWriter().writeData(array28);
                    byte[] array29 = PdfContentWriter.escapePdfString(array28);
                    pdfContentWriter.getGraphicsState().softMask.write(array29);
                }
                else
                {
                    pdfContentWriter.writeText(dA2);
                }
                pdfContentWriter.writeText(")\n");
                TextFieldAppearance textFieldAppearance = new TextFieldAppearance(pdfContentWriter, new FloatRectangle(formField.bounds), formField.name);

                {
                    // The appearance receives the field's value, colors, font and border settings.
                    textFieldAppearance.setValue(formField.value);
                    textFieldAppearance.setFillColor(new RgbColor(formField.fillColor.toRgbValues()));
                    if (formField.hidden)
                    {
                        // A hidden field gets 4 added to the appearance flags; bits already set
                        // are kept.
                        textFieldAppearance.setFlags(textFieldAppearance.getFlags() | 4);
                    }
                    textFieldAppearance.setBackgroundColor(new RgbColor(formField.backgroundColor.toRgbValues()));
                    textFieldAppearance.setFontSize(formField.fontSize);
                    // fontOverride, when set, replaces fontName for the appearance font only; /DA
                    // above still uses pdfFontName or the mapped name.
                    if (formField.fontOverride == null)
                    {
                        textFieldAppearance.setFont(new EncodingSource().createFont(formField.fontName, "windows-1252", false));
                    }
                    else
                    {
                        textFieldAppearance.setFont(new EncodingSource().createFont(formField.fontOverride, "windows-1252", false));
                    }
                    if (formField.bordered)
                    {
                        textFieldAppearance.setBorderStyle(0);
                        textFieldAppearance.setBorderColor(new RgbColor(formField.borderColor.toRgbValues()));
                        textFieldAppearance.setBorderWidth(0.5F);
                    }
                    // Type 4 fields get no options or selected indexes; types 1 and 3 do.
                    if (formField.fieldType != 4)
                    {
                        textFieldAppearance.options = formField.options;
                        textFieldAppearance.selectedIndexes = formField.selectedIndexes;
                    }
                }
                AppearanceStream appearanceStream3;

                // Type 1 uses the choice appearance; types 3 and 4 use the plain one.
                if (formField.fieldType == 1)
                {
                    appearanceStream3 = textFieldAppearance.buildChoice();
                }
                else
                {
                    appearanceStream3 = textFieldAppearance.build();
                }
                // For type 1, /V is an array holding the selected option strings.
                if (formField.fieldType == 1)
                {

                    pdfContentWriter.writeText("/V [");
                    String[] array30 = new String[com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(formField.selectedIndexes).m6()];
                    for (int num23 = 0; num23 < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(array30).m6(); ++num23)
                    {
                        // A selected index is written only when it is below the number of options;
                        // e.g. options {a, b} with selected {1, 5} writes only (b), and the slot
                        // for 5 stays unset.
                        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(formField.selectedIndexes).m6() > num23 && com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(formField.options).m6() > formField.selectedIndexes[num23])
                        {
                            array30[num23] = formField.options[formField.selectedIndexes[num23]];
                            pdfContentWriter.writeText("(");
                            // Backslash is passed first, then open and close parenthesis, each
                            // with its escaped form. Doing backslashes first keeps the backslashes
                            // added before parentheses from being doubled; e.g. a(b is written as
                            // a\(b.
                            pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array30[num23], "\\", "\\\\"), "(", "\\("), ")", "\\)"));
                            pdfContentWriter.writeText(")");
                        }
                    }
                    pdfContentWriter.writeText("]\n");
                }
                else
                {
                    // For types 3 and 4, /V is a single string; a null or empty value writes /V
                    // ().
                    String value15 = formField.value;
                    if (value15 != null && value15.length() > 0)
                    {
                        // Parentheses are passed with escaped forms before encoding;
                        // escapePdfString then runs again on the encoded bytes below.
                        value15 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(value15, "(", "\\(");
                        value15 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(value15, ")", "\\)");
                    }
                    pdfContentWriter.writeText("/V (");
                    if (value15 != null && value15.length() > 0)
                    {
                        // With a stream writer the encoded value is also handed to it before the
                        // escaped bytes go to softMask; without one only the escaped bytes are
                        // written.
                        if (pdfContentWriter.getStreamWriter() != null)
                        {
                            byte[] array31 = Encodings.encode(value15, null);
                            pdfContentWriter.getStreamWriter().beginStream();
                            pdfContentWriter.getStreamWriter().writeData(array31);
                            byte[] array32 = PdfContentWriter.escapePdfString(array31);
                            pdfContentWriter.getGraphicsState().softMask.write(array32);
                        }
                        else
                        {
                            byte[] array33 = Encodings.encode(value15, null);
                            byte[] array34 = PdfContentWriter.escapePdfString(array33);
                            pdfContentWriter.getGraphicsState().softMask.write(array34);
                        }
                    }
                    pdfContentWriter.writeText(")\n");
                }
                // -1 means no script action object was reserved; any other value is the number of
                // the action object written after the appearance stream.
                int num26 = -1;
                // Only type 4 fields with at least one script get an /AA entry, whose /Bl trigger
                // points to the action object reserved here.
                if (formField.fieldType == 4 && formField.javaScript.size() > 0)
                {
                    num26 = pdfContentWriter.reserveObjectNumber();
                    pdfContentWriter.writeText("/AA");
                    pdfContentWriter.beginDictionary();
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Bl ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(num26), " 0 R\n" }));
                    pdfContentWriter.endDictionary();
                }
                // /I lists the selected indexes separated by single spaces, e.g. {0, 2} writes
                // /I[0 2]; flag holds back the space before the first index.
                if (formField.fieldType == 1)
                {
                    pdfContentWriter.writeText("/I[");
                    boolean flag = true;
                    for (int num27 = 0; num27 < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(formField.selectedIndexes).m6(); ++num27)
                    {
                        if (!flag)
                        {
                            pdfContentWriter.writeText(" ");
                        }
                        pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(formField.selectedIndexes[num27]));
                        flag = false;
                    }
                    pdfContentWriter.writeText("]\n");
                }
                // Bordered fields get a solid border style of width 0.5 and a /Border array.
                if (formField.bordered)
                {
                    pdfContentWriter.writeText("/BS");
                    pdfContentWriter.beginDictionary();
                    pdfContentWriter.writeText("/W 0.5/S/S");
                    pdfContentWriter.endDictionary();
                    pdfContentWriter.writeText("/Border[1 1 0.5]\n");
                }
                // Closes the field dictionary and object; the appearance object reserved above
                // follows.
                pdfContentWriter.endDictionary();
                pdfContentWriter.endObject();

                // The appearance was built before the field dictionary entries were written; here
                // its bytes become the /N stream object.
                byte[] bytes7 = appearanceStream3.getBytes();
                pdfContentWriter.writeObjectHeader(objectNumber7);
                pdfContentWriter.beginDictionary();
                pdfContentWriter.writeText("/Matrix [1 0 0 1 0 0]\n");
                pdfContentWriter.writeText("/Type /XObject\n");
                pdfContentWriter.writeText("/FormType 1\n");
                pdfContentWriter.writeText("/Resources <</ProcSet [/PDF /Text /ImageB /ImageC /ImageI]\n");
                // The resources repeat the font entry from the first item, or from the last push
                // button written before this field.
                pdfContentWriter.writeText(dr);
                pdfContentWriter.writeText(">>\n");
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/Length ", com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes7).m6()), "\n" }));
                pdfContentWriter.writeText("/Subtype /Form\n");
                String[] array35 = new String[5];
                array35[0] = "/BBox [0 0 ";
                array35[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getWidth());
                array35[2] = " ";
                array35[3] = com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(formField.bounds.getHeight());
                array35[4] = "]\n";
                pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(array35));
                pdfContentWriter.endDictionary();
                pdfContentWriter.writeText("stream\n");
                if (pdfContentWriter.getStreamWriter() == null)
                {
                    pdfContentWriter.getGraphicsState().softMask.write(bytes7);
                }
                else
                {
                    pdfContentWriter.getStreamWriter().registerObject(objectNumber7, 0);
                    pdfContentWriter.getStreamWriter().beginStream();
                    pdfContentWriter.getStreamWriter().writeData(bytes7);
                    pdfContentWriter.getGraphicsState().softMask.write(bytes7);
                }
                pdfContentWriter.writeText("endstream\n");
                pdfContentWriter.endObject();
                // The script action object is written last, only if it was reserved above. Its
                // code is placed between the /JS parentheses as given.
                if (num26 != -1)
                {
                    String code = formField.javaScript.getCode();
                    pdfContentWriter.writeObjectHeader(num26);
                    pdfContentWriter.beginDictionary();
                    pdfContentWriter.writeText("/S/JavaScript\n");
                    pdfContentWriter.writeText(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "/JS(", code, ")" }));
                    pdfContentWriter.endDictionary();
                    pdfContentWriter.endObject();
                }
            }
        }
    }

    // Builds a filled and stroked circle from four Bezier curves; 0.5522848 is the control point factor for a quarter circle.
    private static String circlePath(float centerX, float centerY, float radius, boolean isClosed)
    {
        String prop = "";
        String path1;
        float[] array;
        float[] array2;
        float[] array3;
        float[] array4;
        // A negative radius is rejected; zero is accepted and puts every point at the center.
        if (radius >= 0f)
        {
            // The path starts at the rightmost point (centerX + radius, centerY) with the m
            // operator.
            path1 =
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] {prop,
                            com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(centerX + radius), " ",
                            com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(centerY), " m"});
            // First quarter, counterclockwise from the right point to the top (centerX, centerY +
            // radius). E.g. center (10, 10) and radius 9 give control points (19, 14.97) and
            // (14.97, 19), ending at (10, 19).
            array = new float[6];
            array[0] = centerX + radius;
            array[1] = centerY + radius * 0.5522848f;
            array[2] = centerX + radius * 0.5522848f;
            array[3] = centerY + radius;
            array[4] = centerX;
            array[5] = centerY + radius;

            path1 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] {path1, " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array[0]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array[1]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array[2]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array[3]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array[4]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array[5]), " c"});
            // Second quarter, from the top to the leftmost point (centerX - radius, centerY).
            array2 = new float[6];
            array2[0] = centerX - radius * 0.5522848f;
            array2[1] = centerY + radius;
            array2[2] = centerX - radius;
            array2[3] = centerY + radius * 0.5522848f;
            array2[4] = centerX - radius;
            array2[5] = centerY;

            path1 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] {path1, " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array2[0]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array2[1]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array2[2]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array2[3]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array2[4]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array2[5]), " c"});
            // Third quarter, from the left to the bottom (centerX, centerY - radius).
            array3 = new float[6];
            array3[0] = centerX - radius;
            array3[1] = centerY - radius * 0.5522848f;
            array3[2] = centerX - radius * 0.5522848f;
            array3[3] = centerY - radius;
            array3[4] = centerX;
            array3[5] = centerY - radius;

            path1 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] {path1, " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array3[0]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array3[1]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array3[2]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array3[3]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array3[4]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array3[5]), " c"});
            // Fourth quarter, back to the start point, so the outline ends where it began. This
            // segment ends with a space so the operator appended below stays separate.
            array4 = new float[6];
            array4[0] = centerX + radius * 0.5522848f;
            array4[1] = centerY - radius;
            array4[2] = centerX + radius;
            array4[3] = centerY - radius * 0.5522848f;
            array4[4] = centerX + radius;
            array4[5] = centerY;

            path1 = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] {path1, " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array4[0]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array4[1]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array4[2]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array4[3]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array4[4]), " ",
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(array4[5]), " c "});
        }
        else
        {
            // Thrown with the radius as the second argument.
            throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.aP("Negative circle radius", com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(radius));
        }
        // The path operator comes last, so callers can place the whole string after their own
        // color operators, as the radio appearances do after rg.
        return com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(path1, "B");
    }
}
