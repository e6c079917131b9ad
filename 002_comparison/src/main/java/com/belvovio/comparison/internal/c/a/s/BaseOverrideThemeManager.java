/*
 * Manages a per-object override theme layered on an inherited theme. The override theme is created
 * in the constructor, and a replacement must come from the same presentation. createTheme returns
 * this manager's own theme if it is defined and otherwise asks the themeable parent's manager,
 * falling back to DEFAULT_THEME.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;

public abstract class BaseOverrideThemeManager extends BaseThemeManager implements IOverrideThemeManager
{
	private IThemeable themeable;
	private OverrideTheme overrideTheme;

	@Override
	public final IOverrideTheme getOverrideTheme()
	{
		return overrideTheme;
	}

	@Override
	public final void setOverrideTheme(IOverrideTheme value)
	{
		// The check reads the current override's presentation, so a replacement must belong to the
		// same presentation as the existing one.
		if (value == null || value.getPresentation() !=overrideTheme.getPresentation())
		{
			throw new ArgumentException("Assined theme must be from the same presentation and must not be null.");
		}
		overrideTheme = (OverrideTheme)value;

	}

	@Override
	public final IThemeEffectiveData createThemeEffective()
	{
		return overrideTheme.getEffective();
	}

	@Override
	public final boolean isOverrideThemeEnabled()
	{
		// Enabled only when the override theme is not empty.
		return !overrideTheme.isEmpty();
	}

	@Override
	public final void applyColorScheme(IExtraColorScheme value)
	{
		overrideTheme.getColorSchemeInternal().copyFrom((ColorScheme)value.getColorScheme());
		this.getTheme().setSchemeValue(((ExtraColorScheme) value).getFontScheme().getSchemeValue());

		if (this.getTheme().isDefined())
		{
			this.getTheme().applyScheme(((ExtraColorScheme) value).getFontScheme());
		}

	}

	/// <summary>
	/// Sets parent
	/// </summary>
	/// <param name="parentImm">Parent</param>
	BaseOverrideThemeManager(ParentElement parentImm) {
		super(parentImm);
		overrideTheme = new OverrideTheme(this);
	}

	abstract IThemeable getThemeable();
	
	final IThemeable getThemeableFromParent() {
		// Cached after the first successful resolve; a null result is retried on the next call.
		if (themeable == null) {
			IThemeable[] tempVar = new IThemeable[] {themeable};
			ComponentResolver.resolve(IThemeable.class, this.getParent_Immediate(), tempVar);
			themeable = tempVar[0];
		}
		return themeable;
	}

	@Override
	FontScheme2 createTheme() {
		return (this.getTheme().isDefined() ? this.getTheme() : getParentThemeData());
	}

	private FontScheme2 getParentThemeData() {
		return (getThemeable() != null ? ((BaseThemeManager)Theme.getThemeManager3(getThemeable())).createTheme() : DEFAULT_THEME);
	}
}
