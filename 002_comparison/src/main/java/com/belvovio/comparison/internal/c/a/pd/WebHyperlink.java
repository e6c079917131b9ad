package com.belvovio.comparison.internal.c.a.pd;

/**
 * This class is used to specify the link destination as a URL.
 * 
 */
public final class WebHyperlink extends Hyperlink {

	/**
	 * Internal web link data.
	 */
	private String url;

	/**
	 * Initializes a new instance of the {@link WebHyperlink} class.
	 */
	public WebHyperlink() {
	}

	/**
	 * Initializes a new instance of the {@link WebHyperlink} with target URL.
	 * 
	 * @param url URL.
	 */
	public WebHyperlink(String url) {
		// The URL is stored as given, without any check; null stays null, as it does with the
		// no-argument constructor.
		this.url = url;
	}

	/**
	 * Gets the target URL.
	 * 
	 * @return String url.
	 */
	public String getUrl() {
		return url;
	}
}
