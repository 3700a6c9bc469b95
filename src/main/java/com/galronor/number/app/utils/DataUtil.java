/*
 * Maps the sport, goal-condition and category strings used across the app to checks, units,
 * week-day names and icon resources, and formats numbers, durations and step counts for display.
 * getCircleResByType falls back on getResByType for the three recordable sports, and
 * getDataByNumber reuses getMaxTwoZero, so both share one rounding rule. getRank combines weekly
 * totals into a score and picks a tier with its icon.
 */
package com.galronor.number.app.utils;

import com.okex.runner.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 显示与分类规则：运动方式、达标条件、单位、图标和数字的格式
 */
public class DataUtil {

    /**
     * Indexed by day number minus one, so index 0 is the Monday name; getWeekForIndex and
     * DateUtils.getWeekDay rely on this Monday-first order.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 是否可记录的运动方式：徒步、跑步、骑行
     */
    public static boolean isRun(String type) {
        // Putting the constant first makes a null type give false instead of throwing; the other
        // checks below follow the same pattern.
        return "徒步".equals(type) || "跑步".equals(type) || "骑行".equals(type);
    }

    /**
     * 达标条件是否为步数
     */
    public static boolean isWalk(String condition) {
        return "步数".equals(condition);
    }

    /**
     * 达标条件是否为时间
     */
    public static boolean isTime(String condition) {
        return "时间".equals(condition);
    }

    /**
     * 达标条件是否为距离
     */
    public static boolean isJl(String condition) {
        return "距离".equals(condition);
    }

    /**
     * 条件的单位：步数→步，时间→秒，距离→公里，其他文字本身就是单位
     */
    public static String getDw(String condition) {
        if (isWalk(condition)) {
            return "步";
        } else if (isTime(condition)) {
            return "秒";
        } else if (isJl(condition)) {
            return "公里";
        }
        // Any other condition, including null, comes back unchanged.
        return condition;
    }

    /**
     * 1 到 7 对应 "周一" 到 "周日"，其他为空
     */
    public static String getWeekForIndex(int index) {
        // The range check turns 0 or 8 into an empty string instead of an
        // ArrayIndexOutOfBoundsException; 7 reads WEEK[6].
        return index >= 1 && index <= 7 ? WEEK[index - 1] : "";
    }

    /**
     * 目标类型的图标，没有时为 0
     */
    public static int getCircleResByType(String type) {
        // The three sports use their own tag icons, and the two non-sport categories share the
        // default tag; callers must treat 0 as no icon.
        if (isRun(type)) {
            return getResByType(type);
        } else if ("运动健身".equals(type) || "健康饮食".equals(type)) {
            return R.mipmap.ico_tag_default;
        }
        return 0;
    }

    /**
     * 运动方式的图标，没有时为 0
     */
    public static int getResByType(String type) {
        if ("徒步".equals(type)) {
            return R.mipmap.ico_tag_walk;
        } else if ("跑步".equals(type)) {
            return R.mipmap.ico_tag_jl;
        } else if ("骑行".equals(type)) {
            return R.mipmap.ico_tag_time;
        }
        return 0;
    }

    /**
     * 最多两位小数（四舍五入），去掉末尾的 0：1.005 → "1.01"，2.50 → "2.5"，3.0 → "3"
     */
    public static String getMaxTwoZero(double number) {
        // Going through String.valueOf keeps the double's shortest decimal text, so 1.005 rounds
        // up to 1.01, while new BigDecimal(1.005) would carry 1.00499… and round down.
        // toPlainString avoids the scientific form that stripTrailingZeros can give, such as 1E+2
        // for 100.
        return new BigDecimal(String.valueOf(number)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 去掉小数末尾的 0 和小数点："5.0" → "5"，"5.50" → "5.5"，整数不变
     */
    public static String subZeroAndDot(String number) {
        // Requiring the dot after position 0 leaves text like ".50" as it is, and skipping
        // dot-free text keeps "100" from losing its zeros; a null number throws
        // NullPointerException.
        if (number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }

    /**
     * 秒数转时钟文字 HH:MM:SS：3725 → "01:02:05"
     */
    public static String getTime(long seconds) {
        // Hours are not capped at 24: 90000 seconds gives "25:00:00". Locale.US keeps ASCII digits
        // whatever the device locale.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒数转时钟文字，不足一小时不显示小时：125 → "02:05"，3725 → "01:02:05"
     */
    public static String getTimeNo(long seconds) {
        // 3599 gives "59:59", while 3600 switches to "01:00:00".
        if (seconds < 3600) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return getTime(seconds);
    }

    /**
     * 步数的显示：一万以下原样，一万及以上以万为单位：8000 → "8000"，12345 → "1.23万"
     */
    public static String getDataByNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Dividing by 10000.0 keeps the fraction: 12345 becomes 1.2345 and then "1.23"; 10000
        // gives "1万" because trailing zeros are stripped.
        return getMaxTwoZero(number / 10000.0) + "万";
    }

    /**
     * 段位规则（我的、我的成就共用）：
     * 积分 = 目标数 × 10 + 本周公里数 × 10 + 本周运动小时数 × 20 + 本周步数 / 1000；
     * 积分低于 50 为青铜，低于 150 白银，低于 300 黄金，低于 500 铂金，500 及以上钻石。
     * 例：3 个目标、本周 10 公里、2 小时、15000 步 → 30 + 100 + 40 + 15 = 185 分，黄金
     *
     * @param aimsNumber 目标数量
     * @param weekPath   本周公里数
     * @param weekTime   本周运动时间（秒）
     * @param weekWalk   本周步数
     */
    public static Rank getRank(long aimsNumber, double weekPath, long weekTime, long weekWalk) {
        // weekTime is in seconds, so dividing by 3600.0 gives hours without integer truncation;
        // the walk term likewise divides by 1000.0, so 500 steps still adds 0.5.
        double score = aimsNumber * 10 + weekPath * 10 + weekTime / 3600.0 * 20 + weekWalk / 1000.0;
        // Each bound is exclusive: a score of exactly 50 is 白银 and exactly 500 is 钻石.
        if (score < 50) {
            return new Rank(R.mipmap.ic_rank_bronze, "青铜", score);
        } else if (score < 150) {
            return new Rank(R.mipmap.ic_rank_silver, "白银", score);
        } else if (score < 300) {
            return new Rank(R.mipmap.ic_rank_gold, "黄金", score);
        } else if (score < 500) {
            return new Rank(R.mipmap.ic_rank_platinum, "铂金", score);
        }
        return new Rank(R.mipmap.ic_rank_diamond, "钻石", score);
    }

    /**
     * 段位：图标、名称和积分
     */
    public static class Rank {
        public final int icon;
        public final String name;
        /**
         * The unrounded score, kept so callers can format it themselves.
         */
        public final double score;

        public Rank(int icon, String name, double score) {
            this.icon = icon;
            this.name = name;
            this.score = score;
        }
    }
}
