package com.belvovio.comparison.common;

import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.io.InputStream;
import java.util.List;

/**
 * Comparison result. Result can be saved to a file, returned as a list of images or as a stream.
 */
public interface ICompareResult
{

	/**
	 * Returns count of errors occurred during comparison
	 *
	 * @return Errors count
	 */
	@Public
	int getCountOfErrors();

	/**
	 * Saves comparison result as a document
	 *
	 * @param fileName Name of a file to write result to
	 * @throws Exception Service exception
	 */
	@Public
	void saveDocument(String fileName) throws Exception;

	/**
	 * Renders result into a list of images
	 *
	 * @return A list of images represented as a streams
	 * @throws Exception Service exception
	 */
	@Public
	List<InputStream> getImages() throws Exception;

	/**
	 * Changes made to document during comparison
	 *
	 * @return A sequence of changes
	 * @throws Exception Service exception
	 */
	@Public
	ChangeInfo[] getChanges() throws Exception;

	/**
	 * Updates changes
	 *
	 * @param changeInfos Specific changes to be processed
	 * @throws Exception Service exception
	 */
	@Public
	void updateChanges(ChangeInfo[] changeInfos) throws Exception;

	/**
     * Render images to the specified path
     * @param path Path to the folder where to save the pages images
     */
	@Public
	void saveImages(String path) throws Exception;

    /**
     * Returns the result as a stream
     */
	@Public
	InputStream getStream() throws Exception;
}
