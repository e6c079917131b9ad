/*
 * Mutable holder for barcode settings: twelve string values and five booleans. Each has its own
 * setter, which stores the value as given without checks. Sizes, colors, rotation and scaling are
 * kept as unparsed strings. The last four settings mirror the accessors that PostalAddressField
 * exposes.
 */
package com.belvovio.comparison.internal.fields2;

public class BarcodeOptions {
	private String barcodeType;
	private String barcodeValue;
	private String symbolHeight;
	private String foregroundColor;
	private String backgroundColor;
	private String symbolRotation;
	private String scalingFactor;
	private String posCodeStyle;
	private String caseCodeStyle;
	private String errorCorrectionLevel;
	/**
	 * These three booleans stay false until set, like the two postal flags below.
	 */
	private boolean displayText;
	private boolean addStartStopChar;
	private boolean fixCheckDigit;
	private String postalAddress;
	private boolean bookmark;
	private String facingIdentificationMark;
	private boolean usPostalAddress;

	public void setBarcodeType(String value) {
		barcodeType = value;
	}

	public void setBarcodeValue(String value) {
		barcodeValue = value;
	}

	public void setSymbolHeight(String value) {
		symbolHeight = value;
	}

	public void setForegroundColor(String value) {
		foregroundColor = value;
	}

	public void setBackgroundColor(String value) {
		backgroundColor = value;
	}

	public void setSymbolRotation(String value) {
		symbolRotation = value;
	}

	public void setScalingFactor(String value) {
		scalingFactor = value;
	}

	public void setPosCodeStyle(String value) {
		posCodeStyle = value;
	}

	public void setCaseCodeStyle(String value) {
		caseCodeStyle = value;
	}

	public void setErrorCorrectionLevel(String value) {
		errorCorrectionLevel = value;
	}

	public void setDisplayText(boolean value) {
		displayText = value;
	}

	public void setAddStartStopChar(boolean value) {
		addStartStopChar = value;
	}

	public void setFixCheckDigit(boolean value) {
		fixCheckDigit = value;
	}

	public void setPostalAddress(String value) {
		postalAddress = value;
	}

	/**
	 * Despite the is prefix, isBookmark and isUSPostalAddress are setters: they take a boolean,
	 * store it and return nothing.
	 */
	public void isBookmark(boolean value) {
		bookmark = value;
	}

	public void setFacingIdentificationMark(String value) {
		facingIdentificationMark = value;
	}

	public void isUSPostalAddress(boolean value) {
		usPostalAddress = value;
	}
}
