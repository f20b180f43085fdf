/*
 * Computes whole years of age from a yyyy-MM-dd birthday, counting this year only once the
 * birthday has passed. A string that does not parse throws ParseException.
 */
package com.quicksdk.apiadapter.chongchong;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Age in whole years from a birthday written yyyy-MM-dd. */
public class AgeUtils {
    public static int getAgeFromBirthTime(String birthday) throws ParseException {
        Calendar birth = Calendar.getInstance();
        birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If the birthday falls later this year, adding the year gap lands in the future, so one
        // year is taken off.
        birth.add(Calendar.YEAR, age);
        if (birth.after(now)) {
            age--;
        }
        return age;
    }
}
