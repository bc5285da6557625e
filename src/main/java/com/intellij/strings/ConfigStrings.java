/*
 * Stores ten DES-encrypted strings and serves them in decrypted form by index. The accepted
 * indexes are 1 and 4 to 11, plus a default message entry. The static block derives a DES key from
 * seed and decrypts two packed chunk strings into keys. It then allocates a cache with one slot
 * per key. lookup XORs the caller's hash with seed and a constant chosen per index. decryptEntry
 * maps that result to a slot and a DES key, decrypts the slot once, and serves later calls from
 * cache. decodeBytes converts the decrypted bytes to chars in both steps.
 */
package com.intellij.strings;

import com.intellij.ide.security.keys.KeySource;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ConfigStrings {
  /**
   * Serves as the common base for the initializer key and for every per-index key in lookup. It is
   * declared before the static block, so it is assigned first.
   */
  private static final long seed = KeySource.create(-4721020613462311884L, 4931824319702043533L, null).deriveKey(267410336383232L);

  private static final String[] keys;

  private static final String[] cache;

  private static final Map threadCache = new HashMap(13);

  static {
    try {
      long k = seed^0x4c286fb4a3b3L;

      Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory sf = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // The key bytes are k split big-endian: byte q is (k << 8q) >>> 56. For k =
      // 0x1122334455667788, the bytes are 11 22 33 … 88.
      keyBytes[0]=(byte)(k>>>56);
      for (int q=1;q<8;q++)
        keyBytes[q]=(byte)(k<<q*8>>>56);
      DESKeySpec spec = new DESKeySpec(keyBytes);
      SecretKey skey = sf.generateSecret(spec);
      final IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);
      // Because doFinal resets the cipher to this init state, the same Cipher instance serves
      // every chunk in both loops.
      c.init(Cipher.DECRYPT_MODE, skey, ivSpec);
      String[] decoded = new String[10];
      int n=0;
      // each packed chunk is preceded by its length character
      String s="";
      int l=s.length();
      // '\020' is octal for 16, so the first chunk is 16 chars long.
      char step='\020';
      int i=-1;
      // Each pass decrypts step chars starting at i + 1, then advances i by step. The char at the
      // new i holds the length of the following chunk. With a length of 16, that means chars 0–15,
      // a length char at 16, and the next chunk from 17 on. The loop ends when i reaches or passes
      // l.
      while(true){
        i++;
        decoded[n++]=decodeBytes(
          c.doFinal(s.substring(i,i+step).getBytes("ISO-8859-1"))).intern();
        if((i+=step)>=l)break;
        step=s.charAt(i);
      }
      // n is not reset, so chunks from this string follow those of the first. The two strings
      // together must fit into 10 slots.
      String s2="";
      int l2=s2.length();
      char step2='\020';
      int j=-1;
      while(true){
        j++;
        decoded[n++]=decodeBytes(
          c.doFinal(s2.substring(j,j+step2).getBytes("ISO-8859-1"))).intern();
        if((j+=step2)>=l2)break;
        step2=s2.charAt(j);
      }
      keys = decoded;
      // Every entry starts null and is filled by decryptEntry on first use, in the slot with the
      // same position as in keys.
      cache = new String[10];
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns the decrypted string with the given index.
   *
   * @param hash key part supplied by the caller
   * @param key  string index
   * @return decrypted value
   */
  public static String lookup(final long hash,final int key) {
    // The switch cases are not contiguous: 0, 2 and 3 fall to default. The slot reached and the
    // key used both depend on hashs, and so on the caller's hash.
    final long hashs=seed^hash;
    try {
      switch(key){
        case 1:
          return decryptEntry(32331,(long)(hashs ^ 0x6ad2dc1fcb799564L));
        case 4:
          return decryptEntry(25454,(long)(hashs ^ 0xf7dd020d2160840L));
        case 5:
          return decryptEntry(8481,(long)(hashs ^ 0x6cc8417168644a0cL));
        case 6:
          return decryptEntry(3872,(long)(hashs ^ 0x5f7c18ba87bde40cL));
        case 7:
          return decryptEntry(31847,(long)(hashs ^ 0x7db6cb91b1e974cL));
        case 8:
          return decryptEntry(14280,(long)(hashs ^ 0x7a5b8e04b89edce2L));
        case 9:
          return decryptEntry(8254,(long)(hashs ^ 0x201fba1b9c78cb17L));
        case 10:
          return decryptEntry(16310,(long)(hashs ^ 0x3c2592b89036549eL));
        case 11:
          return decryptEntry(13395,(long)(hashs ^ 0x5f5fd51883bb5f74L));
        default:
         // The error message joins a decrypted entry with the rejected index.
         throw new IllegalArgumentException(decryptEntry(22725,(long)(hashs ^ 0x66487e47d39db3e3L)) + key);
      }
    } catch (IllegalArgumentException e) {
      // Only IllegalArgumentException is caught, and it is rethrown as is. Exceptions rethrown by
      // sneakyThrow in decryptEntry are not intercepted here.
      throw passThrough(e);
    }
  }

  // returns the exception unchanged
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Each byte yields at most one char. 0xC0–0xDF leads a two-byte sequence, and 0xE0 and above
   * leads a three-byte one. For example, 0xE2 0x82 0xAC gives (0x2 << 12) | (0x02 << 6) | 0x2C =
   * 0x20AC.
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
   * The slot is key XOR (seed & 0x7fff) XOR 0x1017, and it must land in 0–9. The big-endian bytes
   * of seed are that entry's DES key.
   */
  private static String decryptEntry(int key, long seed){
    try {
      int h;
      if(cache[h=(int)(key ^ (seed & 0x7fff) ^ 0x1017)]==null){
        Object[] cipherParts;
        try {
          Long id;
          // Cipher objects hold state between init and doFinal, so one Cipher, factory and IV set
          // is kept per thread id.
          if((cipherParts=((Object[])(threadCache.get(id=Thread.currentThread().getId())))) == null){
            cipherParts=new Object[3];
            cipherParts[0] = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherParts[1] = SecretKeyFactory.getInstance("DES");
            cipherParts[2] = new IvParameterSpec(new byte[8]);
            threadCache.put(id,cipherParts);
          }
        }
        catch (Exception ee){
          // Lookup errors from the JCA are rethrown unchecked, with the cause attached.
          throw new RuntimeException("com/intellij/l/P/y", ee);
        }
        byte[] keyBytes = new byte[8];
        keyBytes[0]=(byte)(seed>>>56);
        for (int q=1;q<8;q++)
          keyBytes[q]=(byte)(seed<<q*8>>>56);
        DESKeySpec spec = new DESKeySpec(keyBytes);
        SecretKey skey=((SecretKeyFactory)cipherParts[1]).generateSecret(spec);
        ((Cipher)cipherParts[0]).init(Cipher.DECRYPT_MODE, skey,(IvParameterSpec)cipherParts[2]);
        // ISO-8859-1 turns each stored char into a single ciphertext byte.
        byte[] bytes=keys[h].getBytes("ISO-8859-1");
        cache[h] = decodeBytes(((Cipher)cipherParts[0]).doFinal(bytes));
      }
      return cache[h];
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Generic erasure makes the cast unchecked, so any Throwable, checked ones included, escapes
   * without a throws clause. The return type only lets callers write "throw sneakyThrow(e)".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
