// Stand-in for Firebase Storage, which Maven Central does not serve: part of an in-memory replacement (see FirebaseStorage).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/** A failed storage operation; errorCode tells which. */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
