/*
 * Holds an iv byte array and an optional array of clear/value pairs, and builds each pair in the
 * class with the smallest fields that the two numbers' upper bounds allow. createPair checks
 * aClear against Byte.MAX_VALUE and Short.MAX_VALUE, then checks aEnc against those two and
 * Integer.MAX_VALUE. It picks one of twelve inner classes, and every one of them reads back
 * through the Pair interface. The pair classes are non-static inner classes, so each needs an
 * enclosing IvPairs instance. encodedLength, equals and hashCode all read the public iv and pairs
 * fields.
 */
package app.entry;

import java.util.Arrays;

public class IvPairs {
    /**
     * Starts as an empty array, not null, so encodedLength can read iv.length before anything
     * assigns it.
     */
    public byte[] iv = {};
    /**
     * Null stands for no pairs; encodedLength counts null and an empty array alike, but equals
     * tells them apart.
     */
    public Pair[] pairs = null;

    /*
    Return the narrowest pair that holds both values
     */
    public Pair createPair(int aClear, long aEnc) {
        // Only upper bounds are tested. For createPair(200, 40000), 200 fails <= 127 and passes <=
        // 32767; 40000 fails <= 32767 and passes <= Integer.MAX_VALUE, so the result is a
        // ShortIntPair.
        if (aClear <= Byte.MAX_VALUE) {
            if (aEnc <= Byte.MAX_VALUE) {
                return new BytePair(aClear, aEnc);
            } else if ( aEnc <= Short.MAX_VALUE) {
                return new ByteShortPair(aClear, aEnc);
            } else if (aEnc <= Integer.MAX_VALUE) {
                return new ByteIntPair(aClear, aEnc);
            } else {
                // An aEnc above Integer.MAX_VALUE needs all 64 bits, so the Long classes store it
                // without a cast.
                return new ByteLongPair(aClear, aEnc);
            }
        } else if (aClear <= Short.MAX_VALUE) {
            if (aEnc <= Byte.MAX_VALUE) {
                return new ShortBytePair(aClear, aEnc);
            } else if (aEnc <= Short.MAX_VALUE) {
                return new ShortShortPair(aClear, aEnc);
            } else if (aEnc <= Integer.MAX_VALUE) {
                return new ShortIntPair(aClear, aEnc);
            } else {
                return new ShortLongPair(aClear, aEnc);
            }
        } else {
            // An aClear above Short.MAX_VALUE is kept in a full int field, so the Int classes
            // store it without a cast.
            if (aEnc <= Byte.MAX_VALUE) {
                return new IntBytePair(aClear, aEnc);
            } else if (aEnc <= Short.MAX_VALUE) {
                return new IntShortPair(aClear, aEnc);
            } else if (aEnc <= Integer.MAX_VALUE) {
                return new IntIntPair(aClear, aEnc);
            } else {
                return new IntLongPair(aClear, aEnc);
            }
        }
    }

    /*
    V       L
    0-127   8 bits
    128-32K 16 bits
    32K-2^31 32 bits

     */
    public interface Pair {
        /**
         * Each class widens its stored field to long here and to int in clear(), so callers get
         * the same types whatever width was chosen.
         */
        long value();
        int clear();
    }

    /**
     * Equality, hashing and text for every pair class come only from clear() and value(), so
     * subclasses only supply storage.
     */
    public abstract class AbstractPair implements Pair {
        @Override
        public boolean equals(Object aOther) {
            if (this == aOther) return true;
            // Because getClass is compared, a BytePair and a ShortShortPair holding the same two
            // numbers are not equal, although they hash alike.
            if (aOther == null || getClass() != aOther.getClass()) return false;

            Pair otherPair = (Pair)aOther;

            if (clear() != otherPair.clear()) return false;
            return value() == otherPair.value();
        }

        @Override
        public int hashCode() {
            // Reads what equals compares, so equal pairs hash alike.
            return 31 * clear() + Long.hashCode(value());
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            // Produces text such as P(5|300).
            sb.append("P(")
                    .append(clear())
                    .append("|")
                    .append(value())
                    .append(")");
            return sb.toString();
        }
    }

    /**
     * Both numbers are cast to bytes, so only -128..127 round-trips exactly; (byte)200 reads back
     * as -56.
     */
    public class BytePair extends AbstractPair {
        public byte key;
        public byte value;

        public BytePair(int aClear, long aEnc) {
            key = (byte)aClear;
            value = (byte)aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    /**
     * Same pattern as BytePair, but the value is a short that value() sign-extends to long.
     */
    public class ByteShortPair extends AbstractPair {
        public byte key;
        public short value;

        public ByteShortPair(int aClear, long aEnc) {
            key = (byte)aClear;
            value = (short)aEnc;
        }

        @Override
        public long value() { return value; }

        @Override
        public int clear() {
            return key;
        }
    }

    public class ByteIntPair extends AbstractPair {
        public byte key;
        public int value;

        public ByteIntPair(int aClear, long aEnc) {
            key = (byte)aClear;
            value = (int)aEnc;
        }

        @Override
        public long value() { return value; }

        @Override
        public int clear() {
            return key;
        }
    }

    /**
     * aEnc is kept as a full long and returned unchanged; only the key is narrowed.
     */
    public class ByteLongPair extends AbstractPair {
        public byte key;
        public long value;

        public ByteLongPair(int aClear, long aEnc) {
            key = (byte)aClear;
            value = aEnc;
        }

        @Override
        public long value() { return value; }

        @Override
        public int clear() {
            return key;
        }
    }

    public class ShortBytePair extends AbstractPair {
        public short key;
        public byte value;

        public ShortBytePair(int aClear, long aEnc) {
            key = (short)aClear;
            value = (byte)aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    public class ShortShortPair extends AbstractPair {
        public short key;
        public short value;

        public ShortShortPair(int aClear, long aEnc) {
            key = (short)aClear;
            value = (short)aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    public class ShortIntPair extends AbstractPair {
        public short key;
        public int value;

        public ShortIntPair(int aClear, long aEnc) {
            key = (short)aClear;
            value = (int)aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    public class ShortLongPair extends AbstractPair {
        public short key;
        public long value;

        public ShortLongPair(int aClear, long aEnc) {
            key = (short)aClear;
            value = aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    public class IntBytePair extends AbstractPair {
        public int key;
        public byte value;

        public IntBytePair(int aClear, long aEnc) {
            key = aClear;
            value = (byte)aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    public class IntShortPair extends AbstractPair {
        public int key;
        public short value;

        public IntShortPair(int aClear, long aEnc) {
            key = aClear;
            value = (short)aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    public class IntIntPair extends AbstractPair {
        public int key;
        public int value;

        public IntIntPair(int aClear, long aEnc) {
            key = aClear;
            value = (int)aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    /**
     * Neither field is narrowed, so any int and long pass through unchanged.
     */
    public class IntLongPair extends AbstractPair {
        public int key;
        public long value;

        public IntLongPair(int aClear, long aEnc) {
            key = aClear;
            value = aEnc;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }

    /**
     * Adds the iv bytes, plus 2 and then 6 per pair once at least one pair exists, whatever each
     * pair's class. An 8-byte iv with 3 pairs gives 8 + 2 + 18 = 28; with no pairs it gives 8.
     */
    public int encodedLength() {
        int pairLen = 0;
        int pairCounts = 0;

        if (pairs != null && pairs.length > 0) {
            pairLen = pairs.length * 6;
            pairCounts = 2;
        }

        return iv.length + pairCounts + pairLen;
    }

    @Override
    public boolean equals(Object aOther) {
        if (this == aOther) return true;
        // Compares against IvPairs.class exactly, so an instance of a subclass never equals an
        // IvPairs.
        if (aOther == null || IvPairs.class != aOther.getClass()) return false;

        IvPairs entry = (IvPairs) aOther;

        // The ivs are compared byte by byte, as hashCode reads them, so {0,1} differs from {1}.
        if (!Arrays.equals(iv, entry.iv)) return false;
        // Arrays.equals checks the lengths, then each element through AbstractPair.equals, so pair
        // order and pair classes must both match. A null pairs equals only another null, not an
        // empty array.
        if (pairs != null ? !Arrays.equals(pairs, entry.pairs) : entry.pairs != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes a null iv or null pairs as 0, and Arrays.hashCode combines each pair's own
        // hashCode.
        int result = iv != null ? Arrays.hashCode(iv) : 0;
        result = 31 * result + (pairs != null ? Arrays.hashCode(pairs) : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Entry{");
        // Passes iv through Hex.encodeHex, and Arrays.toString prints each pair with
        // AbstractPair.toString, for example [P(1|2), P(3|4)].
        sb.append("iv=").append(com.coremedia.iso.Hex.encodeHex(iv));
        sb.append(", pairs=").append(Arrays.toString(pairs));
        sb.append('}');
        return sb.toString();
    }
}
