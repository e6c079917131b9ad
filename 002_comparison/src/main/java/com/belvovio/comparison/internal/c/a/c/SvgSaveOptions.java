package com.belvovio.comparison.internal.c.a.c;

public class SvgSaveOptions extends ImageSaveOptions
{
	/**
	 * -1 is the starting sheet index, and no method in this class changes it.
	 */
	private int sheetIndex=-1;
	
	public SvgSaveOptions()
	{
		super(28);		
	}
	
	public SvgSaveOptions(int saveFormat)
	{
		super(28);
	}

	public int getSheetIndex() {
		return sheetIndex;
	}
	
    /**
     * Converts an instance of the SaveOptions class to SvgSaveOptions class.
     * 
     * @param saveOptions The base SaveOptions object.
     * @return A SvgSaveOptions object.
     */
    static SvgSaveOptions toSvgSaveOptions(SaveOptions saveOptions)
    {
        // The same object is returned when it is already SVG options, so changes to the result
        // also change the argument.
        if (saveOptions instanceof SvgSaveOptions) return (SvgSaveOptions)saveOptions;
        
        SvgSaveOptions options = new SvgSaveOptions();
        
        // Options that are not image options yield default SVG options. The format is set after
        // copying so that it overrides any format taken from the source.
        if (saveOptions instanceof ImageSaveOptions)
        {
        	options.copyFrom((ImageSaveOptions) saveOptions);
            options.getImageOrPrintOptions().setSaveFormat(28);
        }

        return options;

    }

}
