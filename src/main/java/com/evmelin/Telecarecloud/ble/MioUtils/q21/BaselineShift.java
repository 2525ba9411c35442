package com.evmelin.Telecarecloud.ble.MioUtils.q21;

/**
 * Moving windows over ECG samples at a sample rate: Push removes the baseline (the mean of the
 * last window samples) from each sample; PushGian1o4 gives the mean of the last window samples (a
 * moving average, e.g. over 4). Keeps its window between calls; Reset empties it.
 */
public class BaselineShift {
    private final int sampleRate;
    private final float[] window;
    private int count = 0;
    private int next = 0;
    private double sum = 0;

    public BaselineShift(int sampleRate, int windowSize) {
        this.sampleRate = sampleRate;
        this.window = new float[Math.max(1, windowSize)];
    }

    public int getSampleRate() {
        return sampleRate;
    }

    private void add(float x) {
        if (count == window.length) {
            sum -= window[next];
        } else {
            count++;
        }
        window[next] = x;
        sum += x;
        next = (next + 1) % window.length;
    }

    public float Push(float x) {
        add(x);
        return (float) (x - sum / count);
    }

    public float PushGian1o4(float x) {
        add(x);
        return (float) (sum / count);
    }

    public void Reset() {
        count = 0;
        next = 0;
        sum = 0;
    }
}
