/*
 * Declares read-write page setup values: four margins and the header and footer distances as
 * doubles, a paper name, and an int column count and paper size. Unlike most element interfaces
 * here, it does not extend BaseElement.
 */
package com.belvovio.comparison.model.elements;

public interface PageLayout  {
	double getTopMargin();

	void setTopMargin(double value);

	double getLeftMargin();

	void setLeftMargin(double value);

	double getRightMargin();

	void setRightMargin(double value);

	double getBottomMargin();

	void setBottomMargin(double value);

	double getHeaderDistance();

	void setHeaderDistance(double value);

	String getPaperName();

	void setPaperName(String value);

	double getFooterDistance();

	void setFooterDistance(double value);

	int getColumnCount();

	void setColumnCount(int value);

	int getPaperSize();

	void setPaperSize(int value);
}
