/*
 * Holds the send-range that ConfigLoader writes and VisibilityChecker reads.
 */
package xuan.cat.PreventEntityPerspectiveCheating;

public class Settings {
    /**
     * 距离此距离内的实体或玩家才会检查
     */
    public static int sendRange;
}
