/*
 * Stores single objects with Java serialization in the app's private internal storage, one file
 * per object, with the constants below as file names. writeObject replaces a file's contents, and
 * readObject returns the stored object for the caller to cast. Both methods need the application
 * instance to exist, and they pass I/O and class-lookup errors to the caller.
 */
package com.zx.xdt_ring.util;

import android.content.Context;

import com.zx.xdt_ring.app.MyApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectIO {

    public static final String SPEAK = "speak";
    public static final String USER = "user_beam";
    public static final String TASK = "task_list";
    public static final String ZAN = "zan_bean";
    public static final String SCREEN_OFF = "screen_off";

    public static void writeObject(String filename, Object obj) throws IOException {
        // MODE_PRIVATE without the append flag truncates any existing file, so each write keeps
        // only the newest object.
        try (FileOutputStream fos = MyApplication.getInstance().openFileOutput(filename, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(obj);
        }
    }

    /**
     * If nothing was ever written under this name, openFileInput throws FileNotFoundException,
     * which is an IOException.
     */
    public static Object readObject(String filename) throws IOException, ClassNotFoundException {
        try (FileInputStream fis = MyApplication.getInstance().openFileInput(filename);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            //读取对象
            return ois.readObject();
        }
    }
}
