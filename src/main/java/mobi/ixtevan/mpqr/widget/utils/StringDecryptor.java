/*
 * Turns a scrambled string back to text by XORing each char with an AES-128 keystream, and since
 * XOR is its own inverse the same call also scrambles. The first call to run builds the S-box, the
 * four round tables, the 44 round-key words and the start block, and stores them in state together
 * with a stack index from findCallerDepth. Each run then hashes the class and method name of the
 * stack frame at that index into the start block, so the same input gives different output from
 * different call sites.
 */
package mobi.ixtevan.mpqr.widget.utils;

/**
 * Decrypts string constants with an AES-128 keystream (OFB mode) whose initial block
 * is mixed with the hash of the calling class and method name.
 */
public class StringDecryptor {
    /**
     * Slots: 0 is the S-box, 1 to 4 the round tables, 5 the round keys, 6 the start block and 7
     * the boxed stack index; the array is null until the first run.
     */
    private static Object[] state;

    private static final void initTables() {
        int index = 0, value;
        int[] pow = new int[256];
        byte[] sbox = new byte[256];
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        int[] rcon = new int[30];
        value = 1;
        for (int i = 0; i < 256; ++i) {
            pow[i] = value;
            // Multiplies value by 3 in GF(2^8), where the 283 (0x11B) term reduces the doubled
            // part when bit 7 was set; pow therefore lists the nonzero field elements 1, 3, 5, 15
            // and so on.
            value ^= (value << 1) ^ ((value >>> 7) * 283);
        }
        // Zero has no inverse, so its entry is set directly and the loop below fills the other
        // 255.
        sbox[0] = 0x63;
        while (true) {
            try {
                if (!(index < 255)) break;
                // pow[255 - index] is the inverse of pow[index]; copying it into the second byte
                // lets the right shifts act as byte rotations for the affine step.
                value = pow[255 - index];
                value |= value << 8;
                value ^= (value >> 4) ^ (value >> 5) ^ (value >> 6) ^ (value >> 7) ^ 0x63;
                sbox[pow[index]] = (byte) value;
                index++;
            } catch (Exception e) {
                break;
            }
        }
        for (index = 0; index < 256; ++index) {
            value = sbox[index] & 0xff;
            // doubled is value times 2 in the field, and value^doubled is value times 3; together
            // they form the little-endian MixColumns column 2, 1, 1, 3.
            int doubled = value << 1;
            doubled ^= (value >>> 7) * 283;
            int column = value << 8;
            column ^= value << 16;
            column ^= (value ^ doubled) << 24;
            column ^= doubled;
            t0[index] = column;
            // Java uses only the low five bits of a shift count, so >>> -8 means >>> 24 and t1 to
            // t3 are t0 rotated left by 8, 16 and 24 bits.
            t1[index] = (column << 8) | (column >>> -8);
            t2[index] = (column << 16) | (column >>> -16);
            t3[index] = (column >>> -24) | (column << 24);
        }
        value = 1;
        // Gives the round constants 1, 2, 4 up to 0x80, then 0x1B and 0x36; only the first ten are
        // read, one for each fourth key word from 4 to 40.
        for (index = 0; index < 30; ++index) {
            rcon[index] = value;
            value = (value << 1) ^ ((value >>> 7) * 283);
        }

        // AES-128 key (placeholder)
        byte[] key = new byte[]{
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        int[] roundKeys = new int[44];
        // Packs the key little-endian, four bytes per word; the top byte needs no mask because the
        // shift by 24 pushes the sign-extended bits out.
        for (int offset = 0, word = 0; offset < 16; word++) {
            roundKeys[word] = (key[offset++] & 0xFF)
                    | ((key[offset++] & 0xFF) << 8) | ((key[offset++] & 0xFF) << 16)
                    | (key[offset++] << 24);
        }
        // AES-128 expansion into 44 words (11 round keys); with little-endian words, rotating
        // right by 8 moves the first byte to the end, as RotWord does.
        for (int word = 4; word < 44; word++) {
            int temp = roundKeys[word - 1];
            if ((word % 4) == 0) {
                temp = subWord(sbox, _rotr(temp, 8)) ^ rcon[(word / 4) - 1];
            }
            roundKeys[word] = temp ^ roundKeys[word - 4];
        }

        // Initial keystream block (placeholder)
        int[] iv = new int[]{0x00000000, 0x00000000, 0x00000000, 0x00000000};

        state = new Object[]{sbox, t0, t1, t2, t3, roundKeys, iv, null};
        findCallerDepth();
    }

    private static final int _rotr(int value, int distance) {
        // A left shift by -distance is a left shift by 32 - distance, so this is a right rotation.
        return (value << -distance) | (value >>> distance);
    }

    /**
     * Applies the S-box to each of the four bytes of word and keeps each byte in its place.
     */
    private static final int subWord(byte[] sbox, int word) {
        int fallback = (sbox[14] << 16);
        int lowBytes;
        byte highByte;
        try {
            lowBytes = (sbox[word & 255] & 255) | ((sbox[(word >> 8) & 255] & 255) << 8)
                    | ((sbox[(word >> 16) & 255] & 255) << 16);
            highByte = sbox[(word >> 24) & 255];
        } catch (Exception e) {
            try {
                fallback = sbox[(word & 127)] >> 8;
            } catch (Exception e1) {
            }
            return fallback;
        }
        return (highByte << 24) | lowBytes;
    }

    // Stores the stack depth of the frame whose class and method name hash to the expected value.
    private static final void findCallerDepth() {
        try {
            StackTraceElement[] trace;
            trace = Thread.currentThread().getStackTrace();
            // Starts at index 1, so the entry at 0 is never matched; the first frame that matches
            // ends the search.
            for (int i = 1, length = trace.length; i < length; ++i) {
                StringBuilder sb = new StringBuilder();
                try {
                    sb.append(trace[i].getClassName());
                    sb.append(trace[i].getMethodName());
                } catch (Exception e1) {
                    // The finally block still checks the partial name after this fallback index is
                    // set, and a later match overrides it.
                    state[7] = 4;
                } finally {
                    if (sb.toString().hashCode() == 471884732) {
                        state[7] = i;
                        return;
                    }
                }
            }
        } catch (Exception e2) {
            state[7] = 3;
        }
    }

    static final String run(String s) {
        if (null == state) {
            initTables();
        }
        // The index saved by findCallerDepth picks a frame from this trace, and that frame's class
        // name joined with its method name gives the hash that is XORed into all four words of the
        // start block.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int callerHash = (trace[(Integer) state[7]].getClassName()
                + trace[(Integer) state[7]].getMethodName()).hashCode();

        int[] iv = (int[]) state[6];
        int s0 = iv[0] ^ callerHash;
        int s1 = iv[1] ^ callerHash;
        int s2 = iv[2] ^ callerHash;
        int s3 = callerHash ^ iv[3];
        int[] roundKeys = (int[]) state[5];
        int[] t0 = (int[]) state[1];
        int[] t1 = (int[]) state[2];
        int[] t2 = (int[]) state[3];
        int[] t3 = (int[]) state[4];
        byte[] sbox = (byte[]) state[0];

        // Works on a copy of the chars; an empty string skips the loop and comes back empty.
        char[] ca = s.toCharArray();

        for (int pos = 0; pos < ca.length; ++pos) {
            // A new block is made before chars 0, 8, 16 and so on, and each block serves 8 chars,
            // so a 10-char string needs two block encryptions.
            if (pos % 8 == 0) {
                // Encrypt the previous keystream block to get the next one
                try {
                    // Whitens the block with round key 0; the loop then runs round = 4, 12, 20 and
                    // 28, two rounds each, for eight rounds, the lines after it add a ninth, and
                    // the S-box-only round with words 40 to 43 makes ten.
                    int x0 = s0 ^ roundKeys[0];
                    int x1 = s1 ^ roundKeys[1];
                    int x2 = s2 ^ roundKeys[2];
                    int x3 = s3 ^ roundKeys[3];
                    int round;
                    for (round = 4; round < 36; round += 8) {
                        int y0 = t0[x0 & 255] ^ t1[x1 >> 8 & 255] ^ t2[x2 >> 16 & 255] ^ t3[x3 >>> 24]
                                ^ roundKeys[round];
                        int y1 = t0[x1 & 255] ^ t1[x2 >> 8 & 255] ^ t2[x3 >> 16 & 255] ^ t3[x0 >>> 24]
                                ^ roundKeys[round + 1];
                        int y2 = t0[x2 & 255] ^ t1[x3 >> 8 & 255] ^ t2[x0 >> 16 & 255] ^ t3[x1 >>> 24]
                                ^ roundKeys[round + 2];
                        int y3 = t0[x3 & 255] ^ t1[x0 >> 8 & 255] ^ t2[x1 >> 16 & 255] ^ t3[x2 >>> 24]
                                ^ roundKeys[round + 3];
                        x0 = t0[y0 & 255] ^ t1[y1 >> 8 & 255] ^ t2[y2 >> 16 & 255] ^ t3[y3 >>> 24]
                                ^ roundKeys[round + 4];
                        x1 = t0[y1 & 255] ^ t1[y2 >> 8 & 255] ^ t2[y3 >> 16 & 255] ^ t3[y0 >>> 24]
                                ^ roundKeys[round + 5];
                        x2 = t0[y2 & 255] ^ t1[y3 >> 8 & 255] ^ t2[y0 >> 16 & 255] ^ t3[y1 >>> 24]
                                ^ roundKeys[round + 6];
                        x3 = t0[y3 & 255] ^ t1[y0 >> 8 & 255] ^ t2[y1 >> 16 & 255] ^ t3[y2 >>> 24]
                                ^ roundKeys[round + 7];
                    }
                    int y0 = t0[x0 & 255] ^ t1[x1 >> 8 & 255] ^ t2[x2 >> 16 & 255] ^ t3[x3 >>> 24]
                            ^ roundKeys[round];
                    int y1 = t0[x1 & 255] ^ t1[x2 >> 8 & 255] ^ t2[x3 >> 16 & 255] ^ t3[x0 >>> 24]
                            ^ roundKeys[round + 1];
                    int y2 = t0[x2 & 255] ^ t1[x3 >> 8 & 255] ^ t2[x0 >> 16 & 255] ^ t3[x1 >>> 24]
                            ^ roundKeys[round + 2];
                    int y3 = t0[x3 & 255] ^ t1[x0 >> 8 & 255] ^ t2[x1 >> 16 & 255] ^ t3[x2 >>> 24]
                            ^ roundKeys[round + 3];
                    // The last round has no MixColumns, so it uses the bare S-box; its output
                    // replaces s0 to s3, so the next block is the encryption of this one.
                    s0 = (sbox[y0 & 255] & 0xFF ^ (sbox[y1 >> 8 & 255] & 0xFF) << 8
                            ^ (sbox[y2 >> 16 & 255] & 0xFF) << 16 ^ sbox[y3 >>> 24] << 24) ^ roundKeys[round + 4];
                    s1 = (sbox[y1 & 255] & 0xFF ^ (sbox[y2 >> 8 & 255] & 0xFF) << 8
                            ^ (sbox[y3 >> 16 & 255] & 0xFF) << 16 ^ sbox[y0 >>> 24] << 24) ^ roundKeys[round + 5];
                    s2 = (sbox[y2 & 255] & 0xFF ^ (sbox[y3 >> 8 & 255] & 0xFF) << 8
                            ^ (sbox[y0 >> 16 & 255] & 0xFF) << 16 ^ sbox[y1 >>> 24] << 24) ^ roundKeys[round + 6];
                    s3 = (sbox[y3 & 255] & 0xFF ^ (sbox[y0 >> 8 & 255] & 0xFF) << 8
                            ^ (sbox[y1 >> 16 & 255] & 0xFF) << 16 ^ sbox[y2 >>> 24] << 24) ^ roundKeys[round + 7];
                } catch (Exception e) {
                    // If encryption throws, the loop stops and the chars from this position on are
                    // left as they were.
                    break;
                }
            }

            // XOR each char with 16 bits of the keystream block
            switch (pos % 8) {
                case 0:
                    ca[pos] = (char) ((int) ca[pos] ^ (s0 >> 16));
                    break;
                case 1:
                    ca[pos] = (char) ((int) ca[pos] ^ s0);
                    break;
                case 2:
                    ca[pos] = (char) ((int) ca[pos] ^ (s1 >> 16));
                    break;
                case 3:
                    ca[pos] = (char) ((int) ca[pos] ^ s1);
                    break;
                case 4:
                    ca[pos] = (char) ((int) ca[pos] ^ (s2 >> 16));
                    break;
                case 5:
                    ca[pos] = (char) ((int) ca[pos] ^ s2);
                    break;
                case 6:
                    ca[pos] = (char) ((int) ca[pos] ^ (s3 >> 16));
                    break;
                case 7:
                    ca[pos] = (char) ((int) ca[pos] ^ s3);
                    break;
            }
        }
        return new String(ca);
    }
}
