package app.crypto;

import app.core.util.HexUtil;

/**
 * Simple RC4 implementation.
 */
public class Rc4 {

  public int sentinel = -666;
  public int i = 0;
  public int j = 0;
  public byte[] sbox = new byte[256];

  /**
   * initialize
   * @param key
   */
  public final void initKey(final byte[] key) {
    int keyInBytes = key.length;
    for (int z = 0; z < 256; z++) {
      sbox[z] = (byte) z;
    }

    for (j = 0, i = 0; i < 256; i++) {
      j = (j + toUnsigned(sbox[i]) + toUnsigned(key[i % keyInBytes]) ) % 256;
      swap(sbox, i, j);
    }
  }


  /**
   * Get next byte
   * @return the next keystream byte
   */
  public byte nextByte() {
    i = (i + 1) % 256;
    j = (j + toUnsigned(sbox[i])) % 256;
    swap(sbox, i, j);

    return sbox[ (toUnsigned(sbox[i]) + toUnsigned(sbox[j])) % 256];
  }


  public static int toUnsigned(byte b) {
    if (b < 0) {
      return b+256;
    } else {
      return b;
    }
  }

  public static void swap(final byte[] b, int offset1, int offset2) {
    byte temp = b[offset1];
    b[offset1] = b[offset2];
    b[offset2] = temp;
  }


  /**
   * Decodes the first string and joins it with the bytes of the second, separated by '_'.
   */
  public static byte[] joinWithUnderscore(String hexBytesAsHex, String imeiTypeName) {
    byte[] iv = HexUtil.decode(hexBytesAsHex);
    byte[] name = imeiTypeName.getBytes();
    byte[] combined = new byte[iv.length+1+name.length];
    for(int n=0; n < iv.length; n++) {
      combined[n] = iv[n];
    }
    combined[iv.length] = '_';
    for(int n=0; n < name.length; n++) {
      combined[iv.length+1+n] = name[n];
    }
    return combined;

  }

  /**
   * XOR data with the RC4 keystream generated from key
   * @param key
   * @param data
   * @return a new byte array with the xor of the keystream and data
   */
  public static byte[] crypt(byte[] key, final byte[] data) {
    byte[] message = new byte[data.length];
    Rc4 rc4 = new Rc4();
    rc4.initKey(key);

    rc4.j = 0;
    rc4.i = 0;
    int n = 0;
    for(byte b : data) {
      message[n] = (byte)(b ^ rc4.nextByte());
      n++;
    }
    return message;
  }



  public static byte[] cryptRange(final byte[] key, final byte[] completeData, boolean in_place, int cryptOffset, int cryptLen) {
    if (cryptOffset < 0 || cryptOffset > completeData.length || cryptOffset+cryptLen > completeData.length) {
      throw new IllegalArgumentException("start = "+cryptOffset+" len = "+cryptLen);
    }

    final byte[] outdata;
    int outOffset;
    if (!in_place) {
      outdata = new byte[cryptLen];
      outOffset = 0;
    } else {
      outOffset = cryptOffset;
      outdata = completeData;
    }
    Rc4 rc4 = new Rc4();
    rc4.initKey(key);
    rc4.j = 0;
    rc4.i = 0;

    for (int i = 0; i < cryptLen; i ++) {
      outdata[outOffset + i] = (byte)(completeData[cryptOffset + i] ^ rc4.nextByte());
    }
    return outdata;
  }

}
