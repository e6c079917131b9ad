package com.belvovio.comparison;

import com.belvovio.comparison.errors.ResourceLoadException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.Settings;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Represents BelvoVio.Comparison product info
 */
public class ComparisonProduct extends com.belvovio.comparison.internal.licensing.ProductInfo {

	// product registration values
	static {
		// Runs once, when the class is first initialised and before the singleton below is built.
		com.belvovio.comparison.internal.c.g.f.l.a.a_2.agXN = -11265L;
		Settings.setCodeBytes(new byte[]{52, 53, 56, 52, 54, 55, 56, 55, 45});
	}

	/**
	 * Holder idiom: INSTANCE is built on first access, and class initialisation makes that
	 * thread-safe.
	 */
	private static class InstanceHolder {
		public static final ComparisonProduct INSTANCE = new ComparisonProduct();
	}

	/**
	 * Returns product name
	 */
	@Override
	public String getProductName() {
		return "BelvoVio.Comparison";
	}

	/**
	 * Returns product platform name
	 */
	@Override
	public String getEdition() {
		return "Java";
	}

	/**
	 * Returns product release date
	 */
	@Override
	public String getExpiryDate() {
		return "2026.05.20";
	}

	/**
	 * Reads the bundled properties on every call. An IOException becomes ResourceLoadException,
	 * the stream is closed either way, and a missing key yields null.
	 */
	public String getVersion() {
		Properties props = new Properties();
		InputStream contextStream = null;
		try {
			// load a properties file
			contextStream = ComparisonProduct.class.getClassLoader().getResourceAsStream("com/belvovio/comparison/project.properties");
			props.load(contextStream);
		} catch (IOException e) {
			ComparisonLogger.error(e, "a6c78060ad3b");
			throw new ResourceLoadException(e);
		} finally {
			CollectionUtils.closeQuietly(contextStream);
		}
		return props.getProperty("project.version");
	}
}
