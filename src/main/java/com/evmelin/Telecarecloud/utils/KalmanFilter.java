package com.evmelin.Telecarecloud.utils;

/**
 * A one-dimensional Kalman filter that smooths ECG samples: each Push gives the estimate after
 * that sample. Keeps its state between calls; a new instance starts afresh.
 */
public class KalmanFilter {
    /** Process noise and measurement noise (mV^2). */
    private final float q;
    private final float r;
    private float estimate;
    private float error = 1f;
    private boolean started = false;

    public KalmanFilter() {
        this(0.05f, 0.5f);
    }

    public KalmanFilter(float processNoise, float measurementNoise) {
        q = processNoise;
        r = measurementNoise;
    }

    public float Push(float value) {
        if (!started) {
            started = true;
            estimate = value;
            return estimate;
        }
        error += q;
        float gain = error / (error + r);
        estimate += gain * (value - estimate);
        error *= (1 - gain);
        return estimate;
    }
}
