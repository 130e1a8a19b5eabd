// Replacement for the PowerPreference library's abstract Preference (obfuscated c.l.a_2).
package c.l;

public abstract class a_2 {
}
