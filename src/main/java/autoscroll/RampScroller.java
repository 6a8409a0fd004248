package autoscroll;

// Ramps the scroll speed up after start and down after a stop request.
public final class RampScroller {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float targetVelocity;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;

    // 0 to 0.5 while ramping up, then from 0.5 (1 - stopValue) up to 1 after the stop.
    public float getValueAt(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        if (stopTime < 0L || now < stopTime) {
            return 0.5F * clamp((now - startTime) / (float) rampUpDuration);
        }
        return 1.0F - stopValue + stopValue * clamp((now - stopTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
