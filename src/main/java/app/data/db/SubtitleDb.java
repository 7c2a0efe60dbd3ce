/*
 * Holds a subtitle table of id, title and URL rows in its own SQLite file. The table is created on
 * the first open and dropped and recreated when the version rises. getSubtitleCount reports how
 * many rows the table holds.
 */
package app.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SubtitleDb extends SQLiteOpenHelper {

    public SubtitleDb(Context context) {
        super(context, "dbsubtitle.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE subtitle(id INTEGER,title TEXT,url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS subtitle");
        sqLiteDatabase.execSQL("CREATE TABLE subtitle(id INTEGER,title TEXT,url TEXT)");
    }

    public int getSubtitleCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by loading every row and reading the cursor's size, so an empty table gives 0.
        Cursor cursor = db.rawQuery("SELECT  * FROM subtitle", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
