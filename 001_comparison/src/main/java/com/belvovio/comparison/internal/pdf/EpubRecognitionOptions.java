/*
 * Holds EPUB export options, a creator string and a recognition mode, and toParams packs them into
 * a ParamList with the mode code first and the creator second. The mode stays Flow, since the
 * class offers only a getter for it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.params.ParamList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 * Represents options for exporting to EPUB.
 * 
 */
public class EpubRecognitionOptions extends ExportOptions
{
	private String creator = "Acme";
	private RecognitionMode recognitionMode = RecognitionMode.Flow;	
	public RecognitionMode getRecognitionMode() { return recognitionMode; }
	
    public final String getCreator() 
    {
		return creator;
	}
	
	public final void setCreator(String value) 
	{
		creator = value;
	}
	
	/**
     * Creates instance of the EpubRecognitionOptions object
     * 
     */
    public EpubRecognitionOptions()
    {
        setCreator("Acme");
        saveFormat = SaveFormat.Epub;
    }

    ParamList toParams()
    {
        ParamList ps = new ParamList();
        // The order of these two adds is the layout consumers of the list read; Flow with the
        // default creator gives [0, "Acme"].
        ps.add(this.toModeCode(this.getRecognitionMode()));
        ps.add(this.getCreator());
        return ps;
    }
	
	/**
	 * Maps each mode to the number its constant carries, Flow 0, PdfFlow 1, Fixed 2; any other
	 * value ends in ArgumentException2.
	 */
	private int toModeCode(RecognitionMode recognitionMode)
    {
        switch (recognitionMode)
        {
            case Flow:
                return 0;
            case PdfFlow:
                return 1;
            case Fixed:
                return 2;
        }
        throw new ArgumentException2(StringFormatter.concat(new String[]{"Unexpected recognition mode detected : ", recognitionMode.name()}));
    }
	
	public enum RecognitionMode
    {
        Flow(0), 
        PdfFlow(1), 
        Fixed(2);

		private final int code;

		private RecognitionMode(int code) 
		{
			this.code = code;
		}
    }
}
