/*
 * Checked exception that carries a NetRequestError alongside the usual message and cause; each of
 * the four constructors passes its message or cause to Exception and stores the error.
 */
package com.syvivio.synews.exception;

import com.syvivio.synews.bean.NetRequestError;

public class NetRequestException extends Exception {

    /**
     * No constructor checks this for null, and the setter can replace it after construction.
     */
    private NetRequestError error;

    public NetRequestError getError() {
        return error;
    }

    public void setError(NetRequestError error) {
        this.error = error;
    }

    public NetRequestException(NetRequestError error) {
        this.error = error;
    }

    public NetRequestException(String detailMessage, NetRequestError error) {
        super(detailMessage);
        this.error = error;
    }

    public NetRequestException(Throwable throwable, NetRequestError error) {
        super(throwable);
        this.error = error;
    }

    public NetRequestException(String detailMessage, Throwable throwable, NetRequestError error) {
        super(detailMessage, throwable);
        this.error = error;
    }
}
