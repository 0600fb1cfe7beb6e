package app.core.util;

/**
 * Hex text to bytes, two digits a byte ("0aff" gives {10, -1}).
 */
public final class HexUtil {
    private HexUtil() {
    }

    public static byte[] decode(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
