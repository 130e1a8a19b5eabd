// Stand-in for Firebase Storage's StorageReference: the root reference, with no members called on it.
package com.google.firebase.storage;

public class StorageReference {
}
