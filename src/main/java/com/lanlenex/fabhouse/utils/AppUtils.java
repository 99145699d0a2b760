package com.lanlenex.fabhouse.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date display and small helpers. Server dates are ISO strings ("2021-05-04T18:30:00+02:00" or
 * "2021-05-04"); like the rest of the app (substring(11,16) for times) they are read as the
 * server's wall-clock time, ignoring the offset.
 */
public class AppUtils {

    private static final Pattern RGB_PATTERN =
            Pattern.compile("rgba?\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*(,[^)]*)?\\)");

    /**
     * Full date, e.g. "May 04, 2021" in English, "04 mai 2021" in French; "" when unreadable.
     */
    public static String strinToDate(String date, Context context) {
        Date parsed = parseDay(date);
        if (parsed == null) return "";
        Locale locale = new Locale(LocaleHelper.getLanguage(context));
        String pattern = "fr".equals(locale.getLanguage()) ? "dd MMMM yyyy" : "MMMM dd, yyyy";
        return new SimpleDateFormat(pattern, locale).format(parsed);
    }

    /**
     * Tab title for a "yyyy-MM-dd" day, e.g. "Tue 04 May"; equal days give equal titles.
     */
    public static String strinToDateShort(String date) {
        Date parsed = parseDay(date);
        if (parsed == null) return date == null ? "" : date;
        return new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(parsed);
    }

    /**
     * HTML date with the day's suffix, e.g. "May 4<sup>th</sup> 2021" / "4 mai 2021".
     */
    public static String stringToDateFormat(String date, Context context) {
        Date parsed = parseDay(date);
        if (parsed == null) return "";
        return dayWithSuffix(parsed, context) + " " + new SimpleDateFormat("yyyy", Locale.US).format(parsed);
    }

    /**
     * HTML span of an event: one date when it starts and ends on the same day, else
     * "May 4<sup>th</sup> - May 6<sup>th</sup> 2021".
     */
    public static String dateEventFormater(String start, String end, Context context) {
        Date startDay = parseDay(start);
        Date endDay = parseDay(end);
        if (startDay == null) return "";
        if (endDay == null || endDay.equals(startDay)) return stringToDateFormat(start, context);
        return dayWithSuffix(startDay, context) + " - " + stringToDateFormat(end, context);
    }

    /**
     * True once the given date (and time, when it has one) is reached.
     */
    public static boolean dateTimeIsCome(String date) {
        Date parsed = parse(date, "yyyy-MM-dd'T'HH:mm:ss", 19);
        if (parsed == null) parsed = parseDay(date);
        return parsed != null && !new Date().before(parsed);
    }

    /**
     * Whole days from the given day to today: negative before it, 0 on the day itself.
     */
    public static long getCountOfDays(String date) {
        Date parsed = parseDay(date);
        if (parsed == null) return 0;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return Math.round((today.getTimeInMillis() - parsed.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Ordinal suffix as HTML: st/nd/rd/th in English, "er" for the 1st in French, else nothing.
     */
    public static String getDayOfMonthSuffix(int day, Context context) {
        if ("fr".equals(LocaleHelper.getLanguage(context))) {
            return day == 1 ? "<sup>er</sup>" : "";
        }
        String suffix;
        if (day >= 11 && day <= 13) {
            suffix = "th";
        } else {
            switch (day % 10) {
                case 1: suffix = "st"; break;
                case 2: suffix = "nd"; break;
                case 3: suffix = "rd"; break;
                default: suffix = "th";
            }
        }
        return "<sup>" + suffix + "</sup>";
    }

    /**
     * Rewrites CSS "rgb(r, g, b)" (and rgba) colours as "#rrggbb", which the HTML view understands.
     */
    public static String replaceRGBColorsWithHex(String html) {
        if (html == null) return null;
        Matcher matcher = RGB_PATTERN.matcher(html);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String hex = String.format(Locale.US, "#%02x%02x%02x",
                    Math.min(255, Integer.parseInt(matcher.group(1))),
                    Math.min(255, Integer.parseInt(matcher.group(2))),
                    Math.min(255, Integer.parseInt(matcher.group(3))));
            matcher.appendReplacement(result, hex);
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Opens a mail app on a new message to the address; does nothing when none is installed.
     */
    public static void sendMailTo(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.i("AppUtils", "no mail app for " + address);
        }
    }

    private static String dayWithSuffix(Date date, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Locale locale = new Locale(LocaleHelper.getLanguage(context));
        String month = new SimpleDateFormat("MMMM", locale).format(date);
        if ("fr".equals(locale.getLanguage())) {
            return day + getDayOfMonthSuffix(day, context) + " " + month;
        }
        return month + " " + day + getDayOfMonthSuffix(day, context);
    }

    private static Date parseDay(String date) {
        return parse(date, "yyyy-MM-dd", 10);
    }

    private static Date parse(String date, String pattern, int length) {
        if (date == null || date.length() < length) return null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(date.substring(0, length));
        } catch (ParseException e) {
            return null;
        }
    }
}
