// Stand-in for UMP's FormError: why a consent form could not be had (here: none is available).
package com.google.android.ump;

public final class FormError {
    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
