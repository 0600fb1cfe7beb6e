/*
 * Append-only byte list: data starts with room for 8 bytes and doubles when full. length counts
 * the bytes in use, so data may be longer than the content.
 */
package h.b.a.calc;

public class GrowableByteBuffer {
    public byte[] data;
    public int length;

    public GrowableByteBuffer() {
        data = new byte[8];
        length = 0;
    }

    public void add(byte value) {
        // The ninth add grows the array from 8 to 16, copying the old bytes first.
        if (length >= data.length) {
            byte grown[] = new byte[data.length << 1];
            System.arraycopy(data, 0, grown, 0, data.length);
            data = grown;
        }
        data[length++] = value;
    }
}
