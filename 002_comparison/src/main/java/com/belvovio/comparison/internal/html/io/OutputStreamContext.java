package com.belvovio.comparison.internal.html.io;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;

/**
 Provides context data for an output stream.
 **/
@PublicApi
@ApiMarker
@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "T:Aspose.Html.IO.OutputStreamContext")
public class OutputStreamContext {
	/**
	 * Set only by the public constructor. It is null when the caller passes null.
	 */
	private String proposedPath;

	/**
	 * This getter is package-private. Outside this package the proposed path cannot be read, while
	 * the proposed URI is reachable through ProposedUriHelper.
	 */
	@PropertyAttribute
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "P:Aspose.Html.IO.OutputStreamContext.ProposedPath")
	final String getProposedPath() {
		return this.proposedPath;
	}

	@PropertyAttribute
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "P:Aspose.Html.IO.OutputStreamContext.ProposedPath")
	private void setProposedPath(String proposedPath) {
		this.proposedPath = proposedPath;
	}

	private String proposedUri;

	@PropertyAttribute
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "P:Aspose.Html.IO.OutputStreamContext.ProposedUri")
	final String getProposedUri() {
		return this.proposedUri;
	}

	@PropertyAttribute
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "P:Aspose.Html.IO.OutputStreamContext.ProposedUri")
	private void setProposedUri(String proposedUri) {
		this.proposedUri = proposedUri;
	}

	private String uri;

	/**
	 Returns assigned uri to the resource body.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStreamContext.Uri")
	public final String getUri() {
		return this.uri;
	}

	/**
	 Returns assigned uri to the resource body.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStreamContext.Uri")
	private void setUri(String uri) {
		this.uri = uri;
	}
	
	@FieldAttribute
	@DocReferenceAttribute(reference = "M:Aspose.Html.IO.OutputStreamContext.#ctor(string)")
	private OutputStreamContext(String uri) {
		this.setUri(uri);
	}
	
	/**
	 Constructor of OutputStreamContext class.
	 @param uri The assigned name to the body of the resource.
	 @param proposedUri The URI proposed by original resource before transforming it.
	 @param proposedPath The path proposed by original resource before transforming it.
	 **/
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "M:Aspose.Html.IO.OutputStreamContext.#ctor(string,string,string)")
	public OutputStreamContext(String uri, String proposedUri, String proposedPath) {
		// Java requires this(uri) to be the first statement. The two setters that follow are
		// independent, so their order does not matter.
		this(uri);
		this.setProposedPath(proposedPath);
		this.setProposedUri(proposedUri);
	}

	/**
	 The helper class contains some additional functionalities for OutputStreamContext class.
	 **/
	@DocReferenceAttribute(reference = "T:Aspose.Html.IO.OutputStreamContext.OutputStreamContextHelper")
	@ApiMarker
	@HelperMarker
	public static class ProposedUriHelper {
		/**
		 Gets ProposedUri property value.
		 @param request OutputStreamContext instance.
		 @return The proposed URI of the resource.
		 **/
		@ApiMarker
		@HelperMarker
		@DocReferenceAttribute(reference = "M:Aspose.Html.IO.OutputStreamContext.OutputStreamContextHelper.GetProposedUri(OutputStreamContext)")
		public static String getProposedUri(OutputStreamContext request) {
			// The request must not be null, because it is dereferenced directly.
			return request.getProposedUri();
		}
	}

}
