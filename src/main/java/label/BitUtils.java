/*
 * Bit helpers: mask, test, set or clear, and swap bits of an int, or cut it to a byte.
 */
package label;

public class BitUtils {

	public static int maskBits(int iByte, int iBit){
		return iByte & (bitMask(iBit));
	}
	
	public static byte toByte(int iByte){
		return (byte) (iByte & 0xFF);
	}
	
	public static boolean isBitSet(int iByte, int iBit){
		return (maskBits(iByte, iBit) != 0);
	}
	
	public static int bitMask(int iBit) {
		return 1 << iBit;
	}
	
	public static int setBit(int iByte, int iBit, boolean iSet) {
		 // If iSet, mask & ~iByte flips on a zero bit, else mask & iByte flips off a one bit; 5,
		 // bit 1, true gives 7.
		 return iByte ^ (bitMask(iBit) & (-(iSet ? 1 : 0) ^ iByte)); 
	}
	
	public static int swapBits(int iByte, int sBit, int eBit) {
		boolean sB = isBitSet(iByte, sBit);
		boolean eB = isBitSet(iByte, eBit);
		iByte = setBit(iByte, sBit, eB);
		return setBit(iByte, eBit, sB);
	}
}
