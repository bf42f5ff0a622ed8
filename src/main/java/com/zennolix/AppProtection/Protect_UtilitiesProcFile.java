/*
 * Reads a whole text file, usually under /proc, into contents at construction and then serves it
 * from memory, so subclasses parse that cached text. length() returns the character count of the
 * cached text rather than the size on disk, which for /proc entries is usually zero. When
 * parcelled, the path is written first and the text second, and subclasses append their own data
 * after calling super.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Protect_UtilitiesProcFile extends File implements Parcelable {
    public static final Parcelable.Creator<Protect_UtilitiesProcFile> CREATOR;
    public final String contents;

    static {
        CREATOR = new ProcFileCreator();
    }

    protected Protect_UtilitiesProcFile(Parcel in) {
        super(in.readString());
        this.contents = in.readString();
    }

    protected Protect_UtilitiesProcFile(String file) throws IOException {
        super(file);
        this.contents = readFile(file);
    }

    protected static String readFile(String file) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            // 只读方式读取文件
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            String separator = "";
            while (line != null) {
                // The separator goes before every line except the first, so lines a and b become
                // a, newline, b with no trailing newline. An empty file gives an empty string. The
                // reader is closed in finally even when reading throws.
                builder.append(separator).append(line);
                separator = "\n";
                line = reader.readLine();
            }
            return builder.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long length() {
        return this.contents.length();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(this.contents);
    }
}
