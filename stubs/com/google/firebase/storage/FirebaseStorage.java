// Stand-in for Firebase Storage's entry point: no bucket, no network; getReference() hands back the root reference.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference();
    }
}
