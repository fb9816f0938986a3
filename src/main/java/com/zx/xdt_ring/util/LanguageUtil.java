/*
 * Switches the app's display language. An integer language type from 0 to 13 maps to a Locale;
 * setLocale applies it to both the activity's and the application's Resources and stores the type
 * through KVUtil, and type -1 means follow the application's current locale. isSameLanguage
 * compares the stored type's Locale with a context's first configured locale, so a caller can
 * check whether applying is needed; the one-argument setLocale applies whatever type is stored.
 */
package com.zx.xdt_ring.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.zx.xdt_ring.app.MyApplication;

import java.util.Locale;

/**
 * @description: 语言工具类
 */
public class LanguageUtil {

    public static void setLocale(Activity context, int type) {
        // 先创建并销毁一次 WebView，再修改语言配置
        new WebView(context).destroy();
        Resources resources = context.getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();
        // With -1 the application's current locale is reused and mapped back to an index that
        // replaces -1 in storage; a German locale stores 3, so later calls no longer see -1.
        if (type == -1) {
            Locale locale = MyApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
            config.setLocale(locale);
            putLanguageType(context, getDefaultLocalIndex(locale));
        } else {
            config.setLocale(getLocaleByType(type));
            putLanguageType(context, type);
        }
        // Both the activity's and the application's Resources are updated, so strings read through
        // either context use the new locale.
        resources.updateConfiguration(config, dm);
        MyApplication.getInstance().getResources().updateConfiguration(config, MyApplication.getInstance().getResources().getDisplayMetrics());
    }

    private static Locale getLocaleByType(int type) {
        // Types outside 0 to 13 fall back to the default locale.
        Locale locale = Locale.getDefault();
        switch (type) {
            case 0:
                //阿拉伯
                locale = new Locale("ar", "");
                break;
            case 1:
                //英文
                locale = Locale.ENGLISH;
                break;
            case 2:
                //法语
                locale = Locale.FRANCE;
                break;
            case 3:
                //德语
                locale = Locale.GERMANY;
                break;
            case 4:
                //简体中文
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 5:
                //俄罗斯
                locale = new Locale("ru", "");
                break;
            case 6:
                //马来
                locale = new Locale("ms", "MY");
                break;
            // Uses the "in" language code, which getDefaultLocalIndex also checks for when mapping
            // back.
            case 7:
                //印尼
                locale = new Locale("in", "ID");
                break;
            case 8:
                //土耳其
                locale = new Locale("tr", "TR");
                break;
            case 9:
                //印地语
                locale = new Locale("hi", "IN");
                break;
            case 10:
                //孟加拉
                locale = new Locale("bn", "BD");
                break;
            case 11:
                // 波斯
                locale = new Locale("fa", "");
                break;
            case 12:
                // 乌尔都语
                locale = new Locale("ur", "PK");
                break;
            case 13:
                // 泰国
                locale = new Locale("th", "TH");
                break;
        }
        return locale;
    }

    private static int getDefaultLocalIndex(Locale locale) {
        // Checks run in order with contains on the lower-cased language code, and the first match
        // wins: "zh" gives 4, while an unlisted code such as "ja" falls through to 1, the English
        // index.
        if (locale.getLanguage().toLowerCase().contains("ar")) {
            return 0;
        } else if (locale.getLanguage().toLowerCase().contains("en")) {
            return 1;
        } else if (locale.getLanguage().toLowerCase().contains("fr")) {
            return 2;
        } else if (locale.getLanguage().toLowerCase().contains("de")) {
            return 3;
        } else if (locale.getLanguage().toLowerCase().contains("zh")) {
            return 4;
        } else if (locale.getLanguage().toLowerCase().contains("ru")) {
            return 5;
        } else if (locale.getLanguage().toLowerCase().contains("ms")) {
            return 6;
        } else if (locale.getLanguage().toLowerCase().contains("in")) {
            return 7;
        } else if (locale.getLanguage().toLowerCase().contains("tr")) {
            return 8;
        } else if (locale.getLanguage().toLowerCase().contains("hi")) {
            return 9;
        } else if (locale.getLanguage().toLowerCase().contains("bn")) {
            return 10;
        } else if (locale.getLanguage().toLowerCase().contains("fa")) {
            return 11;
        } else if (locale.getLanguage().toLowerCase().contains("ur")) {
            return 12;
        } else if (locale.getLanguage().toLowerCase().contains("th")) {
            return 13;
        }
        return 1;
    }

    public static void setLocale(Activity context) {
        int type =  getLanguageType();
        setLocale(context, type);
    }

    public static boolean isSameLanguage(Context context) {
        int type =  getLanguageType();
        return isSameLanguage(context, type);
    }

    public static boolean isSameLanguage(Context context, int type) {
        // -1 always reports a difference, since no concrete type is stored yet.
        if (type == -1) {
            return false;
        }
        Locale locale = getLocaleByType(type);
        Locale appLocale = context.getResources().getConfiguration().getLocales().get(0);
        // Locale.equals also compares the country, so stored type 0, Arabic with no country, does
        // not match a context locale of ar_EG.
        return appLocale.equals(locale);
    }

    /**
     * Persists through the KVUtil singleton, which getLanguageType reads back.
     */
    public static void putLanguageType(Context context, int type) {
        // 保存语言类型
        KVUtil.Companion.getInstance().setLanguageType(type);
    }

    public static int getLanguageType() {
        return KVUtil.Companion.getInstance().getLanguageType();
    }


}
