/*
 * Turns server timestamps given in seconds into display text: a relative age, a today or yesterday
 * label for chat, or a plain pattern. Each method multiplies by 1000 to get Java milliseconds.
 * Each call builds fresh SimpleDateFormat objects that use the default time zone and locale.
 */
package com.raltevo.administrator.siliao.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Com.raltevo.administrator.siliao.utils
 * DateUtils
 * 时间辅助类
 */

public class DateUtils {

    /**
     * 该方法用来把某个时间点转换成日期格式字符串（几分钟前， 几小时前，几天前）
     *
     * @param timestamp 时间戳
     * @return 日期格式字符串
     */
    public static String formatRelativeTime(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd");
        Long a = new Date().getTime();// 当前时间戳

        // The timestamp is in seconds, so it is scaled to milliseconds before subtracting. For
        // example, a point 7200 s ago gives 7,200,000 ms, so now is 7200 and min_ago is 120, and
        // the hour branch returns "2小时前".
        Long seconds_ago = a - timestamp * 1000;
        Long now = seconds_ago / 1000;
        Long min_ago = now / 60;
        min_ago = (a - timestamp * 1000) / 1000 / 60;

        // Any age under a minute shows as one minute ago, and so does a timestamp in the future,
        // because the difference is negative. Ages up to 30 whole days, inclusive, give a day
        // count. At 31 days or more the code falls through to the yyyy/MM/dd date.
        if (now < 60)
            return "1分钟前";
        else if (min_ago < 60)
            return min_ago + "分钟前";
        else if (min_ago / 60 < 24)
            return min_ago / 60 + "小时前";
        else if (min_ago / 60 / 24 <= 30)
            return min_ago / 60 / 24 + "天前";

        return simpleDateFormat.format(new Date(1000L * timestamp + 0));
    }

    /**
     * 该方法用于格式化Timestamp时间：
     * ①今天的时间显示为"今天 HH:mm"
     * ②同月的前一天显示为"昨天 HH:mm"
     * ③其他的使用指定的时间格式
     *
     * @param timestamp 服务器返回的时间戳
     * @param format    时间格式
     * @return 返回格式化后的时间
     */
    public static String formatChatTime(long timestamp, String format) {

        // 定义显示的时间格式
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat(format);

        // Year, month and day are extracted as separate strings for both times so they can be
        // compared field by field.
        String[] formatStr = new String[]{"yyyy", "MM", "dd"};

        List<String> str = new ArrayList<String>();
        List<String> cur = new ArrayList<String>();

        Long now = new Date().getTime();// 当前时间戳

        // 判断是否是当天的
        // 定义提取年月日的格式
        for (int i = 0; i < formatStr.length; i++) {
            SimpleDateFormat sdf3 = new SimpleDateFormat(formatStr[i]);
            SimpleDateFormat sdf4 = new SimpleDateFormat(formatStr[i]);
            str.add(sdf3.format(new Date(1000L * timestamp + 0)));
            cur.add(sdf4.format(new Date(now + 0)));
        }

        // 判断
        if (str.get(0).equals(cur.get(0)) && str.get(1).equals(cur.get(1))) {
            if (str.get(2).equals(cur.get(2))) {
                return "今天 " + sdf1.format(new Date(1000L * timestamp + 0));
            } else if (Integer.parseInt(str.get(2)) + 1 == Integer.parseInt(cur
                    .get(2))) {
                return "昨天 " + sdf1.format(new Date(1000L * timestamp + 0));
            }
        }
        return sdf2.format(new Date(1000L * timestamp + 0));
    }

    /**
     * 该方法用来格式化服务器返回的时间戳到指定的时间格式
     *
     * @param timestamp 指定的时间戳
     * @param format    时间格式
     * @return 返回回来的格式化时间
     */
    public static String formatTime(long timestamp, String format) {
        // 定义显示的时间格式
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // DateFormat.format accepts a Number and treats it as epoch milliseconds.
        return sdf.format(1000L * timestamp);
    }
}
