/*
 * Keeps a table of DES-encrypted strings and returns them decrypted, by index. The static block
 * builds a DES key from seed and decrypts the packed chunk strings into keys. It also allocates a
 * cache of the same size. lookup mixes the caller's hash with seed and a per-case constant.
 * decryptEntry turns that mixed value into a slot index and a second DES key, decrypts the slot on
 * its first request and caches the text. decodeBytes turns decrypted bytes into chars at both
 * stages.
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

public class CipherStrings {
  /**
   * Every key and slot below is derived from this value by XOR. Static initializers run in textual
   * order, so it is set before the static block reads it.
   */
  private static final long seed = KeySource.create(-3729794860231051329L, -1916460288262442226L, null).deriveKey(86692900792488L);

  private static final String[] keys;

  private static final String[] cache;

  private static final Map threadCache = new HashMap(13);

  static {
    try {
      long k = seed^0x3b06a6237fb7L;

      Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory sf = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // The 8 key bytes are k in big-endian order: byte q is (k << 8q) >>> 56. For example, k =
      // 0x0102030405060708 gives the key bytes 01 02 … 08.
      keyBytes[0]=(byte)(k>>>56);
      for (int q=1;q<8;q++)
        keyBytes[q]=(byte)(k<<q*8>>>56);
      DESKeySpec spec = new DESKeySpec(keyBytes);
      SecretKey skey = sf.generateSecret(spec);
      final IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);
      // doFinal returns the cipher to this initialized state, so one Cipher can decrypt each chunk
      // in turn with the same key and IV.
      c.init(Cipher.DECRYPT_MODE, skey, ivSpec);
      String[] decoded = new String[9];
      int n=0;
      // each packed chunk is preceded by its length character
      String s="";
      int l=s.length();
      char step=' ';
      int i=-1;
      // The first chunk takes step chars from position 0. i then moves past the chunk, and the
      // char found there becomes the next length. The next chunk starts one char later. For a
      // first step of 8, that gives chars 0–7 for the chunk, the length at 8, and the next chunk
      // from 9. The loop stops once i reaches or passes the end.
      while(true){
        i++;
        decoded[n++]=decodeBytes(
          c.doFinal(s.substring(i,i+step).getBytes("ISO-8859-1"))).intern();
        if((i+=step)>=l)break;
        step=s.charAt(i);
      }
      // n carries over from the first loop, so this second packed string fills decoded from where
      // the first stopped. Together the two strings must yield at most 9 chunks.
      String s2="";
      int l2=s2.length();
      char step2=' ';
      int j=-1;
      while(true){
        j++;
        decoded[n++]=decodeBytes(
          c.doFinal(s2.substring(j,j+step2).getBytes("ISO-8859-1"))).intern();
        if((j+=step2)>=l2)break;
        step2=s2.charAt(j);
      }
      keys = decoded;
      // Slot for slot, cache mirrors keys and starts with every slot null. decryptEntry fills a
      // slot only when it is first asked for.
      cache = new String[9];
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
    // Each case passes a fixed slot value and XOR constant. Both are combined with hashs, so the
    // slot reached and the DES key used both depend on the caller's hash as well as on key.
    final long hashs=seed^hash;
    try {
      switch(key){
        case 0:
          return decryptEntry(14415,(long)(hashs ^ 0x1328662b7f2cb2L));
        case 1:
          return decryptEntry(2630,(long)(hashs ^ 0x2e10407c81911eb8L));
        case 2:
          return decryptEntry(27998,(long)(hashs ^ 0x140e00f0e173f9a7L));
        case 3:
          return decryptEntry(25265,(long)(hashs ^ 0x65e27e09b48a764dL));
        case 4:
          return decryptEntry(25078,(long)(hashs ^ 0x1ec4ea7f7b93f50eL));
        case 5:
          return decryptEntry(30506,(long)(hashs ^ 0x4bb9531be0363d5L));
        case 6:
          return decryptEntry(7724,(long)(hashs ^ 0x4c9a69747b870ad7L));
        case 7:
          return decryptEntry(25955,(long)(hashs ^ 0x3df53e9384377199L));
        default:
         // For any other index, the message is a further encrypted entry with the index appended.
         throw new IllegalArgumentException(decryptEntry(3022,(long)(hashs ^ 0x2bd78379e6b39f3bL)) + key);
      }
    } catch (IllegalArgumentException e) {
      // Only IllegalArgumentException is caught here, and it leaves unchanged. Errors raised
      // through sneakyThrow inside decryptEntry pass through without being caught.
      throw passThrough(e);
    }
  }

  // returns the exception unchanged
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Bytes below 0xC0 map to one char each. 0xC0–0xDF starts a two-byte sequence, and 0xE0 and
   * above starts a three-byte one. For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
   */
  private static String decodeBytes(byte[] bytes) {
    int k = 0;
    int l = bytes.length;
    // Each byte yields at most one char, so l chars are enough room.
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
   * The slot index is key XOR the low 15 bits of seed XOR 0x4fa9. The 8 bytes of seed, big-endian,
   * form that slot's DES key. Only results from 0 to 8 address a slot.
   */
  private static String decryptEntry(int key, long seed){
    try {
      int h;
      if(cache[h=(int)(key ^ (seed & 0x7fff) ^ 0x4fa9)]==null){
        Object[] cipherParts;
        try {
          Long id;
          // A Cipher keeps state between init and doFinal, so each thread keeps its own Cipher,
          // factory and IV in threadCache, keyed by thread id.
          if((cipherParts=((Object[])(threadCache.get(id=Thread.currentThread().getId())))) == null){
            cipherParts=new Object[3];
            cipherParts[0] = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherParts[1] = SecretKeyFactory.getInstance("DES");
            cipherParts[2] = new IvParameterSpec(new byte[8]);
            threadCache.put(id,cipherParts);
          }
        }
        catch (Exception ee){
          // Setup errors such as an unavailable algorithm are wrapped in an unchecked exception.
          throw new RuntimeException("", ee);
        }
        byte[] keyBytes = new byte[8];
        keyBytes[0]=(byte)(seed>>>56);
        for (int q=1;q<8;q++)
          keyBytes[q]=(byte)(seed<<q*8>>>56);
        DESKeySpec spec = new DESKeySpec(keyBytes);
        SecretKey skey=((SecretKeyFactory)cipherParts[1]).generateSecret(spec);
        ((Cipher)cipherParts[0]).init(Cipher.DECRYPT_MODE, skey,(IvParameterSpec)cipherParts[2]);
        // Under ISO-8859-1, each stored char converts back to exactly one ciphertext byte.
        byte[] bytes=keys[h].getBytes("ISO-8859-1");
        cache[h] = decodeBytes(((Cipher)cipherParts[0]).doFinal(bytes));
      }
      return cache[h];
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The cast to T is erased, so any Throwable, checked or not, is rethrown without being declared.
   * Callers write "throw sneakyThrow(e)" only so the compiler sees the statement end; the
   * RuntimeException return value is never produced.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
