/*
 * Compares dotted numeric version strings segment by segment.
 */
package com.galredor.jx.util;

public class VersionUtils {

    /**
     * 按点分段逐段比较版本号，如 "1.2.10" 与 "1.3"，缺少的段按 0 计。
     *
     * @return 1 表示 serverVersion 比 localVersion 新，-1 表示 localVersion 更新，
     * 相同或任一版本号为空、无法解析时返回 0
     */
    public static int compareVersions(String localVersion, String serverVersion) {
        if (localVersion == null || serverVersion == null) {
            return 0;
        }
        String[] local = localVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        try {
            // With local "1.2.10" and server "1.3", segment 0 is 1 and 1, and in segment 1 server
            // 3 beats local 2, so the result is 1. "1.2" and "1.2.0" give 0.
            for (int i = 0; i < Math.max(local.length, server.length); i++) {
                int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
                int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
                if (s > l) {
                    return 1;
                } else if (s < l) {
                    return -1;
                }
            }
        } catch (NumberFormatException e) {
            // An empty or non-numeric segment, as in "1.a" or "", makes parseInt throw and the
            // result 0.
            return 0;
        }
        return 0;
    }
}
