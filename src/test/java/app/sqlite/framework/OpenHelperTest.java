/*
 * Checks OpenHelper.Callback.deleteDatabase: a real database file is removed, while the paths
 * ":Memory:", " " and "" leave files alone.
 */
package app.sqlite.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OpenHelperTest {

    @Test
    public void deletesTheDatabaseFileButNotInMemoryOrBlankPaths() throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("shop.db");
        db.getParentFile().mkdirs();
        // Creates the file on disk so the deletion has something to remove.
        SQLiteDatabase.openOrCreateDatabase(db, null).close();
        OpenHelper.Callback.deleteDatabase(db.getPath());
        assertFalse(db.exists());

        // relative paths name files in the working directory
        File memory = new File(":Memory:"), blank = new File(" ");
        try {
            assertTrue(memory.createNewFile() && blank.createNewFile());
            // Both files exist before these calls, so their surviving shows these paths were
            // skipped rather than absent.
            OpenHelper.Callback.deleteDatabase(":Memory:");
            OpenHelper.Callback.deleteDatabase(" ");
            OpenHelper.Callback.deleteDatabase("");
            assertTrue(memory.exists() && blank.exists());
        } finally {
            // The finally removes the stray files even when an assertion fails.
            memory.delete();
            blank.delete();
        }
    }
}
