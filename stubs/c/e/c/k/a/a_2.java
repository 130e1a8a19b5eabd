// Stand-in for Firebase's AnalyticsConnector (obfuscated c.e.c.k.a.a_2; a type only).
package c.e.c.k.a;

public interface a_2 {
}
