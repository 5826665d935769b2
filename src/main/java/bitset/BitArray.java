package bitset;

import java.util.Arrays;

/**
 * <p>
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 * <p>
 */
public final class BitArray implements Cloneable {

  /**
   * Bit i lives in word i / 32 at position i & 31, least-significant first. Only the first size
   * bits are meaningful; words may hold spare capacity beyond them.
   */
  public int[] bits;
  public int size;

  public BitArray() {
    this.size = 0;
    this.bits = new int[1];
  }

  public BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }

  /**
   * Rounds up to whole 32-bit words, e.g. 33 bits need (33 + 31) / 32 = 2 words. Zero bits gives
   * an empty array.
   */
  public static int[] wordsFor(int numBits) {
    return new int[(numBits + 31) / 32];
  }

  /**
   * Appends a bit.
   *
   * @param value bit to append
   */
  public void appendBit(boolean value) {
    // Capacity must be grown before writing, because bit size may fall in a word that does not
    // exist yet.
    ensureCapacity(size + 1);
    if (value) {
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  /**
   * Appends the least-significant bits, from most-significant to least-significant order,
   * from <code>value</code>.
   *
   * @param value int containing bits to append
   * @param numBits bits from value to append
   */
  public void appendBits(int value, int numBits) {
    // Bits are read from position numBits - 1 down to 0, e.g. value 5 with numBits 3 appends 1, 0,
    // 1.
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    // Growing once up front means the per-bit appends below never reallocate.
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public void appendBitArray(BitArray other) {
    int otherSize = other.size;
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(other.getBit(i));
    }
  }

  @Override
  public BitArray clone() {
    // The word array is copied, so the clone and the original never share storage.
    return new BitArray(bits.clone(), size);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  /**
   * Grows to exactly the words needed rather than geometrically, and copies the old words so set
   * bits survive. Nothing changes when capacity already suffices.
   */
  public final void ensureCapacity(int size) {
    if (size > bits.length * 32) {
      int[] newBits = wordsFor(size);
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  /**
   *
   * @param i bit to get
   * @return true iff bit i is set
   */
  public boolean getBit(int i) {
    return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  /**
   * @return size of this array, in bits
   */
  public int getSize() {
    return size;
  }

  /**
   * @return size of this array, in bytes
   */
  public int getSizeInBytes() {
    // Rounds up, so 9 bits report 2 bytes.
    return (size + 7) / 8;
  }

  /**
   * Copies specified number of bytes.
   *
   * @param offset which bit index to start copy from
   * @param array the byte array to store the result
   * @param copyOffset the offset to start storing bytes in the array
   * @param length the number of bytes to copy
   * @throws ArrayIndexOutOfBoundsException if bytes from copyOffset to copyOffset + length
   *         go beyond the array's boundary.
   */
  public void copyToBytes(int offset, byte[] array, int copyOffset, int length) {
    for (int i = 0; i < length; i++) {
      int byteAsInt = 0;
      for (int j = 0; j < 8; j++) {
        if (getBit(offset)) {
          // Bits are packed most-significant first within each byte, so the bit at offset lands in
          // 0x80. Offset advances by 8 per byte written.
          byteAsInt |= 1 << (8 - 1 - j);
        }
        offset++;
      }
      array[copyOffset + i] = (byte) byteAsInt;
    }
  }

  /**
   * Bitwise xor of two BitSets.
   *
   * @param otherSet the other set, will not be modified
   */
  public void xor(BitArray otherSet) {
    if (size != otherSet.size) {
      throw new IllegalArgumentException("Sizes don't match");
    }
    for (int i = 0; i < bits.length; i++) {
      bits[i] = bits[i] ^ otherSet.bits[i];
    }
  }

  public String toString() {
    // Sized for one character per bit plus one space per group of eight.
    StringBuilder result = new StringBuilder(size + size / 8 + 1);
    for (int i = 0; i < size; i++) {
      // A space opens every group of eight, so non-empty output always starts with a space.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

}
