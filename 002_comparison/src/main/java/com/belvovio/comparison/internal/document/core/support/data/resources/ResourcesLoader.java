/*
 * Turns a package name and a file name into a slash-separated classpath path, then opens that
 * resource through this class as a FileSpec. It throws IllegalStateException when an argument is
 * null, the file name is empty, or no resource exists at the built path.
 */
package com.belvovio.comparison.internal.document.core.support.data.resources;

import com.belvovio.comparison.internal.document.system.io.FileSpec;

import java.io.InputStream;

/**
 *  ResourceLoader loads resources into streams.
 */
public final class ResourcesLoader {
    /**
     * Load resource file.
     *
     * @param packageName Resource package.
     * @param fileName    Resource file name.
     * @return Stream with the resource content.
     */
    public static FileSpec loadResource(String packageName, String fileName) {
        String resourcePath = buildResourcePath(packageName, fileName);
        // A path without a leading slash is resolved by Class.getResourceAsStream relative to this
        // class's own package.
        InputStream stream = ResourcesLoader.class.getResourceAsStream(resourcePath);
        if (null == stream) {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", resourcePath));

        }
        return FileSpec.fromInputStream(stream);
    }

    private static String buildResourcePath(String packageName, String fileName) {
    	if(packageName == null) {
    		throw new IllegalStateException("packageName is null");
    	}
    	if(fileName == null) {
    		throw new IllegalStateException("fileName is null");
    	}
    	if(fileName.length() == 0) {
    		throw new IllegalStateException("fileName is empty");
    	}
    	if(packageName.length() == 0) {
    		return fileName;
    	}
    	int dotChar = '.';
    	int slashChar = '/';
    	String packagePath = packageName.replace((char)dotChar, (char)slashChar);
    	// The earlier return for an empty package means at least one character exists here; for
    	// packageName "a.b" and fileName "x.txt" the result is "a/b/x.txt", while "a.b." already
    	// ends in a slash and gets no second one.
    	if(packagePath.charAt(packagePath.length()-1) != slashChar) {
    		packagePath = packagePath + (char)slashChar;
    	}
    	return packagePath + fileName;
	}
}
