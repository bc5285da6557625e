/*
 * On class load, builds a DES key from a 64-bit seed, decrypts length-prefixed chunks from two
 * strings, decodes each result and parses it into the fourteen public UUID fields. A shared guard
 * state is read and possibly changed during this setup, and checkState reports on it. Any failure
 * during setup is rethrown unchecked, so the class fails to load.
 */
package com.jetbrains.ids;

import common.errors.WrappedException;

import com.intellij.ide.internal.keys.Scrambler;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UuidRegistry {


  static {


    try
    {
      long seed;
      byte bytes[] = new byte[8];

      seed = Scrambler.obtain(-4481188750591395941L, 1494873756750427967L, null).mix(214345535762764L) ^ 0x2f651be0c310L;
      // A nonzero guard state is replaced by 2; zero is left as is.
      if (getGuardState() != 0)
      {
        setGuardState(2);
      }
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
      // The key bytes are the seed in big-endian order: shifting left by i*8 and then unsigned
      // right by 56 isolates byte i, so seed 0x0102030405060708 gives bytes 01 through 08.
      bytes[0] = (byte) (seed >>> 56);
      for(int i=1;i<8;i++)
      {
        bytes[i] = (byte) (seed << (i*8) >>> 56) ;
      }
      // The cipher is initialised once and reused, since each doFinal call returns it to this
      // initialised state.
      cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(bytes)),new IvParameterSpec(new byte[8]));

      
            
        String payloadSlot0 = "";
      		String payloadSlot1 = "";



  		  // There is one slot per UUID field, so more than fourteen chunks would overflow this
  		  // array.
  		  String[] uuidStrings = new String[14];
  		  int uuidIndex = 0;

		// each encrypted chunk is preceded by its length; the first length is fixed
		int step = '(';
		// j starts at -1, so the increment at the loop top puts the first chunk at index 0. Later
		// it skips the length character: chunk 0..39, length char at 40, next chunk from 41.
		int j = -1;
		int len = payloadSlot0.length();
		while (true) {
			j++;
				  		// ISO-8859-1 maps each char 0-255 to one byte, giving the ciphertext.
				  		uuidStrings[uuidIndex++] = decodeUtf8(cipher.doFinal(payloadSlot0.substring(j, j + step).getBytes("ISO-8859-1"))).intern();
			if ((j += step) >= len) {
				break;
			}
			step = payloadSlot0.charAt(j);
		}

		// The second string is parsed the same way and keeps filling uuidStrings after the first
		// string's entries.
		int step1 = '(';
		int j1 = -1;
		int len1 = payloadSlot1.length();
		while (true) {
			j1++;
				  		uuidStrings[uuidIndex++] = decodeUtf8(cipher.doFinal(payloadSlot1.substring(j1, j1 + step1).getBytes("ISO-8859-1"))).intern();
			if ((j1 += step1) >= len1) {
				break;
			}
			step1 = payloadSlot1.charAt(j1);
		}
  


  		  	// Each decoded string must be in canonical UUID form, or fromString throws and setup
  		  	// fails.
  		  	uuidSlot0 = UUID.fromString(uuidStrings[0]);
		  		uuidSlot1 = UUID.fromString(uuidStrings[1]);
		  		uuidSlot2 = UUID.fromString(uuidStrings[2]);
		  		uuidSlot3 = UUID.fromString(uuidStrings[3]);
		  		uuidSlot4 = UUID.fromString(uuidStrings[4]);
		  		uuidSlot5 = UUID.fromString(uuidStrings[5]);
		  		uuidSlot6 = UUID.fromString(uuidStrings[6]);
		  		uuidSlot7 = UUID.fromString(uuidStrings[7]);
		  		uuidSlot8 = UUID.fromString(uuidStrings[8]);
		  		uuidSlot9 = UUID.fromString(uuidStrings[9]);
		  		uuidSlot10 = UUID.fromString(uuidStrings[10]);
		  		uuidSlot11 = UUID.fromString(uuidStrings[11]);
		  		uuidSlot12 = UUID.fromString(uuidStrings[12]);
		  		uuidSlot13 = UUID.fromString(uuidStrings[13]);
		    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }
  


  private static int guardState;
  
  public static void setGuardState(int parm){
    guardState = parm;
  }

  public static int getGuardState(){
    return guardState;
  }
  
  /**
   * Returns 28 when the guard state is zero and 0 otherwise.
   */
  public static int checkState(){
    int parm = getGuardState();
    try
    {
      if (parm == 0)
      {
        return 28;
      }
      return 0;
    }
    catch (WrappedException e)
    {
      throw passThrough(e);
    }
  }

  private static WrappedException passThrough(WrappedException e){
    return e;
  }

  /**
   * Decodes one-, two- and three-byte sequences. For example, C3 A9 gives (3<<6)|0x29 = 0xE9. A
   * three-byte lead without two following bytes is dropped.
   */
  private static String decodeUtf8(byte[] utf)
  {
         int len = utf.length;
		int cnt = 0, cur;
		char[] n = new char[len];

		for(int i=0;i<len;i++)
		{
			cur = utf[i] & 0xff;
			if(cur < 192)
			{
				n[cnt] = (char)cur;
				cnt++;
			}
			else if(cur < 224)
			{
				n[cnt] = (char)(((char)(cur & 31)) << 6);
				i++;
				n[cnt] = (char)(n[cnt] | ((char)(utf[i] & 63)));
				cnt++;
			}
			else if(i < len-2)
			{
				n[cnt] = (char)(((char)(cur & 15)) << 12);
				i++;
				n[cnt] = (char)(n[cnt] | ((char)(utf[i] & 63)) << 6);
				i++;
				n[cnt] = (char)(n[cnt] | ((char)(utf[i] & 63)));
				cnt++;
			}
		}

		return new String(n, 0, cnt);
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast lets a checked throwable escape without being declared. The method never
    // returns normally.
    throw (T) thrown;
  }

public static UUID uuidSlot0; public static UUID uuidSlot1; public static UUID uuidSlot2; public static UUID uuidSlot3; public static UUID uuidSlot4; public static UUID uuidSlot5; public static UUID uuidSlot6; public static UUID uuidSlot7; public static UUID uuidSlot8; public static UUID uuidSlot9; public static UUID uuidSlot10; public static UUID uuidSlot11; public static UUID uuidSlot12; public static UUID uuidSlot13; 
}
