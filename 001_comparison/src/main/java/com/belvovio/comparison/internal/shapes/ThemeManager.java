package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>
/// Contains theme data and settings for the slide.
/// </summary>
public class ThemeManager extends RevisionBase implements ThemeOwner
{
    /**
     * Every manager starts with its own theme, owned by this manager.
     */
    private MasterTheme theme = new MasterTheme(this);
    /// <summary>
    /// Get theme used for the slide.
    /// </summary>
    @Override
    public final ThemeData getTheme()
    {
        return theme;
    }
    /// <summary>
    /// Set theme to use for the slide.
    /// </summary>
    @Override
    public final void setTheme(ThemeData value)
    {
        // Null and themes from another document are rejected with ArgumentException3, and the
        // current theme stays unchanged.
        if (value != null && value.getDocument() == theme.getDocument())
        {
            theme = ((MasterTheme)value);
        }
        else
        {
            throw new ArgumentException3("Assined theme must be from the same presentation and must not be null.");
        }
    }

    private ThemeData getMasterTheme()
    {
        return getOwner().getDocument().getMasterTheme();
    }

    final ThemeData getEffectiveTheme()
    {
        // When the theme is not overridden, the document's master theme applies instead of the
        // stored one.
        return isThemeOverridden() ? getTheme() : getMasterTheme();
    }

    private boolean themeOverridden;

    @Override
    public final ThemeDocument getDocumentTheme()
    {
        return theme.getHelper();
    }

    /// <summary>
    /// Gets or sets the value indicating that slide should use its own theme.
    /// </summary>
    @Override
    public final boolean isThemeOverridden()
    {
        return themeOverridden;
    }

    @Override
    public final void setThemeOverridden(boolean value)
    {
        // Turning the override on gives an unnamed or empty-named own theme the master's name plus
        // " overriden", so "Blue" becomes "Blue overriden". Turning it off keeps the name.
        if (value && (theme.getName() == null || "".equals(theme.getName())))
        {
            theme.setName(StringUtil.concat(getMasterTheme().getName(), " overriden"));
        }

        themeOverridden = value;
    }

    /// <summary>
    /// Copies the theme formats from the specified source.
    /// </summary>
    /// <param name="source">The source to copy from.</param>
    @Override
    public final void copyFrom(FormatSource source)
    {
        ((ColorFormat)theme.getFillStyles()).copyFrom((ColorFormat)source.getFillStyles());
        // The helper is linked to the source's helper only after the fill styles have been copied.
        getFormatHelper().asLinkedFormat(((FormatBase)source).getHelper());
    }

    ThemeManager(CadFormatReader owner)
    {
    		super(owner);
        // The helper is enabled at construction, so getEffectiveFormat returns it until it is
        // disabled.
        getFormatHelper().setEnabled(true);
    }

    @Override
    FormatProvider getEffectiveFormat()
    {
        return this.getFormatHelper().isEnabled() ? this.getFormatHelper() : this.getDefaultHelper();
    }

    private FormatProvider getDefaultHelper()
    {
        return defaultHelper;
    }

    final CadFormatReader getOwner()
    {
        return (CadFormatReader)this.getParentObject();
    }
}
