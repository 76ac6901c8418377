/*
 * Static helpers that shift dates by the device's raw time-zone offset, parse and format date
 * strings with SimpleDateFormat patterns, and convert between Date, Calendar and Joda DateTime.
 * Every method builds its own formatter or calendar and keeps no state between calls. Each one
 * answers null input with a fixed fallback instead of an exception.
 */
package com.quaralio.food_recipe.tools;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;

public class DateTimeUtil {

    /**
     * Adds the device zone's raw offset to the instant; the raw offset leaves out any
     * daylight-saving shift. With a +02:00 zone, 10:00 UTC becomes 12:00. A null date gives null.
     */
    public static Date getDateFromZoneZero(Date date){
        if(date !=null){
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            DateTime dt = new DateTime(gc.getTimeInMillis() + new GregorianCalendar().getTimeZone().getRawOffset());
            return dt.toDate();
        }
        return null;
    }

    /**
     * Reverses getDateFromZoneZero by subtracting the same raw offset, so with +02:00, 12:00
     * becomes 10:00. A null date gives null.
     */
    public static Date convertDateToZoneZero(Date date){
        if(date !=null){
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            DateTime dt = new DateTime(gc.getTimeInMillis() - new GregorianCalendar().getTimeZone().getRawOffset());
            return dt.toDate();
        }
        return null;
    }

    /**
     * Works like the Date version but takes and returns a Joda DateTime.
     */
    public static DateTime getDateFromZoneZero(DateTime date){
        if(date !=null){
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date.toDate());
            return new DateTime(gc.getTimeInMillis() + new GregorianCalendar().getTimeZone().getRawOffset());
        }
        return null;
    }


    /**
     * Only calendar years are subtracted; month and day are not compared. Someone born in December
     * 2000 counts as 24 in January 2024. A null birth date gives 0.
     */
    public static Integer getAge(Date birthDate){
        if(birthDate != null){
            final DateTime now = new DateTime();
            DateTime dob = new DateTime(birthDate);
            return now.getYear() - dob.getYear();
        }
        return 0;
    }


    /**
     * Pattern strings for the parse and format helpers below. Some of them are not final.
     */
    public static String DATE_FORMAT_ddMMyyyy = "dd/MM/yyyy";
    public static String DATE_FORMAT_mmmmYYY = "MMM yyyy";
    public static final String DATE_FORMAT_ddMMyyyy_ = "dd MMM yyyy";
    public static final String DATE_TIME_FORMAT_ddMMyyyyhhmm = "dd/MM/yyyy HH:mm";
    public static final String DATE_TIME_FORMAT_yyyyMMddhhmmss = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_FORMAT_dd_mm_yyyy = "dd-MM-yyyy";
    public static String DATE_FORMAT_yyyyMMdd = "yyyy-MM-dd";
    public static String DATE_FORMAT_ddMMyyyyHHmmss = "dd/MMM/yyyy HH:mm:ss";
    public static String DATE_FORMAT_yyyyMMddHHmmssSS = "yyyyMMddHHmmssSS";


    public static String getTimeNow() {
        // Timestamp of the current moment in the yyyyMMddHHmmssSS pattern, using the device's time
        // zone.
        return new SimpleDateFormat(DATE_FORMAT_yyyyMMddHHmmssSS).format(new Date());
    }

    /**
     * Parses the date with the first pattern and prints it with the second. For example,
     * "25/12/2023" with "dd/MM/yyyy" and then "yyyy-MM-dd" gives "2023-12-25". A null or
     * unparseable date gives "".
     */
    public static String formatDate(String dateform, String desireDate, String date){
        if (date!=null) {
            SimpleDateFormat sdf = new SimpleDateFormat(dateform);
            SimpleDateFormat sdfDes = new SimpleDateFormat(desireDate);

            try {
                return sdfDes.format( sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * A null date gives "".
     */
    public static String getStringFromDate(Date date,String dateFormat){
        String strDate="";
        if(date!=null){
            strDate  = new SimpleDateFormat(dateFormat).format(date);

        }
        return  strDate;
    }
    /**
     * A null or unparseable string gives null.
     */
    public static Date getDateFromString(String dateFormat,String date){
        Date  strDate=null;
        if(date!=null){
            try {
                strDate  =  new SimpleDateFormat(dateFormat).parse(date) ;
            } catch (ParseException e) {
                return null;
            }

        }
        return  strDate;
    }

    /**
     * Epoch milliseconds of the parsed string. Both a null string and a parse failure give -1.
     */
    public static long getTimeStamp(String dates, String format){
        long timest = -1;
        if (dates!=null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = null;
            try {
                date = formatter.parse(dates);
                timest = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timest;
    }
    public static Calendar dateStringToCalendar(String dates,String format){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // parsing sets the formatter's calendar to the parsed date
        try {
            sdf.parse(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The calendar returned is the formatter's own, not the instance created above.
        cal =sdf.getCalendar();
        return cal;
    }
    public static Date getDateByCalendar(Calendar calendar){
        Date date = null;
        if(calendar != null){
            date = calendar.getTime();
        }
        return date;
    }

    /**
     * The result is the difference of the two YEAR fields only. A null dob gives 0.
     */
    public static int getAgeByCalendar(Context context, Calendar dob) {
        int age = 0;
        if(dob != null){
            Calendar today = Calendar.getInstance();
            age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        }
        return age;
    }

    /**
     * A null date leaves the calendar at the current time.
     */
    public static Calendar getCalendarByDate(Date date){
        Calendar calendar = Calendar.getInstance();
        if(date != null)
            calendar.setTime(date);
        return calendar;
    }

}
