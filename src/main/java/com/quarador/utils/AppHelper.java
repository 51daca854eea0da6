package com.quarador.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quarador.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment transactions into R.id.fragment_container, and small list and date helpers.
 * The context must be a FragmentActivity. Months are 0-based, as in Calendar.
 */
public class AppHelper {

    public static void addFragment(Context context, Fragment fragment, boolean addToBackStack) {
        addFragment(context, fragment, addToBackStack, null);
    }

    /**
     * The tag is also the back stack entry's name.
     */
    public static void addFragment(Context context, Fragment fragment, boolean addToBackStack, String tag) {
        addFragment(context, fragment, addToBackStack, tag, 0, 0);
    }

    /**
     * Replaces the current fragment in the container.
     */
    public static void addFragment(Context context, Fragment fragment, boolean addToBackStack, String tag,
                                   int enterAnim, int exitAnim) {
        FragmentTransaction transaction = beginTransaction(context, enterAnim, exitAnim);
        transaction.replace(R.id.fragment_container, fragment, tag);
        commit(transaction, addToBackStack, tag);
    }

    /**
     * Adds the fragment on top of the current one, which stays in the container.
     */
    public static void addAboveFragment(Context context, Fragment fragment, boolean addToBackStack, String tag,
                                        int enterAnim, int exitAnim) {
        FragmentTransaction transaction = beginTransaction(context, enterAnim, exitAnim);
        transaction.add(R.id.fragment_container, fragment, tag);
        commit(transaction, addToBackStack, tag);
    }

    public static int getBackFragmentCount(Context context) {
        return ((FragmentActivity) context).getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * True for null or empty.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getLastDateOfMonth(int month, int year, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstDateOfMonth(month, year));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(format, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * English names, so "EE" gives "Sun" to "Sat".
     */
    public static String getFirstDateStringOfMonth(int month, int year, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(getFirstDateOfMonth(month, year));
    }

    /**
     * Local midnight of the month's first day.
     */
    public static Date getFirstDateOfMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    private static FragmentTransaction beginTransaction(Context context, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (enterAnim != 0 || exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim);
        }
        return transaction;
    }

    private static void commit(FragmentTransaction transaction, boolean addToBackStack, String tag) {
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
