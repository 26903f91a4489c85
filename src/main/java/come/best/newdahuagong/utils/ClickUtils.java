package come.best.newdahuagong.utils;

/**
 * 防止重复点击
 */
public class ClickUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when the last accepted click was at least MIN_DELAY_TIME ms ago; the click is then
     * accepted and its time kept. Callers go on only when this returns true.
     */
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
