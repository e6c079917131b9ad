/*
 * Page layout options that start with fixed defaults in the constructor and are then changed
 * through unchecked setters; the class extends BaseOptions and implements Marker and both
 * BaseOptions listener interfaces.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;

public class PageSettings extends BaseOptions implements Marker, BaseOptions.OptionListener, BaseOptions.OptionChangeListener
	{

		    // Integers
		    private int columnCount;
		    private int rowCount;
		    private int columnGap;
		    private int rowGap;
		    
		    // Objects
		    private Scope layout;
		    
		    // Booleans
		    private boolean autoFit;
		    private boolean wrap;
		    
		    // Collections
		    private ItemCollection<Integer> pageBreaks = new ItemCollection<Integer>();

		    //
		    // Construction
		    //
		    public PageSettings()
		    {
		        // Defaults: wrap and auto-fit on, mode 2, two columns with gap 2, two rows with
		        // gap 1, and a new Scope layout that is hidden.
		        setWrap(true);
		        setAutoFit(true);
		        setMode(2);
		        setColumnCount(2);
		        setColumnGap(2);
		        setRowCount(2);
		        setRowGap(1);
		        setLayout(new Scope());
		        getLayout().setHidden(true);        
		    }

		    //
		    // Methods
		    //

		    public final void setColumnCount(int value)
			{
				columnCount = value;
			}
			
			public final void setRowCount(int value)
			{
				rowCount = value;
			}
			
			public final void setColumnGap(int value)
			{
				columnGap = value;
			}
			
			public final void setRowGap(int value)
			{
				rowGap = value;
			}
			
			public final Scope getLayout()
			{
				return layout;
			}
			/**
			 * Private, so the layout object is assigned only by the constructor; callers change it
			 * through getLayout.
			 */
			private void setLayout(Scope value)
			{
				layout = value;
			}
			
			public final void setAutoFit(boolean value)
			{
				autoFit = value;
			}
			
			public final void setWrap(boolean value)
			{
				wrap = value;
			}
	}
