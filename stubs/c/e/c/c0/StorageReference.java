// Stand-in for Firebase Storage's StorageReference: the root reference, with no members called on it.
package c.e.c.c0;

public class StorageReference {
}
