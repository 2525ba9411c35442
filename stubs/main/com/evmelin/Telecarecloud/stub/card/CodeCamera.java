/*
 * Stand-in for the camera pointed at a printed code, which can't be had here: makes the preview
 * frames (NV21, as the camera delivers them) that show a QR code holding the text given to it,
 * centred on a white background. The host side (a test) hands them to the opened camera's
 * preview callback.
 */
package com.evmelin.Telecarecloud.stub.card;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public final class CodeCamera {
    private CodeCamera() {
    }

    /** One preview frame of width x height showing a QR code of text. */
    public static byte[] qrFrame(String text, int width, int height) {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0x10;
                }
            }
        }
        return frame;
    }
}
