/*
 * Adapts the IReader calls onto abstract reader primitives that each subclass implements. Open
 * maps to openReader, Transmit to transmitFrame and DisConnectCard to deactivateCard. ConnectCard
 * sets a fixed list of reader options, starts selection, polls until a card answers and then
 * builds the card class named by its caller by reflection, checking it against the answer bytes.
 * Close stops the reader before releasing its resources.
 */
package com.elrarex.nfc;

import com.elrarex.ccid.IReader;
import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

/**
 * A abstract reader class used in the reader implementations.
 */
public abstract class NfcReader implements IReader {
    public static int CARD_EVENT_DETECTED = 0x01;
    public static int CARD_EVENT_REMOVED = 0x02;


    public static int LOG_LEVEL_CCID = 0x04;
    public static int MODE_SINGLE = 0x01;
    public static int MODE_MULTIPLE = 0x02;

    protected int timeoutMillis = 2000;

    protected enum ReaderOption {
        HANDLE_CRC, HANDLE_PARITY, ACTIVATE_FIELD, ACTIVATE_CRYPTO1, INFINITE_SELECT, ACCEPT_INVALID_FRAMES, ACCEPT_MULTIPLE_FRAMES, AUTO_ISO14443_4, EASY_FRAMING, FORCE_ISO14443_A, FORCE_ISO14443_B, FORCE_SPEED_106
    }

    /**
     * Finalizer does nothing.
     */
    @Override
    protected final void finalize() {

    }



    @Override
    public void Open() throws NfcException {
        openReader();
    }

    @Override
    public void Close() {
        // A failure to stop is swallowed so that releaseResources still runs on every Close.
        try {
            stopReader();
        } catch (NfcException e) {
            // do nothing
        }
        releaseResources();
    }


    protected final void logBytes(String message, byte[] bytes) {
        String text = "";
        for (byte b : bytes) {
            // Each byte becomes two uppercase hex digits with a prefix and a trailing space, so
            // bytes {0x0A, -1} give "0x0A 0xFF ".
            text += "0x" + String.format("%1$02X", b) + " ";
        }
        logData(message + text);
    }


    public abstract void openReader() throws NfcException;

    public abstract void releaseResources();


    public abstract boolean startSelect() throws NfcException;

    public abstract byte[] stopReader() throws NfcException;

    public abstract byte[] transmitFrame(byte[] df) throws NfcException;

    public abstract boolean deactivateCard() throws NfcException;
    public abstract boolean setOption(ReaderOption option, boolean activate) throws NfcException;

    public abstract byte[] sendCommand(byte sendByte) throws NfcException;



    /**
     * Returns at once; ConnectCard finds a card by polling instead of waiting here.
     */
    @Override
    public void WaitCardEvent(int event) throws SCException {
    }

    @Override
    public final byte[] Transmit(byte[] df) throws SCException {
        return transmitFrame(df);
    }

    // Polls until a card answers, waiting 500 ms between attempts.
    private byte[] pollCard(byte[] initData) throws NfcException {
        // The inner loop covers index 0 only, so just initData[0] is sent each round. The method
        // returns only with a reply whose first byte is non-zero; otherwise it retries forever,
        // and only an exception from sendCommand or an interrupted sleep ends it.
        while (true) {
            for (int index = 0; index <= 0; index++) {
                byte[] atrBuffer = sendCommand(initData[index]);
                if (atrBuffer != null && atrBuffer[0] != 0)
                    return atrBuffer;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new NfcException("ListCards sleep fail", e);
            }
        }
    }

    @Override
    public final Card ConnectCard(String cardClassName, byte c) throws NfcException {


        // The field is switched off before it is switched on, so every connect starts from a
        // freshly activated field.
        setOption(ReaderOption.ACTIVATE_FIELD, false);
        setOption(ReaderOption.ACTIVATE_FIELD, true);
        setOption(ReaderOption.INFINITE_SELECT, true);
        setOption(ReaderOption.AUTO_ISO14443_4, true);
        setOption(ReaderOption.FORCE_ISO14443_A, true);
        setOption(ReaderOption.FORCE_SPEED_106, true);
        setOption(ReaderOption.ACCEPT_INVALID_FRAMES, false);
        setOption(ReaderOption.ACCEPT_MULTIPLE_FRAMES, false);

        setOption(ReaderOption.HANDLE_CRC, true);
        setOption(ReaderOption.HANDLE_PARITY, true);
        setOption(ReaderOption.EASY_FRAMING, true);

        setOption(ReaderOption.ACTIVATE_CRYPTO1, false);

        // INFINITE_SELECT is on only for this startSelect call and is cleared before polling
        // starts.
        startSelect();
        setOption(ReaderOption.INFINITE_SELECT, false);

        // The single zero byte is the command sent on each polling attempt.
        byte[] atrBuffer = pollCard(new byte[1]);

        Card card;
        // The class needs an accessible no-argument constructor; each reflection failure is
        // wrapped in an NfcException that keeps its cause.
        try {
            // load new card instance
            card = (Card) Class.forName(cardClassName).newInstance();

        } catch (ClassNotFoundException e) {
            throw new NfcException("class not found", e);
        } catch (InstantiationException e) {
            throw new NfcException("instantiation fail", e);
        } catch (IllegalAccessException e) {
            throw new NfcException("illegal access", e);
        }
        // The card is attached to this reader before IdentifyCard checks the polled answer bytes;
        // a false result throws instead of returning the card.
        card.AttachReader(this);
        if (!card.IdentifyCard(atrBuffer))
            throw new NfcException("this card is not " + cardClassName);
        return card;
    }

    /**
     * Disconnect card.
     */
    @Override
    public final void DisConnectCard() throws NfcException {
        deactivateCard();
    }
}
