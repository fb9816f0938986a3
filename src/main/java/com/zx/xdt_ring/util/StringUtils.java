/*
 * Static helpers for string checks, a first-run copy of a bundled asset database into the app's
 * databases directory, colored clickable spans over regex matches, and the device's standard UTC
 * offset. The two span builders wrap every match in a TouchableSpan that holds a click type and
 * the matched text. getClickableStr takes the pattern's list index as the type, and
 * getSendAgainStr always uses 2. The methods share no state.
 */
package com.zx.xdt_ring.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zx.xdt_ring.widget.TouchableSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String content) {
        // True for null, "", whitespace-only text and the literal strings "null" and "NULL".
        // "Null" and " x " return false.
        return TextUtils.isEmpty(content) || content.trim().length() == 0 || "null".equals(content) || "NULL".equals(content);
    }

    /**
     * 判断一个字符是否是中文字符
     */
    public static boolean isChineseChar(String str) {
        String regex = "[\u4e00-\u9fa5]";//unicode编码，判断是否为汉字
        // matches() tests the whole string, so only a single character in this range passes: "中"
        // gives true, "中文" and "" give false.
        return str.matches(regex);
    }

    /**
     * 判断一个字符是否是字母
     */
    public static boolean isLettersWithStr(String str) {
        // Empty input, as isEmpty defines it, counts as letters. Otherwise every character must be
        // an ASCII letter: "abc" passes, while "ab1" and "é" fail.
        if (isEmpty(str)) return true;
        return str.matches("[a-zA-Z]+");
    }


    /**
     * 复制数据库文件到data目录下
     */
    public static void copyDbFile(Context context, String db_name) {
        //存放的父路径
        String path = "/data/data/" + context.getPackageName() + "/databases/";
        File file = new File(path + db_name);
        File filePath = new File(path);
        // The directory is created before the existence check, so it exists even when the copy is
        // skipped.
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        // An existing database is never overwritten, so a changed asset reaches only installs that
        // lack the file.
        if (file.exists()) {
            return;
        }

        InputStream in = null;
        FileOutputStream out = null;
        // Copy errors are logged and the method returns normally; a partly copied file is deleted
        // so that the next call copies it again.
        try {
            in = context.getAssets().open(db_name);
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int length = -1;
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the asset.
            while ((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 使用正则表达式匹配指定的网址或者标签，给其加上颜色并且设置点击事件
     */
    public static SpannableStringBuilder getClickableStr(String str, List<String> regex) {
        SpannableStringBuilder sb = new SpannableStringBuilder(str);    //创建一个SpannableStringBuilder对象，在对sb操作时所有文字都不会发生变化，保证str显示的内容跟初始str内容一致
        for (String s : regex) {
            Pattern pattern = Pattern.compile(s);        //设置匹配的类型
            Matcher matcher = pattern.matcher(str);
            while (matcher.find()) {                    //查找符合regex的字符串
                TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#20ac8d"), Color.parseColor("#20ac8d"), -1);
                // indexOf gives the first equal entry, so a pattern listed twice gets the earlier
                // index as its type for both passes.
                clickableSpan.setClickTypeWithContent(regex.indexOf(s), matcher.group());
                // Spans from different patterns can overlap, and text inserted at either edge of a
                // span extends that span.
                sb.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * 使用正则表达式匹配指定的网址或者标签，给其加上颜色并且设置点击事件
     */
    public static SpannableStringBuilder getSendAgainStr(String str, List<String> regex) {
        SpannableStringBuilder sb = new SpannableStringBuilder(str);    //创建一个SpannableStringBuilder对象，在对sb操作时所有文字都不会发生变化，保证str显示的内容跟初始str内容一致
        for (String s : regex) {
            Pattern pattern = Pattern.compile(s);        //设置匹配的类型
            Matcher matcher = pattern.matcher(str);
            while (matcher.find()) {                    //查找符合regex的字符串
                TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#5BC4ED"), Color.parseColor("#5BC4ED"), -1);
                // The type is fixed at 2 whatever the pattern, unlike getClickableStr, which uses
                // the list index.
                clickableSpan.setClickTypeWithContent(2, matcher.group());
                sb.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return sb;
    }

    //获取本机的TimeZone
    public static double getTimeZone() {
        // The standard-time offset in hours, ignoring daylight saving: +08:00 gives 8.0, +05:30
        // gives 5.5, -03:30 gives -3.5 and GMT or UTC gives 0.0.
        return TimeZone.getDefault().getRawOffset() / 3600000.0;
    }


}
