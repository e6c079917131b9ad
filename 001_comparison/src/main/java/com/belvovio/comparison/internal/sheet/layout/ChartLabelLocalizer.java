/*
 * Supplies the text for chart labels. Default English strings live in fields and are read back
 * through getters. applyLocale lets the base class handle the locale first. It then swaps in
 * translated series and other labels for some country codes, and for a few codes also the title,
 * axis, increase, decrease and total labels. getLabelByIndex maps a numeric scale index onto fixed
 * magnitude names that applyLocale never changes.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.chart.common.system.globalization.LocaleContext;

public class ChartLabelLocalizer extends ChartLabelsBase
{

	private String seriesLabel = "Series";
	private String chartTitleLabel = "Chart Title";
	private String increaseLabel = "Increase";
	private String decreaseLabel = "Decrease";
	private String totalLabel = "Total";
	private String axisTitleLabel = "Axis Title";
	private String otherLabel = "Other";
	/**
	 * Returned for index 0 and for any index outside 0..9, so an unknown scale shows no unit text.
	 */
	private String emptyLabel = "";
	private String hundredsLabel = "Hundreds";
	private String thousandsLabel = "Thousands";
	private String tenThousandsLabel = "x 10000";
	private String hundredThousandsLabel = "x 100000";
	private String millionsLabel = "Millions";
	private String tenMillionsLabel = "x 10000000";
	private String hundredMillionsLabel = "x 100000000";
	private String billionsLabel = "Billions";
	private String trillionsLabel = "Trillions";

	/**
	 * The base call comes first because the switch reads countryCode, an inherited field, after
	 * the base class has handled the locale. Only the fields named in the matched case are
	 * reassigned. The rest keep their current value: the English default on a fresh object, or
	 * whatever an earlier call left on a reused one.
	 */
	@Override
	void applyLocale(LocaleContext locale)
	{
		super.applyLocale(locale);
		// A code with no case leaves every label as it is.
		switch (this.countryCode)
		{
			case 7:
				seriesLabel = "\u0421\u0435\u0440\u0438\u0438";
				otherLabel = "\u0414\u0440\u0443\u0433\u0438\u0435";
				break;
			case 961:
			case 962:
			case 963:
			case 964:
			case 965:
			case 966:
			case 971:
			case 974:
			case 20:
			case 216:
			case 218:
			case 213:
				seriesLabel = "\u0633\u0644\u0633\u0644\u0629";
				otherLabel = "\u0622\u062e\u0631";
				break;
			case 33:
				seriesLabel = "Serie";
				otherLabel = "Autre";
				break;
			case 31:
			case 32:
				seriesLabel = "Serie";
				otherLabel = "Andere";
				break;
			case 39:
				seriesLabel = "Serie";
				otherLabel = "Altro";
				break;
			case 30:
				seriesLabel = "\u03a3\u03b5\u03b9\u03c1\u03ac";
				otherLabel = "\u03ac\u03bb\u03bb\u03b1";
				break;
			// These codes produce the same pair of strings as the 31/32 group, even though they
			// sit in a separate group.
			case 41:
			case 43:
			case 49:
				seriesLabel = "Serie";
				otherLabel = "Andere";
				break;
			case 82:
				seriesLabel = "\uc2dc\ub9ac\uc988";
				otherLabel = "\ub2e4\ub978";
				break;
			case 81:
				seriesLabel = "\u7cfb\u5217";
				chartTitleLabel = "\u30b0\u30e9\u30d5 \u30bf\u30a4\u30c8\u30eb";
				otherLabel = "\u305d\u306e\u4ed6";
				axisTitleLabel = "\u8ef8\u30bf\u30a4\u30c8\u30eb";
				break;
			// This group and case 90 set all seven locale-dependent labels. Case 81 sets four,
			// case 34 sets five, and every other case sets only the series and other labels.
			case 86:
			case 886:
				seriesLabel = "\u7cfb\u5217";
				chartTitleLabel = "\u56fe\u8868\u6807\u9898";
				increaseLabel = "\u589e\u52a0";
				decreaseLabel = "\u51cf\u5c11";
				totalLabel = "\u6c47\u603b";
				otherLabel = "\u5176\u4ed6";
				axisTitleLabel = "\u5750\u6807\u8f74\u6807\u9898";
				break;
			case 358:
				seriesLabel = "Sarja";
				otherLabel = "Muut";
				break;
			case 3:
				seriesLabel = "Seriem";
				otherLabel = "Alium";
				break;
			case 47:
				seriesLabel = "Serie";
				otherLabel = "Annen";
				break;
			case 48:
				seriesLabel = "Seria";
				otherLabel = "Inny";
				break;
			case 351:
			case 55:
				seriesLabel = "Series";
				otherLabel = "Outros";
				break;
			case 46:
				seriesLabel = "Serier";
				otherLabel = "Annan";
				break;
			case 66:
				seriesLabel = "\u0e0a\u0e38\u0e14";
				otherLabel = "\u0e2d\u0e37\u0e48\u0e19 \u0e46";
				break;
			case 90:
				seriesLabel = "Dizi";
				otherLabel = "Di\u011fer";
				increaseLabel = "Art\u0131\u015f";
				decreaseLabel = "D\u00fc\u015f\u00fc\u015f";
				totalLabel = "Toplam";
				chartTitleLabel = "Grafik Ba\u015fl\u0131\u011f\u0131";
				axisTitleLabel = "Eksen Ba\u015fl\u0131\u011f\u0131";
				break;
			case 972:
				seriesLabel = "\u05e1\u05b4\u05d3\u05e8\u05b8\u05d4";
				otherLabel = "\u05d0\u05b7\u05d7\u05b5\u05e8";
				break;
			case 45:
				seriesLabel = "Serie";
				otherLabel = "Andet";
				break;
			case 84:
				seriesLabel = "Lo\u1ea1t";
				otherLabel = "Kh\u00e1c";
				break;
			case 91:
				seriesLabel = "\u0936\u0943\u0902\u0916\u0932\u093e";
				otherLabel = "\u0905\u0928\u094d\u092f";
				break;
			case 52:
				seriesLabel = "Serie";
				otherLabel = "Otro";
				break;
			case 34:
				seriesLabel = "Serie";
				chartTitleLabel = "Prueba Gr\u00e1fico";
				increaseLabel = "Aumento";
				decreaseLabel = "Disminuci\u00f3n";
				otherLabel = "Otro";
				break;
			case 354:
				seriesLabel = "R\u00f6\u00f0";
				otherLabel = "Anna\u00f0";
				break;
			case 36:
				seriesLabel = "Sorozat";
				otherLabel = "M\u00e1s";
				break;
			case 420:
				seriesLabel = "S\u00e9rie";
				otherLabel = "Jin\u00fd";
				break;
			case 981:
				seriesLabel = "\u0633\u0644\u0633\u0644\u0647";
				otherLabel = "\u062f\u06cc\u06af\u0631";
		}
	}

	/**
	 * Each getter returns the field's current value, so the result reflects the last applyLocale
	 * call that touched it.
	 */
	@Override public String getSeriesLabel() {
		return this.seriesLabel;
	}

	@Override public String getChartTitleLabel() {
		return this.chartTitleLabel;
	}

	@Override public String getIncreaseLabel() {
		return this.increaseLabel;
	}

	@Override public String getDecreaseLabel() {
		return this.decreaseLabel;
	}

	@Override public String getTotalLabel() {
		return this.totalLabel;
	}

	@Override public String getAxisTitleLabel() {
		return this.axisTitleLabel;
	}

	@Override public String getOtherLabel() {
		return this.otherLabel;
	}

	/**
	 * Index k from 1 to 8 names the power 10^(k+1): 1 gives hundreds, 5 gives millions and 8 gives
	 * billions. Index 9 jumps to trillions. For example, getLabelByIndex(4) returns "x 100000",
	 * while -1 or 10 fall through to the empty label.
	 */
	@Override
	public String getLabelByIndex(int index)
	{
		switch (index)
		{
			case 0:
				return this.emptyLabel;
			case 1:
				return this.hundredsLabel;
			case 2:
				return this.thousandsLabel;
			case 3:
				return this.tenThousandsLabel;
			case 4:
				return this.hundredThousandsLabel;
			case 5:
				return this.millionsLabel;
			case 6:
				return this.tenMillionsLabel;
			case 7:
				return this.hundredMillionsLabel;
			case 8:
				return this.billionsLabel;
			case 9:
				return this.trillionsLabel;
			default:
				return this.emptyLabel;
		}
	}
}
