/*
 * Sends MIFARE-style commands through the inherited Transmit and treats the first reply byte as a
 * status. Any status other than 0 raises SCException, with that byte shown in hex. IdentifyCard
 * must have filled mUID before KeyAuthority is called, because the UID is appended to the
 * authentication request. ReadCard shows the order the calls need: authenticate block 0 with key
 * A, then read block 1.
 */
package com.elrarex.nfc;

import com.elrarex.smartcard.SCException;

public class MifareCard extends ISO14443ACard {
	public enum KeyType {
        KEY_A,
        KEY_B
    }

	/**
	 * Command codes go in the first request byte, and the block number follows in the second.
	 */
	private static byte keyACommand = (byte)0x60;
	private static byte keyBCommand = (byte)0x61;
	
	private static byte readBlockCommand = (byte)0x30;
	private static byte writeBlock16Command = (byte)0xA0;
	private static byte writeBlock4Command = (byte)0xA2;
	private static byte transferCommand = (byte)0xB0;
	private static byte decrementCommand = (byte)0xC0;
	private static byte incrementCommand = (byte)0xC1;
	private static byte restoreCommand = (byte)0xC2;

    /**
     * The request is the key command, the block number, the 6 key bytes and then the UID, so a
     * 4-byte UID gives a 12-byte request. keyBlock needs at least 6 bytes, or arraycopy throws
     * IndexOutOfBoundsException.
     */
    public boolean KeyAuthority(int blockNo, KeyType keyType, byte[] keyBlock) throws SCException
    {
        byte[] data = new byte[2 + 6 + mUID.length];
        if (keyType == KeyType.KEY_A) {
        	data[0] = keyACommand;
        }
        else if (keyType == KeyType.KEY_B) {
        	data[0] = keyBCommand;
        }
        else {
        	throw new SCException("invalid key type");
        }
        
        data[1] = (byte)blockNo;
        System.arraycopy(keyBlock, 0, data, 2, 6);
        System.arraycopy(mUID, 0, data, 8, mUID.length);
        byte[] ret = Transmit(data);
        // Only the status byte is checked. An empty reply makes the ret[0] access throw
        // ArrayIndexOutOfBoundsException instead of SCException.
        if (ret[0] != 0) {
            throw new SCException("key authentication fail, error: 0x" + String.format("%1$02X", ret[0]));
        }

        return true;
    }

    public byte[] ReadBlock(int blockNo) throws SCException {
        byte[] data = new byte[2];
        data[0] = readBlockCommand;
        data[1] = (byte) blockNo;
        byte[] ret = Transmit(data);
        if (ret[0] != 0) {
            throw new SCException("read block fail, error: 0x" + String.format("%1$02X", ret[0]));
        }
        // The status byte is dropped, so a 17-byte reply yields 16 block bytes.
        byte[] block = new byte[ret.length-1];
        System.arraycopy(ret, 1, block, 0, ret.length-1);
        return block;
    }

    /**
     * Only 4 or 16 data bytes are accepted: 4 bytes selects writeBlock4Command (0xA2) and 16 bytes
     * selects writeBlock16Command (0xA0). The request is the command, the block number, then the
     * data.
     */
    public boolean WriteBlock(int blockNo, byte[] srcData) throws SCException {
        byte[] data = new byte[srcData.length + 2];
        if (srcData.length != 4
        		&& srcData.length != 16
        	) {
            throw new SCException("invalid data length");
        }

        if (srcData.length == 4) {
        	data[0] = writeBlock4Command;
        }
        else {
            data[0] = writeBlock16Command;
        }
        
        data[1] = (byte)blockNo;
        System.arraycopy(srcData, 0, data, 2, srcData.length);
        byte[] ret = Transmit(data);
        if (ret[0] != 0) {
            throw new SCException("write block fail, error: 0x" + String.format("%1$02X", ret[0]));
        }
        return true;
    }

    public int ReadValue(int blockNo) throws SCException {
        return 0;
    }

    public boolean WriteValue(int blockNo, int value) throws SCException {
        return false;
    }

    /**
     * Holds the last ReadCard result: the hex dump, a colon, then the block bytes decoded with the
     * platform default charset.
     */
    public String Text = "";
    public void ReadCard() {
        Text = "";
        try {
			// Failures are printed, and a failed authentication stops the read. Text is cleared
			// first, so it stays empty if either step fails.
			KeyAuthority(0, KeyType.KEY_A, new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF});
		} catch (SCException e1) {
			e1.printStackTrace();
			return;
		}
        try {
            byte[] blk = ReadBlock(1);
            Text = ToHexString(blk) + ":" + new String(blk);
        } catch (SCException e) {
            e.printStackTrace();
        }
    }


}
