/*
 * Holds integer settings for text editing: what to do when a character is missing, how to
 * transform language, how to replace fonts, and an automatic mode. Each setting takes its values
 * from a nested EnumBase-registered class. The (int, Class) constructor uses one of those nested
 * classes as a selector for which setting receives the integer. Also carries an
 * underline-from-source flag with a getter and setter.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/// <summary>
/// Provides various options to regulate text appending behavior while using TextEditOptions in particular cases.
/// </summary>
public final class TextEditOptions extends TextOptions
 {
	/**
	 * Values for noCharacterBehavior: ThrowException 0, UseStandardFont 1, ReplaceAnyway 2,
	 * UseCustomReplacementFont 3.
	 */
	public static final class NoCharacterAction extends EnumBase {
	    	static
	        {
	            EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(NoCharacterAction.class, Integer.class) {
	                {
	                	addValue("ThrowException",  0L);
	                	addValue("UseStandardFont",  1L);
	                	addValue("ReplaceAnyway",  2L);
	                	addValue("UseCustomReplacementFont",  3L);

	                }
	            });

	        }

	        private NoCharacterAction(){};
	    }

	
	/**
	 * Defaults to 1, UseStandardFont.
	 */
	private int noCharacterBehavior = 1;
	/// <summary>
	/// Font used for replacement.
	/// </summary>
	private Font replacementFont;
	private int autoOption;
	
	public TextEditOptions()
	{

	}
	
	public TextEditOptions(int noCharacterAction)
	{
		this.noCharacterBehavior = noCharacterAction;
	}
	
	/**
	 * A class other than the four nested ones leaves every setting at its default; e.g. (2,
	 * NoCharacterAction.class) selects ReplaceAnyway.
	 */
	public TextEditOptions(int option, Class clazz)
	{
		if(clazz.equals(NoCharacterAction.class))
		{
			noCharacterBehavior = option;
		}
		else if(clazz.equals(LanguageTransformation.class))
		{
			languageTransformationBehavior = option;
		}
		else if(clazz.equals(FontReplace.class))
		{
			fontReplaceBehavior = option;
		}
		else if(clazz.equals(AutoOption.class))
		{
			autoOption = option;
		}
	}
	
	
	public final  Font getReplacementFont() {
		return replacementFont;
	}

	/// <summary>
	/// Gets or sets a value from <see cref="TextEditOptions.NoCharacterAction"/>
	/// </summary>
	public int getNoCharacterBehavior() {
		return noCharacterBehavior;
	}
	public void setNoCharacterBehavior(int value) {
		noCharacterBehavior = value;
	}


	public int getFontReplaceBehavior() {
		return fontReplaceBehavior;
	}

	/**
	 * 0, Default, unless set through the (int, Class) constructor with FontReplace.
	 */
	private int fontReplaceBehavior;


	/**
	 * 0, Default, unless set through the (int, Class) constructor with LanguageTransformation.
	 */
	private int languageTransformationBehavior = 0;
	
	public int getLanguageTransformationBehavior() {
		return languageTransformationBehavior;
	}

	private boolean ignoreErrors = true;
	private boolean attemptGetUnderlineFromSource = false;

	public boolean getToAttemptGetUnderlineFromSource() {
		return attemptGetUnderlineFromSource;
	}
	public void setToAttemptGetUnderlineFromSource(boolean value) {
		attemptGetUnderlineFromSource = value;
	}

	
	/**
	 * Values for languageTransformationBehavior.
	 */
	public static final class LanguageTransformation extends EnumBase {
		static {
			EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(LanguageTransformation.class, Integer.class) {
	            {
	            	addValue("Default", 0L);
	            	addValue("ExactlyAsISee", 1L);
	            	addValue("None", 2L);

	            }
	        });
		}
		
		private LanguageTransformation(){};
	}

	/**
	 * Values for fontReplaceBehavior.
	 */
	public static final class FontReplace extends EnumBase {
		static {
			EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(FontReplace.class, Integer.class) {
	            {
	            	addValue("Default", 0L);
	            	addValue("RemoveUnusedFonts", 1L);

	            }
	        });
		}	
		
		private FontReplace(){};
	}

	/// <summary>
	/// Automatic option values.
	/// </summary>
	static final class AutoOption extends EnumBase {
		static {
			// Values for autoOption, which only the (int, Class) constructor sets.
			EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(TextEditOptions.AutoOption.class, Integer.class) {
	            {
	            	addValue("None", 0L);
	            	addValue("Auto", 1L);

	            }
	        });
		}	
		
		private AutoOption(){};
	}
	private boolean formatted;
	
	boolean isFormatted()
	{
		return formatted;
	}

}
