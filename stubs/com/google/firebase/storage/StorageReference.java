// Stand-in for Firebase Storage, which Maven Central does not serve: part of an in-memory replacement (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;

/** An object path in a bucket; operations finish at once and return completed Tasks. */
public class StorageReference {
    private final FirebaseStorage storage;
    final String bucket;
    final String path; // no leading or trailing slash; "" is the bucket root

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    public StorageReference child(String pathString) { return new StorageReference(storage, bucket, path + "/" + pathString); }

    public String getPath() { return "/" + path; }

    public String getName() { return path.substring(path.lastIndexOf('/') + 1); }

    /** Reads the content of a file: or content: Uri (through the app's ContentResolver). */
    public UploadTask putFile(Uri uri) {
        try {
            return new UploadTask(this, storage.put(this, FirebaseStorage.read(uri)));
        } catch (Exception e) {
            return new UploadTask(this, new StorageException(StorageException.ERROR_UNKNOWN, "Could not read " + uri + ": " + e.getMessage(), e));
        }
    }

    public UploadTask putBytes(byte[] bytes) { return new UploadTask(this, storage.put(this, bytes.clone())); }

    /** The max size is checked as by Firebase: a larger object fails. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) { return storage.bytes(this, maxDownloadSizeBytes); }

    /** A file: Uri of a copy of the object in a temporary folder. */
    public Task<Uri> getDownloadUrl() { return storage.downloadUrl(this); }

    public Task<Void> delete() { return storage.delete(this); }

    @Override public boolean equals(Object o) {
        return o instanceof StorageReference && ((StorageReference) o).bucket.equals(bucket) && ((StorageReference) o).path.equals(path);
    }

    @Override public int hashCode() { return (bucket + "/" + path).hashCode(); }

    @Override public String toString() { return "gs://" + bucket + "/" + path; }
}
