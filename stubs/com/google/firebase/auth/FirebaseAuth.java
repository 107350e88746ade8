// Stand-in for Firebase Auth, which Maven Central does not serve. A plain sign-in service with the
// accounts in memory (seeded from com.google.firebase.standin.Seed, "auth"): email/password accounts
// (create, sign in, password reset without mail), Google sign-in that accepts any id token, the signed-in
// user, auth-state listeners (called on the main looper) and opaque id tokens. Results are completed gms
// Tasks. Needs no initialized FirebaseApp.
//
// For the HTTP backend stand-in: FirebaseAuth.getInstance().uidForToken(token) gives the uid of the
// account that was issued the id token (FirebaseUser.getIdToken), or null for an unknown token or a
// deleted account; deleteAccount(uid) deletes an account as the backend's admin access does, and a
// device signed in to it then holds no current user, as Firebase's client does once its account is gone.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.standin.Seed;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    static final class Account {
        String uid, email, password, displayName, photoUrl, googleIdToken, lastToken;
    }

    private static FirebaseAuth instance;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private Account current;
    private Handler handler;

    private FirebaseAuth() {}

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            FirebaseAuth auth = new FirebaseAuth();
            Seed.register(auth::reset);
            instance = auth;
        }
        return instance;
    }

    private void reset() {
        synchronized (this) {
            accounts.clear();
            tokens.clear();
            current = null;
            for (Map<String, Object> m : Seed.accounts()) {
                Account a = new Account();
                a.uid = (String) m.get("uid");
                a.email = (String) m.get("email");
                a.password = (String) m.get("password");
                a.displayName = (String) m.get("displayName");
                a.photoUrl = (String) m.get("photoUrl");
                a.googleIdToken = (String) m.get("googleIdToken");
                accounts.add(a);
                if (Boolean.TRUE.equals(m.get("signedIn"))) current = a;
            }
        }
        notifyListeners();
    }

    public synchronized FirebaseUser getCurrentUser() { return current == null ? null : new FirebaseUser(this, current); }

    /** The uid of the account that was issued this id token, or null. */
    public synchronized String uidForToken(String token) {
        Account a = tokens.get(token);
        return a != null && accounts.contains(a) ? a.uid : null;
    }

    /** Deletes the account; signed in here, it is signed out (its listeners hear of it). */
    public void deleteAccount(String uid) {
        boolean signedOut;
        synchronized (this) {
            accounts.removeIf(a -> a.uid.equals(uid));
            signedOut = current != null && current.uid.equals(uid);
            if (signedOut) current = null;
        }
        if (signedOut) notifyListeners();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Account a;
        synchronized (this) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
            if (password.length() < 6)
                return Tasks.forException(new FirebaseAuthWeakPasswordException("The given password is invalid. [ Password should be at least 6 characters ]"));
            if (byEmail(email) != null)
                return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
            a = newAccount();
            a.email = email;
            a.password = password;
        }
        return signedIn(a);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account a;
        synchronized (this) {
            a = byEmail(email);
            if (a == null)
                return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier. The user may have been deleted."));
            if (a.password == null || !a.password.equals(password))
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password."));
        }
        return signedIn(a);
    }

    /** Google: the account seeded with this id token, else a new account kept for that token. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.password != null) return signInWithEmailAndPassword(credential.idTokenOrEmail, credential.password);
        Account a;
        synchronized (this) {
            a = null;
            for (Account x : accounts) if (credential.idTokenOrEmail.equals(x.googleIdToken)) a = x;
            if (a == null) {
                a = newAccount();
                a.googleIdToken = credential.idTokenOrEmail;
            }
        }
        return signedIn(a);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            if (byEmail(email) == null)
                return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        synchronized (this) { current = null; }
        notifyListeners();
    }

    /** The listener is called once now and on every sign-in and sign-out, on the main looper. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(() -> { if (listeners.contains(listener)) listener.onAuthStateChanged(this); });
    }

    synchronized Task<GetTokenResult> token(Account a, boolean forceRefresh) {
        if (!accounts.contains(a)) return Tasks.forException(new FirebaseAuthInvalidUserException("The user account has been deleted."));
        if (forceRefresh || a.lastToken == null) {
            a.lastToken = "standin-token-" + randomId(32);
            tokens.put(a.lastToken, a);
        }
        return Tasks.forResult(new GetTokenResult(a.lastToken));
    }

    synchronized Task<Void> reauthenticate(Account a, AuthCredential c) {
        boolean google = c.password == null;
        Account other = google ? null : byEmail(c.idTokenOrEmail);
        if (google ? !c.idTokenOrEmail.equals(a.googleIdToken) : other != a)
            return Tasks.forException(new FirebaseAuthInvalidUserException("The supplied credentials do not correspond to the previously signed in user."));
        if (!google && !c.password.equals(a.password))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password."));
        return Tasks.forResult(null);
    }

    private Account byEmail(String email) {
        for (Account a : accounts) if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    private Account newAccount() {
        Account a = new Account();
        a.uid = randomId(28);
        accounts.add(a);
        return a;
    }

    private Task<AuthResult> signedIn(Account a) {
        FirebaseUser user;
        synchronized (this) {
            current = a;
            user = new FirebaseUser(this, a);
        }
        notifyListeners();
        return Tasks.forResult(() -> user);
    }

    private void notifyListeners() {
        for (AuthStateListener l : listeners) post(() -> { if (listeners.contains(l)) l.onAuthStateChanged(this); });
    }

    private synchronized void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    private static String randomId(int n) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return s.toString();
    }
}
