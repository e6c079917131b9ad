/*
 * Mutable record of an issue time and a token, with a details object created eagerly; it has no
 * setter, so getDetails never returns null.
 */
package com.belvovio.comparison.internal.http3;

class Subscription {
    private HeaderOnlyRecordData details = new HeaderOnlyRecordData();
    private long issuedAt;
    private String token;

    public Subscription() {
    }

    public HeaderOnlyRecordData getDetails() {
        return details;
    }

    public long getIssuedAt() {
        return issuedAt;
    }

    public void setIssuedAt(long issuedAt) {
        this.issuedAt = issuedAt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
