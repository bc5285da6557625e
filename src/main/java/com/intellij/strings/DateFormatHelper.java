/*
 * Decrypts one date pattern when the class loads and formats dates with it into an int. The static
 * block first stores a one-element array as state. It then derives a DES key from seed, decrypts
 * the embedded pattern and interns it. formatDate formats a Date with that pattern and parses the
 * text with Integer.valueOf. This means the pattern's output must be a valid integer, or
 * NumberFormatException is thrown.
 */
package com.intellij.strings;

import com.intellij.ide.security.keys.KeySource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateFormatHelper {
  /**
   * A plain static reference: setState replaces it and getState returns the same array, so callers
   * share it.
   */
  private static String[] state;

  private static final long seed = KeySource.create(-541348262595748884L, -8240715246377794277L, null).deriveKey(127339549769825L);

  private static final String datePattern;

  static {
    try {
      String[] initial = new String[1];
      long k = seed^0x6cd5ec3005adL;
      setState(initial);

      Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory sf = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // The key bytes are k in big-endian order. Byte q is (k << 8q) >>> 56, so 0x0102030405060708
      // yields 01 02 … 08.
      keyBytes[0]=(byte)(k>>>56);
      for (int q=1;q<8;q++)
        keyBytes[q]=(byte)(k<<q*8>>>56);
      c.init(Cipher.DECRYPT_MODE, sf.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      datePattern = decodeBytes(c.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static int formatDate(long hash,Date date) {
    long hashs=seed^hash;
    // Locale.US keeps the formatted text from depending on the default locale. A fresh
    // SimpleDateFormat per call means calls never share one formatter's mutable state.
    return Integer.valueOf(new SimpleDateFormat(datePattern, Locale.US).format(date));
  }

  public static void setState(String[] value) {
    DateFormatHelper.state = value;
  }

  public static String[] getState() {
    return state;
  }

  /**
   * Bytes below 0xC0 stay as they are. 0xC0–0xDF takes one following byte, and 0xE0 and above
   * takes two. For example, 0xC3 0xA9 gives 0xC0 | 0x29 = 0xE9.
   */
  private static String decodeBytes(byte[] bytes) {
    int k = 0;
    int l = bytes.length;
    char[] sb = new char[l];
    for (int i = 0; i < l; i++) {
      int c = 0xFF & bytes[i];
      if (c < 0xC0) {
        // single byte
        char ss = (char)c;
        sb[k++] = ss;
      } else if (c < 0xE0) {
        char ss1 = (char)((char)(c & 0x1F) << 6);
        char ss2 = (char)bytes[++i];

        char f = (char)(ss1|(char)(ss2 & 0x3F));
        sb[k++] = f;
      } else if(i<l-2) {// three-byte sequence needs two more bytes
        char rr=(char)((char)(c & 0xF) << 12);
        rr|=(char)((char)(bytes[++i]&0x3F)<<6);
        rr|=(char)(bytes[++i]&0x3F);

        sb[k++]=rr;

      }
    }
    // trim to the decoded length
    return new String(sb, 0, k);
  }

  /**
   * The cast to T is erased, so the Throwable is rethrown as is, even if checked, and the return
   * value is never produced.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
