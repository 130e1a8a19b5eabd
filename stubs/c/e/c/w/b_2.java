// Stand-in for Firebase's component Provider (obfuscated c.e.c.w.b_2).
package c.e.c.w;

public interface b_2<T> {
    T get();
}
