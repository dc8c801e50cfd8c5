/*
 * Converts between byte arrays and standard Base64 text that uses the '+' and '/' alphabet with
 * '=' padding. Two lookup tables are built once in the static block and drive both directions.
 * encode packs each 3-byte group into four characters and pads the tail. decode strips whitespace,
 * requires a multiple of four characters, decodes all but the last quartet in a loop, then handles
 * the last quartet's padding on its own. Both methods return null for null input, and decode also
 * returns null for malformed text.
 */
package com.lenovo.pay.crypto;

public final class Base64Codec {
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for any character outside the alphabet,
     * including '='.
     */
    private static final byte[] decodeTable = new byte[128];
    /**
     * Maps a 6-bit value back to its character: 0-25 are 'A'-'Z', 26-51 are 'a'-'z', 52-61 are
     * '0'-'9', then come '+' and '/'.
     */
    private static final char[] encodeTable = new char[64];
    static {
        int i;
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (i = 65; i <= 90; i++) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (i = 97; i <= 122; i++) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }
        for (i = 48; i <= 57; i++) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int j = 26;
        for (i = 0; i <= 25; i++) {
            encodeTable[j] = (char) (i + 97);
            j++;
        }
        j = 52;
        for (i = 0; i <= 9; i++) {
            encodeTable[j] = (char) (i + 48);
            j++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Rejects codes of 128 and above before indexing, so decodeTable is never read out of range.
     */
    private static boolean isBase64Char(char c) {
        if (c >= 128) {
            return false;
        }
        if (decodeTable[c] != -1) {
            return true;
        }
        return false;
    }

    public static String encode(byte[] octetString) {
        if (octetString == null) {
            return null;
        }
        // Works in bits. Whole 24-bit groups become full quartets, and the remainder (0, 8 or 16)
        // says how many bytes are left for the padded last quartet.
        int bits24 = octetString.length * 8;
        if (bits24 == 0) {
            return "";
        }
        // Rounds up to whole quartets; for example, 4 bytes give 32 bits, which is one full group
        // plus a remainder, so 8 characters.
        char[] out = new char[((bits24 % 24 == 0 ? 0 : 1) + (bits24 / 24)) * 4];
        int i = 0;
        int index = 0;
        int outIndex = 0;
        while (i < bits24 / 24) {
            byte cl1 = octetString[index];
            index++;
            byte cl2 = octetString[index];
            index++;
            byte cl3 = octetString[index];
            index++;
            byte cl5 = (byte) (cl2 & 15);
            byte cl6 = (byte) (cl1 & 3);
            // Java's >> keeps the sign, so for a negative byte the XOR clears the copied sign bits
            // and yields an unsigned shift; for example, 0xFF >> 2 is -1, and -1 ^ 192 cast to
            // byte is 63.
            byte cl7 = (cl1 & 128) == 0 ? (byte) (cl1 >> 2) : (byte) ((cl1 >> 2) ^ 192);
            byte cl8 = (cl2 & 128) == 0 ? (byte) (cl2 >> 4) : (byte) ((cl2 >> 4) ^ 240);
            byte cl9 = (cl3 & 128) == 0 ? (byte) (cl3 >> 6) : (byte) ((cl3 >> 6) ^ 252);
            // Example: "Man" (77, 97, 110) gives the indexes 19, 6 | 1<<4 = 22, 1 | 1<<2 = 5 and
            // 46, which spell "TWFu".
            out[outIndex] = encodeTable[cl7];
            outIndex++;
            out[outIndex] = encodeTable[cl8 | (cl6 << 4)];
            outIndex++;
            out[outIndex] = encodeTable[cl9 | (cl5 << 2)];
            outIndex++;
            out[outIndex] = encodeTable[cl3 & 63];
            outIndex++;
            i++;
        }
        byte left = (byte) (bits24 % 24);
        byte cl;
        byte cl4;
        byte cl5;
        byte cl6;
        byte cl7;
        // With one byte left, its top 6 bits and its low 2 bits shifted up make two characters,
        // followed by two '='; for example, 77 gives "TQ==".
        if (left == 8) {
            cl = octetString[index];
            cl6 = (byte) (cl & 3);
            cl7 = (cl & 128) == 0 ? (byte) (cl >> 2) : (byte) ((cl >> 2) ^ 192);
            out[outIndex] = encodeTable[cl7];
            outIndex++;
            out[outIndex] = encodeTable[cl6 << 4];
            outIndex++;
            out[outIndex] = '=';
            outIndex++;
            out[outIndex] = '=';
        } else if (left == 16) {
            cl = octetString[index];
            cl4 = octetString[index + 1];
            cl5 = (byte) (cl4 & 15);
            cl6 = (byte) (cl & 3);
            cl7 = (cl & 128) == 0 ? (byte) (cl >> 2) : (byte) ((cl >> 2) ^ 192);
            byte cl8 = (cl4 & 128) == 0 ? (byte) (cl4 >> 4) : (byte) ((cl4 >> 4) ^ 240);
            out[outIndex] = encodeTable[cl7];
            outIndex++;
            out[outIndex] = encodeTable[cl8 | (cl6 << 4)];
            outIndex++;
            out[outIndex] = encodeTable[cl5 << 2];
            out[outIndex + 1] = '=';
        }
        String s = new String(out);
        return s;
    }

    public static byte[] decode(String base64String) {
        if (base64String == null) {
            return null;
        }
        // The char array is a copy, so whitespace is squeezed out in place and effectiveLength
        // marks the end of the kept characters.
        char[] data = base64String.toCharArray();
        int effectiveLength = 0;
        if (data != null) {
            int dataLength = data.length;
            for (int idx = 0; idx < dataLength; idx++) {
                // drop whitespace, compacting the remaining characters
                switch(data[idx]) {
                case ' ':
                case '\r':
                case '\n':
                case '\t':
                    break;
                default:
                    data[effectiveLength++] = data[idx];
                    break;
                }
            }
        }
        // Only lengths that are a multiple of four after whitespace removal pass; "TQ=" returns
        // null.
        int eff4 = effectiveLength % 4;
        if (eff4 != 0) {
            return null;
        }
        // Allocates three bytes per quartet as if there were no padding; the padded branches below
        // copy into a shorter array.
        eff4 = (effectiveLength / 4) * 3;
        if (eff4 == 0) {
            return new byte[0];
        }
        byte[] decode = new byte[eff4];
        int count = 0;
        // Every quartet but the last is decoded here, and all of its characters must be in the
        // alphabet, so a '=' before the last quartet makes the result null.
        int length = (effectiveLength / 4) - 1;
        int decodeIdx = 0;
        for (int idx2 = 0; idx2 < length; idx2++) {
            char c1 = data[count];
            count++;
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = data[count];
            count++;
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = data[count];
            count++;
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = data[count];
            count++;
            if (!isBase64Char(c4)) {
                return null;
            }
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            eff4 = decodeIdx + 1;
            // Rebuilds 24 bits from four 6-bit values; the byte cast drops the bits that the left
            // shifts push past 8.
            decode[decodeIdx] = (byte) ((b2 >> 4) | (b1 << 2));
            decodeIdx = eff4 + 1;
            decode[eff4] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
            eff4 = decodeIdx + 1;
            decode[decodeIdx] = (byte) (b4 | (b3 << 6));
            decodeIdx = eff4;
        }
        // The first two characters of the last quartet must be Base64 characters; otherwise
        // control falls through to the final return null.
        char p1 = data[count];
        count++;
        if (isBase64Char(p1)) {
            char p2 = data[count];
            count++;
            if (isBase64Char(p2)) {
                byte b1 = decodeTable[p1];
                byte b2 = decodeTable[p2];
                char p3 = data[count];
                char p4 = data[count + 1];
                if (isBase64Char(p3) && isBase64Char(p4)) {
                    byte b3 = decodeTable[p3];
                    byte b4 = decodeTable[p4];
                    eff4 = decodeIdx + 1;
                    decode[decodeIdx] = (byte) ((b2 >> 4) | (b1 << 2));
                    decodeIdx = eff4 + 1;
                    decode[eff4] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
                    decode[decodeIdx] = (byte) (b4 | (b3 << 6));
                    return decode;
                } else if (isPadding(p3) && isPadding(p4)) {
                    // With two pads only one byte is kept, so the low 4 bits of the second value
                    // must be zero. For example, "TQ==" gives (16 >> 4) | (19 << 2) = 77, while
                    // "TR==" returns null.
                    if ((b2 & 15) != 0) {
                        return null;
                    }
                    byte[] tmp = new byte[(length * 3) + 1];
                    System.arraycopy(decode, 0, tmp, 0, length * 3);
                    tmp[decodeIdx] = (byte) ((b2 >> 4) | (b1 << 2));
                    return tmp;
                } else if (!isBase64Char(p3) || !isPadding(p4)) {
                    return null;
                } else {
                    // Reached only when p3 is a Base64 char and p4 is '='. One pad leaves two
                    // bytes, and the third char's low 2 bits must be zero.
                    byte b3 = decodeTable[p3];
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    byte[] tmp = new byte[(length * 3) + 2];
                    System.arraycopy(decode, 0, tmp, 0, length * 3);
                    tmp[decodeIdx] = (byte) ((b2 >> 4) | (b1 << 2));
                    decodeIdx++;
                    tmp[decodeIdx] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
                    return tmp;
                }
            }
        }
        return null;
    }
}
