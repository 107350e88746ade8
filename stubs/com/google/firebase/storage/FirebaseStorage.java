// Stand-in for Firebase Storage, which Maven Central does not serve. An in-memory replacement with only
// the members the app calls: objects (bucket + path -> bytes) put from bytes or a file/content Uri,
// read back, deleted; the download URL is a file: Uri of a copy in a temporary folder, which
// getReferenceFromUrl maps back, as it does gs://bucket/path and
// https://firebasestorage.googleapis.com/v0/b/<bucket>/o/<path> URLs. The default bucket is
// "media-bucket.example". Needs no initialized FirebaseApp; Seed.load empties it.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.standin.Seed;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    static final String DEFAULT_BUCKET = "media-bucket.example";
    private static FirebaseStorage instance;

    private final Map<String, byte[]> objects = new HashMap<>();
    private File root;

    private FirebaseStorage() {}

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            FirebaseStorage s = new FirebaseStorage();
            Seed.register(() -> { synchronized (s) { s.objects.clear(); } });
            instance = s;
        }
        return instance;
    }

    public StorageReference getReference() { return new StorageReference(this, DEFAULT_BUCKET, ""); }

    public StorageReference getReferenceFromUrl(String url) {
        String bucketAndPath = null;
        if (url.startsWith("gs://")) bucketAndPath = url.substring(5);
        else if (url.startsWith("https://firebasestorage.googleapis.com/v0/b/") && url.contains("/o/")) {
            String rest = url.substring("https://firebasestorage.googleapis.com/v0/b/".length());
            String object = rest.substring(rest.indexOf("/o/") + 3);
            if (object.contains("?")) object = object.substring(0, object.indexOf('?'));
            try {
                bucketAndPath = rest.substring(0, rest.indexOf("/o/")) + "/" + URLDecoder.decode(object, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else if (url.startsWith("file:")) {
            String file = Uri.parse(url).getPath();
            String prefix = root() == null ? null : root.getPath() + "/";
            if (prefix != null && file != null && file.startsWith(prefix)) bucketAndPath = file.substring(prefix.length());
        }
        if (bucketAndPath == null || bucketAndPath.isEmpty() || bucketAndPath.startsWith("/"))
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        int slash = bucketAndPath.indexOf('/');
        return slash < 0 ? new StorageReference(this, bucketAndPath, "")
                : new StorageReference(this, bucketAndPath.substring(0, slash), bucketAndPath.substring(slash + 1));
    }

    /**
     * Unlike the SDK, whose uploads run in the background and report progress, this stores the
     * bytes at once on the calling thread, under the instance lock, so the upload is already done
     * before putFile or putBytes returns its task.
     */
    synchronized Exception put(StorageReference ref, byte[] bytes) {
        if (ref.path.isEmpty()) return new StorageException(StorageException.ERROR_UNKNOWN, "Cannot upload to the root of a bucket.", null);
        objects.put(ref.bucket + "/" + ref.path, bytes);
        return null;
    }

    synchronized Task<byte[]> bytes(StorageReference ref, long max) {
        byte[] b = objects.get(ref.bucket + "/" + ref.path);
        if (b == null) return Tasks.forException(notFound(ref));
        if (b.length > max) return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "the maximum allowed buffer size was exceeded.", null));
        return Tasks.forResult(b.clone());
    }

    synchronized Task<Uri> downloadUrl(StorageReference ref) {
        byte[] b = objects.get(ref.bucket + "/" + ref.path);
        if (b == null) return Tasks.forException(notFound(ref));
        try {
            File f = new File(root(), ref.bucket + "/" + ref.path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), b);
            return Tasks.forResult(Uri.fromFile(f));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
        }
    }

    synchronized Task<Void> delete(StorageReference ref) {
        if (objects.remove(ref.bucket + "/" + ref.path) == null) return Tasks.forException(notFound(ref));
        if (root != null) new File(root, ref.bucket + "/" + ref.path).delete();
        return Tasks.forResult(null);
    }

    private static StorageException notFound(StorageReference ref) {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location " + ref, null);
    }

    private synchronized File root() {
        if (root == null) {
            try {
                root = Files.createTempDirectory("firebase-storage-standin").toFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return root;
    }

    static byte[] read(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return Files.readAllBytes(new File(uri.getPath()).toPath());
        try (InputStream in = appContext().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("No content");
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The app's context: from the default FirebaseApp if initialized, else from the running application. */
    private static Context appContext() throws Exception {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }
    }
}
