/*
 * Chooses font asset paths by weight and app language and applies the typeface to a view and, for
 * a ViewGroup, to every descendant. Arabic switches some weights to the Noto Kufi Arabic files;
 * any other language keeps the Rajdhani or Roboto file named by the type. The two path fields are
 * shared static state that every setter and path getter overwrites, so their value only reflects
 * the most recent call.
 */
package com.midador.sport360tv.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;

public class CommonFont {

    private static final String TAG = CommonFont.class.getSimpleName();

    public static String BOLD = "bold";
    public static String SEMIBOLD = "semibold";
    public static String REGULAR = "regular";
    public static String LIGHT = "light";
    public static String MEDIUM = "medium";
    public static String roboto_Medium = "Medium";
    public static String roboto_Regular = "Regular";
    /**
     * Both paths start empty and are set by the first call that computes them.
     */
    public static String rajdhanifontPath = "";
    public static String robotofontPath = "";

    /**
     * Path begins as rajdhani-<type>; Arabic swaps it only for bold or semibold (Noto Kufi bold)
     * and regular or medium (Noto Kufi), so "light" with "ar" still gives
     * fonts/rajdhani-light.ttf. The type text is inserted as given, so "Bold" yields
     * fonts/rajdhani-Bold.ttf.
     */
    public static void setRajdhanifont(Context context, String type, View root) {
        rajdhanifontPath = "fonts/rajdhani-" + type + ".ttf";
        if (type.equalsIgnoreCase(BOLD) || type.equalsIgnoreCase(SEMIBOLD)) {
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
                rajdhanifontPath = "fonts/rajdhani-" + type + ".ttf";
            }else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
                rajdhanifontPath = "fonts/NotoKufiArabic_Bold.ttf";
            }
        } else if (type.equalsIgnoreCase(REGULAR) || type.equalsIgnoreCase(MEDIUM)) {
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
                rajdhanifontPath = "fonts/rajdhani-" + type + ".ttf";
            }else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
                rajdhanifontPath = "fonts/NotoKufiArabic.ttf";
            }
        }
        // Each child is handled by its own recursive call with its own catch, so a missing asset
        // for one view is logged and the walk goes on to its siblings.
        try {
            if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                    setRajdhanifont(context, type, viewGroup.getChildAt(i));
                }
            } else if (root instanceof TextView) {
                ((TextView) root).setTypeface(Typeface.createFromAsset(context.getAssets(), rajdhanifontPath));
            } else if (root instanceof Button) {
                ((Button) root).setTypeface(Typeface.createFromAsset(context.getAssets(), rajdhanifontPath));
            } else if (root instanceof EditText) {
                ((EditText) root).setTypeface(Typeface.createFromAsset(context.getAssets(), rajdhanifontPath));
            } else if (root instanceof CheckBox) {
                ((CheckBox) root).setTypeface(Typeface.createFromAsset(context.getAssets(), rajdhanifontPath));
            }
        } catch (Exception e) {
            Log.e(TAG, String.format("Error occured when trying to apply %s font for %s view", rajdhanifontPath, root));
            e.printStackTrace();
        }
    }

    /**
     * These getters return fixed paths but also store them in rajdhanifontPath, overwriting what a
     * setter last chose.
     */
    public static String getArabicboldfontpath() {
        rajdhanifontPath = "fonts/NotoKufiArabic_Bold.ttf";
        return rajdhanifontPath;
    }

    public static String getArabicfontpath() {
        rajdhanifontPath = "fonts/NotoKufiArabic.ttf";
        return rajdhanifontPath;
    }

    public static String getLucidagrandeboldfontpath() {
        rajdhanifontPath = "fonts/lucidagrandebold.ttf";
        return rajdhanifontPath;
    }

    public static String getRajdhanifontpath(String type) {
        rajdhanifontPath = "fonts/rajdhani-" + type + ".ttf";
        return rajdhanifontPath;
    }

    /**
     * Returns Roboto-<type> for any language, with no Arabic substitution.
     */
    public static String getrobotofontPath(String type) {
        robotofontPath = "fonts/Roboto-" + type + ".ttf";
        return robotofontPath;
    }

    public static void setTextviewSize(TextView textView, float size) {
        // The float overload reads the size in scaled pixels.
        textView.setTextSize(size);
    }


    /**
     * Only Medium or Regular, compared ignoring case, switch to Noto Kufi under Arabic; "Bold"
     * with "ar" keeps fonts/Roboto-Bold.ttf.
     */
    public static void setRobotofont(Context context, String type, View root) {
        robotofontPath = "fonts/Roboto-" + type + ".ttf";

        if (type.equalsIgnoreCase(roboto_Medium) || type.equalsIgnoreCase(roboto_Regular)) {
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
                robotofontPath = "fonts/Roboto-" + type + ".ttf";
            }else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)){
                robotofontPath = "fonts/NotoKufiArabic.ttf";
            }

        }
        // A new Typeface is created from assets for every matching view, with no reuse between
        // views.
        try {
            if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                    setRobotofont(context, type, viewGroup.getChildAt(i));
                }
            } else if (root instanceof TextView) {
                ((TextView) root).setTypeface(Typeface.createFromAsset(context.getAssets(), robotofontPath));
            } else if (root instanceof Button) {
                ((Button) root).setTypeface(Typeface.createFromAsset(context.getAssets(), robotofontPath));
            } else if (root instanceof EditText) {
                ((EditText) root).setTypeface(Typeface.createFromAsset(context.getAssets(), robotofontPath));
            } else if (root instanceof CheckBox) {
                ((CheckBox) root).setTypeface(Typeface.createFromAsset(context.getAssets(), robotofontPath));
            } else if (root instanceof EditSpinner) {
                ((EditSpinner) root).setTypeface(Typeface.createFromAsset(context.getAssets(), robotofontPath));
            }

        } catch (Exception e) {
            Log.e(TAG, String.format("Error occured when trying to apply %s font for %s view", robotofontPath, root));
            e.printStackTrace();
        }
    }
}
