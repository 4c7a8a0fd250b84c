/*
 * Defines how a SupportDatabase is opened. A Factory turns a Configuration of context, file name,
 * Callback and two flags into an OpenHelper, which hands out a writable database and is closed as
 * a Closeable. The Callback carries the schema version and receives configure, create, open,
 * upgrade and downgrade events with the database. Its static deleteDatabase removes a database
 * file, skipping in-memory and blank names.
 */
package app.sqlite.framework;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.text.StringsKt;

import java.io.Closeable;
import java.io.File;

public interface OpenHelper extends Closeable {

    public static abstract class Callback {
        /**
         * Schema version supplied by the subclass; the upgrade and downgrade hooks take old and
         * new numbers separately.
         */
        public final int version;

        public static void deleteDatabase(String path) {
            boolean isWhitespace;
            // The name :memory:, in any letter case, has no file to delete.
            if (StringsKt.equals(path, ":memory:", true)) {
                return;
            }
            // Trim whitespace from both ends without allocating
            int end = path.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                char charAt = path.charAt(!startFound ? start : end);
                // Any char at or below a space counts as whitespace, as in String.trim. For two
                // spaces, db, two spaces, start stops at 2 and end at 3.
                if (charAt <= ' ') {
                    isWhitespace = true;
                } else {
                    isWhitespace = false;
                }
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    end--;
                }
            }
            // The trimmed text only decides whether to go on; the original untrimmed path is the
            // one deleted.
            if (path.subSequence(start, end + 1).toString().length() == 0) {
                return;
            }
            try {
                // SQLiteDatabase.deleteDatabase also removes the journal, shm and wal files beside
                // it; any exception is ignored.
                SQLiteDatabase.deleteDatabase(new File(path));
            } catch (Exception unused) {
            }
        }

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onConfigure(SupportDatabase database);

        public abstract void onCreate(SupportDatabase database);

        public abstract void onDowngrade(SupportDatabase database, int oldVersion, int newVersion);

        public abstract void onOpen(SupportDatabase database);

        public abstract void onUpgrade(SupportDatabase database, int oldVersion, int newVersion);
    }

    public final class Configuration {
        public final boolean allowDataLoss;
        public final Callback callback;
        public final Context context;
        public final boolean noBackupDirectory;
        public final String name;

        public Configuration(Context context, String name, Callback callback, boolean noBackupDirectory, boolean allowDataLoss) {
            // Only context is null-checked; name and callback are stored as given.
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.noBackupDirectory = noBackupDirectory;
            this.allowDataLoss = allowDataLoss;
        }
    }

    public interface Factory {
        OpenHelper create(Configuration configuration);
    }

    @Override
    void close();

    String getDatabaseName();

    SupportDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
