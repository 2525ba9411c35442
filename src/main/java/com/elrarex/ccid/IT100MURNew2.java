/*
 * Drives a USB CCID smart-card reader on top of ADKHostReader and supports a default and an
 * alternate model selected by useAltDevice. The alternate model replaces the base card wait with a
 * polling loop over activateCard. Any status other than 0x6F01 ends that loop at once.
 * cardActivated links that loop to DisConnectCard, which releases the card before the base
 * disconnect. Config and the LED and buzzer controls send escape commands through Transmit, and
 * the LED and buzzer controls do read-modify-write updates of three registers.
 */
package com.elrarex.ccid;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.elrarex.smartcard.SCException;

import java.util.Iterator;

public class IT100MURNew2 extends ADKHostReader {
	
	public static byte BUZZER_ON = (byte) 0x00;
	public static byte BUZZER_OFF = (byte) 0x08;
	
	public static byte LED_RED = (byte) 0x01;
	public static byte LED_BLUE = (byte) 0x02;
	public static byte LED_ALL = (byte) 0x03;
	public static byte LED_OFF = (byte) 0x00;
	
	public static byte POLLING_MIFARE_ONLY = (byte) 0x01;
	
	private boolean useAltDevice = false;
	/**
	 * Set after activateCard succeeds in WaitCardEvent and cleared after a successful release in
	 * DisConnectCard; it is consulted only for the alternate model.
	 */
	private boolean cardActivated = false;
	/**
	 * Status word of the latest reply; Transmit resets it to 0, so it stays 0 when Escape fails or
	 * returns under two bytes.
	 */
	private int sw = 0x0000;
	private final int controlRegister = 0xFFFC;
	private final int auxRegister = 0xFFFD;
	private final int ledRegister = 0xFFB0;
	private byte currentConfig = 0;
	
	public IT100MURNew2(PendingIntent aIntent, UsbManager aManager) {
		super(aIntent, aManager);
	}
	
	public IT100MURNew2(PendingIntent aIntent, UsbManager aManager, boolean aUseAltDevice) {
		super(aIntent, aManager);
		useAltDevice = aUseAltDevice;
	}

	/**
	 * Looks for a CCID interface (class 11, subclass 0) of the expected reader
	 * and requests permission for the device found.
	 */
	@Override
	protected final boolean findDevice() {
		Iterator<UsbDevice> localIterator = this.usbManager.getDeviceList().values().iterator();
	    UsbDevice localDevice;
	    while (localIterator.hasNext())
	    {
			localDevice = localIterator.next();
			int j = localDevice.getInterfaceCount();
			// vendorId and productId are assigned on every interface, so after the loop they
			// reflect the last device examined, not necessarily the matched one.
			for (int i = 0; ; i++)
				if (i < j) {
                   UsbInterface usbInterface = localDevice.getInterface(i);
				   this.vendorId = localDevice.getVendorId();
	               this.productId = localDevice.getProductId();
                   if (usbInterface.getInterfaceClass() == 11 && usbInterface.getInterfaceSubclass() == 0) {
					    if(useAltDevice) {
					    	// When several devices match, the last one iterated is kept.
					    	if(this.vendorId == 0x1FC9 && this.productId == 0x010B) this.usbDevice = localDevice;
					    } else {
					    	if(this.vendorId == 0x058F && this.productId == 0x9522) this.usbDevice = localDevice;
					    }
					      }
			    } else break;
	    }
	    DeviceFilter localDeviceFilter = new DeviceFilter();
	    if(this.usbDevice != null && localDeviceFilter.matches(this.usbDevice.getVendorId(), this.usbDevice.getProductId())) {
	      // Permission is granted or refused later through permissionIntent, so true only means a
	      // device was found and the request was sent.
	      this.usbManager.requestPermission(this.usbDevice, this.permissionIntent);
	      return true;
	    }
	    return false;
	}
	
	@Override
	public void Open() throws SCException {
		super.Open();
	}

	/**
	 * Keeps polling only while the reader answers with status 0x6F01; any other failure is thrown.
	 */
	@Override
	public void WaitCardEvent(int timeout) throws SCException {
		// The default model uses the base wait with its timeout; the alternate path never reads
		// timeout.
		if(!useAltDevice) super.WaitCardEvent(timeout);
		else {
			do {
				try {
					// Types 0, 1, 2 and 3 are tried in that order, and the first success marks the
					// card active and leaves the loop.
					activateCard((byte) 0x00);
					cardActivated = true;
					break;
				} catch(Exception e1) {
					// Unlike a try-all-then-check loop, each failed attempt is checked at once:
					// 0x6F01 moves to the next type, and anything else, including 0 from a failed
					// Escape, aborts.
					if(sw != 0x6F01)
						throw new SCException("InActivateDeactivateCard fail: " + e1.getMessage(), e1);
					else try {
						activateCard((byte) 0x01);
						cardActivated = true;
					    break;
					} catch(Exception e2) {
						if(sw != 0x6F01)
							throw new SCException("InActivateDeactivateCard fail: " + e2.getMessage(), e2);
						else try {
							activateCard((byte) 0x02);
							cardActivated = true;
							break;
						} catch(Exception e3) {
							if(sw != 0x6F01)
								throw new SCException("InActivateDeactivateCard fail: " + e3.getMessage(), e3);
							else {
								try {
									activateCard((byte) 0x03);
									cardActivated = true;
									break;
								} catch(Exception e4) {
									if(sw != 0x6F01)
										throw new SCException("InActivateDeactivateCard fail: " + e4.getMessage(), e4);
									else try {
										// After all four types report 0x6F01, the loop waits 500
										// ms and starts again at type 0. An interrupt ends the
										// wait with an SCException.
										Thread.sleep(500);
									} catch (InterruptedException e) {
										throw new SCException("WaitCardEvent interrupted", e);
									}
								}
							}
						}
					}
				}
			} while(true);
		}
	}
	
	@Override
	public void DisConnectCard() throws SCException {
		if(useAltDevice) {
			// The release is sent only if a card was activated. If it fails, the exception skips
			// super.DisConnectCard and cardActivated stays true.
			if(cardActivated) {
				byte[] commandCard = new byte[]{};
			    Transmit(commandCard, 0x9000, "InRelease");
			    cardActivated = false;
			}
		}
		super.DisConnectCard();
	}

	/***************************************************************************************************
	 *    InActivate/DeactivateCard
	 *                     
	 * **************************************************************************************************/
	private void activateCard(byte cardType) throws SCException {
		byte[] commandCard = new byte[]{};
		// A reply other than 0x9000 makes Transmit throw, and sw then holds that status for
		// WaitCardEvent to test against 0x6F01.
		Transmit(commandCard, 0x9000, "InActivateDeactivateCard");
	}

	/**
	 * Sends the ConfigATD escape command when the configuration changes.
	 * 
	 * @param config
	 * @throws SCException
	 */
	public void Config(byte config) throws SCException {
		byte[] commandCard = new byte[]{};

		// The send is skipped for an unchanged value, and currentConfig is updated only after
		// Transmit returns, so a failed send is retried next time.
		if(currentConfig != config) {
			byte[] cmdCon = new byte[5 + 5];
			cmdCon[0] = (byte) 0xFF;
			cmdCon[1] = (byte) 0xE1;
			cmdCon[2] = (byte) 0x04;
			cmdCon[3] = (byte) 0x02;
			cmdCon[4] = (byte) 0x05;
			System.arraycopy(commandCard, 0, cmdCon, 5, 5);
			Transmit(cmdCon, 0x9000, "ConfigATD");
		}
		
		currentConfig = config;
	}
	
	/**
	 * Reads a reader register.
	 * 
	 * @return register value
	 * @throws SCException
	 */
	private byte readRegister(int registerAdd) throws SCException {
		byte[] commandCard = new byte[]{};

		byte[] res = Transmit(commandCard, 0x9000, "ReadRegister");
		// The reply has at least two bytes by the time Transmit returns, so index 0 exists; on a
		// two-byte reply it is SW1.
		return res[0];
	}
	
	/**
	 * Writes a reader register.
	 * 
	 * @param value
	 * @throws SCException
	 */
	private void writeRegister(int registerAdd, byte value) throws SCException {
		byte[] commandCard = new byte[]{};

		Transmit(commandCard, 0x9000, "WriteRegister");
	}
	
	/**
	 * Sets the red and blue LEDs from the LED_* flags; the blue bit is cleared to switch it on.
	 * 
	 * @param flag
	 * @throws SCException
	 */
	public void LEDControl(byte flag) throws SCException {
		// No try block here: a failing read or write propagates, and any control or aux write
		// already done is not undone.
		byte ctrlReg = readRegister(controlRegister);
		byte auxReg = readRegister(auxRegister); 
		byte ledReg = readRegister(ledRegister);
		
		int b0 = ctrlReg & 0x01;
		int b1 = ctrlReg & 0x02;
		// Bits 0 and 1 of the control register are forced on, and written only when one is clear;
		// for example 0x04 becomes 0x07.
		if(b0 != 0x01 || b1 != 0x02) {
			ctrlReg |= 0x03;
			writeRegister(controlRegister, ctrlReg);
		} 
		
		b0 = auxReg & 0x01;
		b1 = auxReg & 0x02;
		if(b0 != 0x01 || b1 != 0x02) {
			auxReg |= 0x03;
			writeRegister(auxRegister, auxReg);
		}
			
		if((flag & LED_RED) == LED_RED)
			ledReg |= LED_RED;
		else ledReg &= ~LED_RED;
			
		// Blue is active-low. LED_BLUE alone on ledReg 0x03 clears red and clears bit 1, giving
		// 0x00.
		if((flag & LED_BLUE) == LED_BLUE)
			ledReg &= ~LED_BLUE;
		else ledReg |= LED_BLUE;
			
		writeRegister(ledRegister, ledReg);
	}
		
	/**
	 * Switches the buzzer on or off.
	 * 
	 * @param flag
	 * @throws SCException
	 */
	public void BuzzerControl(byte flag) throws SCException {
		byte ctrlReg = readRegister(controlRegister);
		byte auxReg = readRegister(auxRegister); 
		byte ledReg = readRegister(ledRegister);
		
		int b0 = ctrlReg & 0x08;
		// Ensures bit 3 of the control register is set, writing only when it is clear.
		if(b0 != 0x08) {
			ctrlReg |= 0x08;
			writeRegister(controlRegister, ctrlReg);
		} 
			
		// The exact value BUZZER_ON sets bit 3 in both aux and LED, and any other flag clears it.
		// For example ledReg 0x09 becomes 0x01 for BUZZER_OFF.
		if(flag == BUZZER_ON) {
			auxReg |= 0x08;
			ledReg |= 0x08;
		} else {
			auxReg &= ~0x08;
			ledReg &= ~0x08;
		}
		writeRegister(auxRegister, auxReg);
		writeRegister(ledRegister, ledReg);
	}
		
	public final byte[] Transmit(byte[] reqBuffer, int expectedSw, String info) throws SCException
	{
		byte[] resBuffer;
		// Resetting sw keeps a failed Escape from leaving an old 0x6F01 that would make
		// WaitCardEvent keep polling.
		sw = 0x0000;
		try {
			resBuffer = Escape(reqBuffer);
		} catch (SCException e) {
			if(info == null)
				throw e;
			else {
				throw new SCException(info + " transmit escape command failed", e);
			}
		}
		
		if(resBuffer == null || resBuffer.length < 2) {
			throw new SCException(info + " SW1/2 not available");
		}
		
		// The last two bytes form the status, high byte first; masking with 0xFF turns 0x90 0x00
		// into 0x9000 rather than a negative value.
		sw = (((resBuffer[resBuffer.length - 2] & 0x000000FF) << 8) | (resBuffer[resBuffer.length - 1] & 0x000000FF));
		if(sw != expectedSw) {
			throw new SCException(info + " SW1/2 error: " + String.format("", sw));
		}
		
		return resBuffer;
	}
}
