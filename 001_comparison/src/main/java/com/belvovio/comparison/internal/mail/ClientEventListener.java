/*
 * Listener subtype of ApiClient.ClientListener that keeps a reference to the ApiClient passed at
 * construction.
 */
package com.belvovio.comparison.internal.mail;

class ClientEventListener extends ApiClient.ClientListener {

	final ApiClient outer;

	ClientEventListener(ApiClient o) {
		outer = o;
	}

}
