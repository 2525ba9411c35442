/*
 * Drives a PN533 chip by wrapping each command in a normal or extended host frame and writing it.
 * It then reads the chip's ACK, reads and checks the response frame, and closes with an ACK frame.
 * Byte transport comes from Write and Read, which here only throw, so a subclass must override
 * them and openReader. initChip must run on an open link before the other calls. setOption,
 * startSelect and stopReader turn requests into read-modify-write register updates or RF
 * configuration commands through updateRegister and setRfConfig.
 */
package com.elrarex.nfc;

import com.elrarex.smartcard.SCException;

import java.util.Arrays;

public class PN533Reader extends NfcReader
{
	/**
	 * Compared with LOG_CARD in isVerbose to decide whether command names and raw bytes are
	 * logged.
	 */
	protected int logVerbosity = 0;
	@Override
    public void logLevel(int verbosity)
	{
		logVerbosity = verbosity;
	}
	@Override
	public boolean isCardPresent() throws SCException
	{
		return false;
	}

	@Override
	public void releaseResources() {}
	/**
	 * Write, Read and openReader throw NfcException until a subclass overrides them, and every
	 * command in this class passes through Write and Read.
	 */
	@Override
	public void Write(byte[] data) throws NfcException {throw new NfcException("Write() need to be override");}
	@Override
	public byte[] Read() throws NfcException {throw new NfcException("Read() need to be override");}
	@Override
	public void logData(String str) {}
	@Override
	public void openReader() throws NfcException {throw new NfcException("Open() need to be override");}
	
	/*************************************************************************
	 * Commands
	 ************************************************************************/
	private static byte firmwareVersionCommand			= (byte) 0x02;		// Return IC version
	private static byte generalStatusCommand			= (byte) 0x04;
	private static byte readRegisterCommand				= (byte) 0x06; 		// Read a value from a specified register
	private static byte writeRegisterCommand			= (byte) 0x08; 		// Write a value to a specified register
	private static byte readPortCommand					= (byte) 0x0C;
	private static byte writePortCommand				= (byte) 0x0E;
	private static byte commandU						= (byte) 0x10;
	private static byte setParametersCommand			= (byte) 0x12;
	private static byte samConfigurationCommand			= (byte) 0x14;
	private static byte powerDownCommand				= (byte) 0x16;
	private static byte commandY						= (byte) 0x18;
	
	private static byte rfConfigurationCommand			= (byte) 0x32;
	
	private static byte inAutoPollCommand				= (byte) 0x60;
	
	private static byte inTypeACommand					= (byte) 0x58;
	private static byte inJumpForDepCommand				= (byte) 0x56;
	private static byte inCommunicateThruCommand		= (byte) 0x46;
	
	private static byte inListPassiveTargetCommand		= (byte) 0x4A;
	
	private static byte inAtrCommand					= (byte) 0x50;
	private static byte inPslCommand					= (byte) 0x4E;
	private static byte inDataExchangeCommand			= (byte) 0x40; 		// Initiate a data exchange
	private static byte inCommunicateCommandB			= (byte) 0x42;
	private static byte inJumpForDepCommandI			= (byte) 0x38;

	private static byte inDeselectCommand				= (byte) 0x44;
	private static byte inReleaseCommand				= (byte) 0x52;
	private static byte inSelectCommand					= (byte) 0x54;
	private static byte inTargetResetCommand			= (byte) 0x48;
	
	
	/*************************************************************************
	 * "Registers"
	 ************************************************************************/
	private static byte pollInterval1					= (byte) 0x8C;
	private static byte pollInterval2					= (byte) 0x92;
	private static byte pollInterval3					= (byte) 0x86;
	private static byte pollInterval4					= (byte) 0x8E;
	private static byte pollInterval5					= (byte) 0x96;
	private static byte pollInterval6					= (byte) 0x94;
	private static byte pollInterval7					= (byte) 0x98;
	private static byte pollInterval8					= (byte) 0x88;
	private static byte pollInterval9					= (byte) 0x90;
	private static byte pollInterval10					= (byte) 0x8A;
	
	// Register addresses
	private static short regAddrY						= (short) 0x6106;
	private static short regAddrZ						= (short) 0x6301;
	private static short regAddrAA						= (short) 0x631E;
	private static short regAddrAB						= (short) 0x631F;
	private static short regAddrAC						= (short) 0x6321;
	private static short regAddrAD						= (short) 0x6322;
	private static short regAddrAE						= (short) 0x6323;
	private static short regAddrAF						= (short) 0x6324;
	private static short regAddrAG						= (short) 0x6325;
	private static short regAddrAH						= (short) 0x6326;
	private static short regAddrAI						= (short) 0x6327;
	private static short regAddrAJ						= (short) 0x6328;
	private static short regAddrAK						= (short) 0x6329;
	private static short regAddrAL						= (short) 0x632A;
	private static short regAddrAM						= (short) 0x632B;
	private static short regAddrAN						= (short) 0x632F;
	private static short regAddrAO						= (short) 0x6330;
	private static short regAddrAP						= (short) 0x6331;
	private static short regAddrAQ						= (short) 0x6332;
	private static short regAddrAR						= (short) 0x6333;
	private static short regAddrAS						= (short) 0x6334;
	private static short regAddrAT						= (short) 0x6335;
	private static short regAddrAU						= (short) 0x6336;
	private static short regAddrAV						= (short) 0x6337;
	private static short regAddrStatus2					= (short) 0x6338;
	private static short regAddrAX						= (short) 0x6339;
	private static short regAddrAY						= (short) 0x633A;
	private static short regAddrAZ						= (short) 0x633B;
	private static short regAddrTxMode					= (short) 0x6302;
	private static short regAddrRxMode					= (short) 0x6303;
	private static short regAddrAc						= (short) 0x6304;
	private static short regAddrTxAuto					= (short) 0x6305;
	private static short regAddrAe						= (short) 0x6306;
	private static short regAddrAf						= (short) 0x6307;
	private static short regAddrAg						= (short) 0x6308;
	private static short regAddrAh						= (short) 0x6309;
	private static short regAddrAi						= (short) 0x630A;
	private static short regAddrAj						= (short) 0x630B;
	private static short regAddrAk						= (short) 0x630C;
	private static short regAddrManualRcv				= (short) 0x630D;
	private static short regAddrAm						= (short) 0x630E;
	private static short regAddrAn						= (short) 0x6311;
	private static short regAddrAo						= (short) 0x6312;
	private static short regAddrAp						= (short) 0x6313;
	private static short regAddrAq						= (short) 0x6314;
	private static short regAddrAr						= (short) 0x6315;
	private static short regAddrAs						= (short) 0x6316;
	private static short regAddrAt						= (short) 0x6317;
	private static short regAddrAu						= (short) 0x6318;
	private static short regAddrAv						= (short) 0x6319;
	private static short regAddrAw						= (short) 0x631A;
	private static short regAddrAx						= (short) 0x631B;
	private static short regAddrAy						= (short) 0x631C;
	private static short regAddrAz						= (short) 0x631D;
	
	/*************************************************************************
	 * Bit Field Masks
	 ************************************************************************/
	private static byte bitMaskTxCrcEnable				= (byte) (1 << 7);
	/**
	 * Masks mark which register bits updateRegister may change: bitMaskTxFraming covers bits 0-1
	 * (0x03) and bitMaskTxSpeed covers bits 4-6 (0x70).
	 */
	private static byte bitMaskTxFraming				= (byte) ((1 << 1) | (1 << 0));
	private static byte bitMaskTxSpeed					= (byte) ((1 << 6) | (1 << 5) | (1 << 4));
	private static byte bitMaskRxCrcEnable				= (byte) (1 << 7);
	private static byte bitMaskRxNoError				= (byte) (1 << 3);
	private static byte bitMaskRxMultiple				= (byte) (1 << 2);
	private static byte bitMaskRxFraming				= (byte) ((1 << 1) | (1 << 0));
	private static byte bitMaskRxSpeed					= (byte) ((1 << 6) | (1 << 5) | (1 << 4));
	private static byte bitMaskForce100Ask				= (byte) (1 << 6); 
	private static byte bitMaskBH						= (byte) (1 << 5);
	private static byte bitMaskBI						= (byte) (1 << 2);
	private static byte bitMaskParityDisable			= (byte) (1 << 4);
	private static byte bitMaskCrypto1On				= (byte) (1 << 3);
	private static byte bitMaskBL						= (byte) (1 << 4);
	private static byte bitMaskBM						= (byte) ((1 << 2) | (1 << 1) | (1 << 0));
	private static byte bitMaskBN						= (byte) 0;
	private static byte bitMaskBO						= (byte) (1 << 0);
	private static byte bitMaskBP						= (byte) (1 << 1);
	private static byte bitMaskBQ						= (byte) (1 << 2);
	private static byte bitMaskBR						= (byte) (1 << 5);
	private static byte bitMaskBS						= (byte) (1 << 6);
	
	private static short regAddrBa						= (short) 0x632C;
	private static short regAddrBb						= (short) 0x632D;
	private static short regAddrBc						= (short) 0x632E;
	
	private static short regAddrBd						= (short) 0xFFB0;
	
	private static short regAddrBe						= (short) 0xFFFC;
	private static short regAddrBf						= (short) 0xFFFD;
	private static short regAddrBg						= (short) 0xFFF4;
	private static short regAddrBh						= (short) 0xFFF5;
	private static short regAddrBi						= (short) 0xFFF7;
	
	private static byte bitMaskBj						= (byte) 0;
	private static byte bitMaskBk						= (byte) (1 << 0);
	private static byte bitMaskBl						= (byte) (1 << 1);
	private static byte paramAutoAtrRes					= (byte) (1 << 2);
	private static byte paramAutoRats					= (byte) (1 << 4);
	private static byte bitMaskBo						= (byte) (1 << 5);
	
	private static byte bitMaskBp						= (byte) (1 << 5);
	private static byte bitMaskBq						= (byte) (1 << 6);
	private static byte rfConfigField					= (byte) (1 << 0);
	private static byte bitMaskBt						= (byte) (1 << 1);
	private static byte bitMaskBu						= (byte) (1 << 2);
	private static byte rfConfigRetrySelect				= (byte) (1 << 0) | (1 << 2);
	private static byte bitMaskBw						= (byte) (1 << 1) | (1 << 3);
	private static byte bitMaskBx						= (byte) (1 << 0) | (1 << 1) | (1 << 3);
	private static byte bitMaskBy						= (byte) (1 << 2) | (1 << 3);
	private static byte bitMaskBz						= (byte) (1 << 0) | (1 << 2) | (1 << 3);
	
	/*************************************************************************
	 * Values
	 ************************************************************************/
	private static byte resetValue						= (byte) 0x07;
	/**
	 * Up to 254 data bytes use a normal frame, whose one-byte LEN (data plus TFI) then reaches at
	 * most 255. Up to 264 bytes use an extended frame, and anything larger is rejected in
	 * transmitCommand.
	 */
	private static int  normalFrameLimit				= 254;		// Max data size for normal frames
	private static int  frameOverhead					= 8;
	private static int  extendedFrameLimit				= 264;		// extended limit
	private static int  bitCountL						= 11;
	/**
	 * Outgoing frames carry TFI 0xD4, and readResponse accepts only this value plus one in
	 * replies.
	 */
	private static byte hostToReaderTfi					= (byte) 0xD4;
	private static byte defaultTfi						= (byte) 0x00;
	// Parameters last sent with SetParameters
	private byte lastParams = 0;
	
	/*************************************************************************
	 * Generic
	 ************************************************************************/

	private void clearRegisters() throws NfcException
	{
		// Clears the bits selected by resetValue (0x07, bits 0-2) in regAddrBb and keeps its other
		// bits as read.
		updateRegister(regAddrBb, resetValue, (byte)0);
	}

	// Wakes the chip, logs its firmware version and sets the reader parameters
	protected final void initChip() throws NfcException
	{
		// The ACK frame goes out before the first command. transmitCommand also ends every
		// exchange with one.
		sendWakeUp();

		// Get the firmware Version.
		byte[] data = transmitCommand("GetFirmwareVersion", new byte[] { firmwareVersionCommand });
		if (data[0] == (byte) 0x33)
			logData("PN533 v" + String.format("%1$01X.%2$01X", data[1], data[2]));   // 0x33 identifies a PN533
		else
			logData("Unknown chip");
		// Setup essential parameters of the reader
		byte parameters = (byte) (paramAutoAtrRes | paramAutoRats);
		// parameters is 0x14, made of bit 4 from paramAutoRats and bit 2 from paramAutoAtrRes.
		transmitCommand("SetParameters", new byte[] { setParametersCommand, parameters });
		lastParams = parameters;
		clearRegisters();
	}
	/*************************************************************************
	 * Low level communication section
	 ************************************************************************/
	private void sendWakeUp() throws NfcException
	{		
		// Sends an ACK frame (00 00 FF 00 FF 00)
		byte[] data = new byte[6];
		// The array starts zeroed, so setting bytes 2 and 4 gives the same six-byte pattern that
		// transmitCommand compares ACK replies against.
		data[2] = (byte) 0xFF;
		data[4] = (byte) 0xFF;
		Write(data);
	}
	
	/**
	 * Adds the bytes with byte wraparound and negates the low 8 bits, so the range plus the result
	 * sums to 0 mod 256. D4 02 sums to 0xD6 and gives 0x2A; a zero sum gives 256, which the cast
	 * turns into 0.
	 */
	private static byte checksum(byte[] data, int offset, int length)
	{
		byte checksum = 0;
		for (int i = offset; i < offset + length; i++)
		{
			checksum += data[i];
		}
		// Two's complement of the byte sum
		return (byte) (256 - (checksum & 0xFF));
	}
	
	/**
	 * Parses one normal response frame: preamble, start code, LEN, LCS, TFI, response code, data,
	 * DCS, postamble. Returns only the data bytes, and throws NfcException for an error frame, an
	 * extended frame or any mismatch.
	 */
	private byte[] readResponse(byte commandCode) throws NfcException
	{
		
		byte[] readResponse;
		try
		{
			readResponse = Read();  //读PN533的返回信息
		}
		catch (NfcException e)
		{
			e.printStackTrace();
			// A failed read sends an ACK frame before the exception is rethrown.
			sendWakeUp();
			throw new NfcException("ReadResponse fail", e);
		}
		
		// Check if we have the general header ...
		if (readResponse == null || readResponse.length < 7
				|| readResponse[0] != (byte) 0x00 || readResponse[1] != (byte) 0x00 || readResponse[2] != (byte) 0xFF)
		{
			// Buffers under 7 bytes are rejected here too, since they cannot reach the response
			// code at index 6.
			throw new NfcException("preamble+start code mismatch");
		}
		
		// Check if this is an error or data.
		if (readResponse[3] == (byte) 0x01 && readResponse[4] == (byte) 0xFF)
		{
			// Application Level Error
			throw new NfcException("error code: 0x" + String.format("%1$01X", readResponse[5] & 0x3F));
		}
		else if (readResponse[3] == (byte) 0xFF && readResponse[4] == (byte) 0xFF)
		{
			// Extended Frame
			throw new NfcException("TODO: Extended frame");
		}
		else if (((readResponse[3] + readResponse[4]) & 0xFF) != 0)
		{
			// Length checksum error
			throw new NfcException("Length checksum mismatch");
		}
		// ok, length is ok, lets get on with it ..
		if (readResponse[5] != hostToReaderTfi + 1)
		{
			// hostToReaderTfi + 1 is computed as an int (-44 + 1 = -43), and the byte 0xD5 also
			// reads as -43, so only 0xD5 passes.
			throw new NfcException("TFI Mismatch");
		}
		// verify if the command code matches the expected response
		// Basically the commandCode+1
		if (readResponse[6] != commandCode + 1)
		{
			// commandCode is the first byte of the data that was sent, so GetFirmwareVersion sends
			// 0x02 and must get 0x03 back.
			throw new NfcException("Command Code verification failed");
		}
		// LEN byte: counts TFI, command code and data
		int responseCount = readResponse[3] & 0xFF;
		// LEN counts TFI, response code and data, so it is at least 2. The buffer must also hold
		// the 5 bytes before TFI plus DCS and postamble, so LEN 6 needs at least 13 bytes.
		if (responseCount < 2 || readResponse.length < 5 + responseCount + 2)
		{
			throw new NfcException("Length mismatch");
		}
		// fetch data for checksum ...from TFI to Data (not included checksum)
		
		byte checksum = checksum(readResponse, 5, responseCount);
		// DCS is taken from the second-to-last byte of the buffer and must equal the checksum of
		// TFI through the data.
		if (readResponse[readResponse.length - 2] != checksum)
		{
			throw new NfcException("Data checksum mismatch");
		}
		// For LEN 6 this copies 4 data bytes, starting at index 7.
		byte[] data = new byte[responseCount - 2];  // -1 for TFI, -1 for the response command code
		// data starts after TFI and the response command code
		System.arraycopy(readResponse, 7, data, 0, data.length);
		// Manage postamble here
		if (readResponse[readResponse.length - 1] != 0x00)
		{
			throw new NfcException("postamble Mismatch");
		}
		return data;
	}
	
	/**
	 * Sends one command and returns its response data. data[0] must be the command code, because
	 * readResponse checks the reply code against it. Any NfcException inside is rethrown with the
	 * command name in front.
	 */
	private final byte[] transmitCommand(String commandName, byte[] data) throws NfcException
	{
		try
		{
			// Construct frame
			byte[] frame;
			if (isVerbose()) {
				logData(commandName);
			}

			if (data.length <= normalFrameLimit)
			{
				// Normal frame: preamble, start code 00 FF, LEN, LCS, TFI, data, DCS, postamble,
				// which is 8 bytes of framing. Data {0x02} gives 00 00 FF 02 FE D4 02 2A 00.
				frame = new byte[data.length + 8];
                frame[0] = 0x00;                          // Preamble
				frame[1] = 0x00;                          // Start Code
				frame[2] = (byte) 0xFF;                   // Start Code
				frame[3] = (byte) (data.length + 1);      // Length: TFI + data
				frame[4] = (byte) (256 - frame[3]);       // Length Checksum: LEN + LCS is 0
				frame[5] = hostToReaderTfi;               // TFI, host to reader
				
				System.arraycopy(data, 0, frame, 6, data.length);
				frame[frame.length - 2] = checksum(frame, 5, data.length+1);    // dcs, see checksum
				frame[frame.length - 1] = (byte) 0x00;
			}
			else if ((data.length) <= extendedFrameLimit)     // 264
			{
				// Fill in basic frame information
				frame = new byte[data.length + 11]; // Total Frame Size
				// Extended frame: preamble, 00 FF, the FF FF marker, LEN high and low, LCS, TFI,
				// data, DCS, postamble, which is 11 bytes of framing.
				frame[0] = (byte) 0x00;
				frame[1] = (byte) 0x00;
				frame[2] = (byte) 0xFF; // Start Point
				frame[3] = (byte) 0xFF;
				frame[4] = (byte) 0xFF; // Extended Frame
				// 260 data bytes give LEN 261 = 0x0105, so the high byte is 0x01, the low byte is
				// 0x05 and the length checksum is 256 - 6 = 0xFA.
				frame[5] = (byte) ((data.length + 1) >> 8);
				frame[6] = (byte) ((data.length + 1) & 0xFF);
				frame[7] = (byte) (256 - ((frame[5] + frame[6]) & 0xFF));
				frame[8] = hostToReaderTfi;
				
				System.arraycopy(data, 0, frame, 9, data.length);
				
				frame[frame.length - 2] = checksum(frame, 8, data.length + 1); // dcs
				frame[frame.length - 1] = (byte) 0x00; // end
			}
			else
			{
				// Too much data
				throw new NfcException("WriteCommand fail");
			}
			// Time to send the frame
			Write(frame);   //送指令
            // The PN53x chip should ACK the frame ...
			byte[] ack;
			try
			{
				// The first read after Write must return the six-byte ACK. A failed read sends an
				// ACK frame and aborts the command.
				ack = Read();  //读PN533返回信息
			}
			catch (NfcException e)
			{
				sendWakeUp();
				throw new NfcException("ReadAck fail", e);
			}
			byte[] checkAck = new byte[] { 0x00, 0x00, (byte) 0xFF, 0x00, (byte) 0xFF, 0x00 };
			
			if (!Arrays.equals(checkAck, ack))
			{
                logData("Unexpected PN53x reply!");
                // A reply other than the ACK pattern is logged and answered with the nack frame.
                // The response is still read afterwards.
                byte nackFrame = (byte) 0xFF;
                byte[] nack = new byte[] {0x00, 0x00, nackFrame, nackFrame, 0x00, 0x00};
                Write(nack);
            }
            // Afterwards, we wait for the answer from the nfc chip ...
     		byte[] answer = readResponse(data[0]);
			// Every exchange that gets a valid response ends with an ACK frame.
			sendWakeUp();
			return answer;
		}
		catch (NfcException e)
		{
			// Only the message is kept, such as "GetFirmwareVersion fail, Data checksum mismatch";
			// the caught exception is not attached as the cause.
			throw new NfcException(commandName + " fail, " + e.getMessage());
		}
	}
	/**
	 * Writes value to the register through WriteRegister, splitting the 16-bit address into high
	 * and low bytes. A mask of 0xFF writes value directly. Any other mask first reads the register
	 * and changes only the masked bits. Returns true on status 0 or when no write is needed.
	 */
	private boolean updateRegister(short registerAddress, byte newValueMask, byte value) throws NfcException
	{
		byte[] data = new byte[4];
		data[0] = writeRegisterCommand;   //0x08
		data[1] = (byte) (registerAddress >> 8);
		data[2] = (byte) (registerAddress & 0xFF);
		data[3] = value;
		
		if (newValueMask != (byte) 0xFF)
		{
			// ReadRegister takes the same two address bytes, and its reply is a status byte
			// followed by the register value.
			byte[] ret = transmitCommand("ReadRegister", new byte[] { readRegisterCommand, data[1], data[2] });
			
			// Stays null when the read fails
			Byte currentValue = null;
			if (ret[0] == 0) // if status byte = 0
				currentValue = ret[1]; // register value follows the status byte
			else
				throw new NfcException("ReadRegister status 0x" + String.format("%1$02X", ret[0]));

			// With mask 0x80, value 0x80 and a current value of 0x03, the merged value is 0x83.
			value &= newValueMask; // Clear unmasked bits.
			
			value |= currentValue & (~newValueMask & 0xFF); // Merge unmasked bits from the current value
			
			// An unchanged value skips the WriteRegister exchange entirely.
			if (value == currentValue)
			{
				// No need to update the value.
				return true;
			}
			else
			{
				data[3] = value;
			}
		}
		
		// Reached for mask 0xFF or a changed value. A non-zero status returns false instead of
		// throwing.
		byte[] ret = transmitCommand("WriteRegister", data);
		
		if (ret[0] == 0) // if success (ie: status == 0))
			return true;
		else
			return false;
	}
	
	/**
	 * Sends RFConfiguration with the item byte followed by data. The reply is discarded, so true
	 * comes back whenever no exception is thrown.
	 */
	private boolean setRfConfig(byte item, byte[] data) throws NfcException
	{
		byte[] buffer = new byte[data.length + 2];

		buffer[0] = rfConfigurationCommand;
		buffer[1] = item;
		System.arraycopy(data, 0, buffer, 2, data.length);
		transmitCommand("RFConfiguration", buffer);

		return true;
	}
	
	/**
	 * Deselects with 0x00 as the second byte and reports whether the reply status byte is 0.
	 */
	private boolean sendDeselect()  throws NfcException
	{
		byte[] ret = transmitCommand("InDeselect", new byte[] { inDeselectCommand, 0x00 });
		if (ret[0] == 0) // success
			return true; 
		else
			return false;
	}

	/**
	 * Maps each ReaderOption to register updates or an RF configuration command, and returns true
	 * for every option. AUTO_ISO14443_4, EASY_FRAMING and unlisted options change nothing.
	 */
	@Override
	public final boolean setOption(ReaderOption opt, boolean value) throws NfcException
	{
		byte mask = 0;
		switch (opt)
		{
			case HANDLE_CRC:
				if (value)
					mask = (byte) 0x80;
				// The same mask turns CRC on (bit 7 set) or off in both TxMode and RxMode.
				updateRegister(regAddrTxMode, bitMaskTxCrcEnable, mask);
				updateRegister(regAddrRxMode, bitMaskRxCrcEnable, mask);
				break;
			case HANDLE_PARITY:
				// This case is inverted: the parity-disable bit is set when parity handling is
				// turned off.
				if (!value)
					mask = bitMaskParityDisable;
				updateRegister(regAddrManualRcv, bitMaskParityDisable, mask);
				break;
			case ACTIVATE_FIELD:
				// rfConfigField (0x01) is sent as the configuration item byte.
				setRfConfig(rfConfigField, new byte[] {(byte) (value ? 1 : 0) });
				break;
			case ACTIVATE_CRYPTO1:
				if (value)
					mask = bitMaskCrypto1On;
				updateRegister(regAddrStatus2, bitMaskCrypto1On, mask);
				break;
			case INFINITE_SELECT:
				// true sends 0xFF in all three bytes; false sends 0x00.
				byte v = value ? (byte) 0xFF : (byte) 0x00;
				// rfConfigRetrySelect evaluates to 0x05 and is sent as the item byte, followed by
				// three copies of v.
				setRfConfig(rfConfigRetrySelect, new byte[] {v, v, v });
				break;
			case ACCEPT_INVALID_FRAMES:
				if (value)
					mask = bitMaskRxNoError;
				updateRegister(regAddrRxMode, bitMaskRxNoError, mask);
				break;
			case ACCEPT_MULTIPLE_FRAMES:
				if (value)
					mask = bitMaskRxMultiple;
				updateRegister(regAddrRxMode, bitMaskRxMultiple, mask);
				break;
			case AUTO_ISO14443_4:
				// Nothing to configure
				break;
            case FORCE_ISO14443_A:
                // Only true has an effect. It sets framing bits 0-1 to 00 in TxMode and RxMode and
                // sets bit 6 of TxAuto.
                if (!value) break;
                updateRegister(regAddrTxMode, bitMaskTxFraming, (byte) 0x00);
                updateRegister(regAddrRxMode, bitMaskRxFraming, (byte) 0x00);
                updateRegister(regAddrTxAuto, bitMaskForce100Ask, (byte) 0x40);
                break;
            case FORCE_ISO14443_B:
                if (!value) break;
                // Framing bits 0-1 become 11 in both registers.
                updateRegister(regAddrTxMode, bitMaskTxFraming, (byte) 0x03);
                updateRegister(regAddrRxMode, bitMaskRxFraming, (byte) 0x03);
                break;
            case FORCE_SPEED_106:
                if (!value) break;
                // Speed bits 4-6 become 000 in both registers.
                updateRegister(regAddrTxMode, bitMaskTxSpeed, (byte) 0x00);
                updateRegister(regAddrRxMode, bitMaskRxSpeed, (byte) 0x00);
                break;
            case EASY_FRAMING:
			default:
				break;
		}
		return true;
	}

	/**
	 * Sends an ACK frame, deselects, switches the RF field off, then sends InRelease with 0x00 as
	 * the second byte. Always returns null.
	 */
	@Override
	public final byte[] stopReader()  throws NfcException
	{
		sendWakeUp();
		sendDeselect();
		setOption(ReaderOption.ACTIVATE_FIELD, false);
		transmitCommand("InRelease", new byte[] { inReleaseCommand, 0x00 });
		
		return null;
	}

	/**
	 * Clears bits 0-2 of regAddrBb, then sets bit 4 (0x10) of regAddrBa and keeps its other bits.
	 */
	@Override
	public final boolean startSelect()  throws NfcException
	{
		clearRegisters();
		updateRegister(regAddrBa, bitMaskBL, (byte) 0x10);

		return true;
	}
	
	@Override
	public final boolean deactivateCard()   throws NfcException
	{
		return sendDeselect();
	}

	/**
	 * Asks for at most one passive target (second byte 0x01) using the code brType. Returns null
	 * when the count byte is 0, and otherwise every reply byte after the count.
	 * ISO14443ACard.IdentifyCard skips byte 0 of the buffer it receives and reads ATQA from index
	 * 1.
	 */
	@Override
	public final byte[] sendCommand(byte brType)  throws NfcException
	{
		byte[] ret = transmitCommand("InListPassiveTarget", new byte[] {inListPassiveTargetCommand, 0x01, brType});
		// ret[0] is the number of targets
		if (ret[0] == 0)
			return null;
		else
		{
			byte[] card = new byte[ret.length - 1];
			System.arraycopy(ret, 1, card, 0, ret.length - 1);
			return card;
		}
	}

	/**
	 * Prepends the InDataExchange code and target byte 0x01 to buffer, and returns the response
	 * data that transmitCommand extracts.
	 */
	@Override
	public final byte[] transmitFrame(byte[] buffer)  throws NfcException
	{
		byte[] data = new byte[buffer.length + 2];
		data[0] = inDataExchangeCommand;
		data[1] = (byte) 0x01;
		
		if (buffer != null)
			System.arraycopy(buffer, 0, data, 2, buffer.length);
		
		return transmitCommand("InDataExchange", data);
	}

    /**
     * LOG_CARD comes from NfcReader. The USB Write and Read also use this test to log raw bytes.
     */
    protected final boolean isVerbose() {
        return logVerbosity >= LOG_CARD;
    }
}
