/*
 * Keeps a local SQLite list of favourite movies, one row per stored Movie with each text field in
 * its own column, and turns rows back into Movie objects. SQLiteOpenHelper calls onCreate on the
 * first open and onUpgrade when the version passed to the constructor rises. getFavourites,
 * isFavourite and removeFavourite each open the database, run one statement and close it before
 * returning. Reading goes by column name, so the names in the CREATE statements and in the getter
 * calls must stay identical.
 */
package app.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Movie;

import java.util.ArrayList;

public class FavouriteDb extends SQLiteOpenHelper {

    public FavouriteDb(Context context) {
        // Version 1 is compared with the schema version stored in the file; raising it makes the
        // helper run onUpgrade on the next open.
        super(context, "dbfavorit.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id is a plain INTEGER with no key or uniqueness constraint, so the same movie id can be
        // stored more than once.
        sqLiteDatabase.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT," +
                "year TEXT,runtime TEXT,url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT,actors TEXT," +
                "writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT,rated TEXT,rating TEXT,genre TEXT,director TEXT," +
                "description TEXT,subtitlelist TEXT)");
    }

    public ArrayList<Movie> getFavourites() {
        ArrayList<Movie> movies = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are ordered by movie id from highest to lowest, not by when they were added; an
        // empty table gives an empty list, never null.
        Cursor cursor = db.rawQuery("SELECT *  FROM favourite ORDER BY id DESC",null);
        if (cursor.moveToFirst()) {
            do {
                Movie model = new Movie();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is renamed in
                // the schema but not here.
                model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                model.setUrlFile(cursor.getString(cursor.getColumnIndexOrThrow("urlfile")));
                model.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                model.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                model.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));
                model.setGenre(cursor.getString(cursor.getColumnIndexOrThrow("genre")));
                model.setCountry(cursor.getString(cursor.getColumnIndexOrThrow("country")));
                model.setActors(cursor.getString(cursor.getColumnIndexOrThrow("actors")));
                model.setRuntime(cursor.getString(cursor.getColumnIndexOrThrow("runtime")));
                model.setImageTmdb(cursor.getString(cursor.getColumnIndexOrThrow("imagetmdb")));
                model.setBgTmdb(cursor.getString(cursor.getColumnIndexOrThrow("bgtmdb")));
                model.setWriter(cursor.getString(cursor.getColumnIndexOrThrow("writer")));
                model.setRated(cursor.getString(cursor.getColumnIndexOrThrow("rated")));
                model.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
                model.setEmbed(cursor.getString(cursor.getColumnIndexOrThrow("embed")));
                model.setDirector(cursor.getString(cursor.getColumnIndexOrThrow("director")));
                model.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                model.setSubtitleList(cursor.getString(cursor.getColumnIndexOrThrow("subtitlelist")));
                // Twenty columns are read, one per setter above; setImdbRating is never called, so
                // that field keeps whatever value Movie holds when it is not set.
                model.setCatId(cursor.getString(cursor.getColumnIndexOrThrow("cat_id")));

                movies.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The database is closed after every call, so the next call reopens it through the helper.
        db.close();
        return movies;
    }

    public boolean isFavourite(String movId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns true as soon as one matching row exists; duplicate rows do not change the
        // answer.
        Cursor cursor = db.rawQuery("SELECT id FROM favourite WHERE id=? ", new String[]{movId});
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    public void removeFavourite(String movId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with that id, so all duplicate entries of one movie go at once; an id
        // with no row leaves the table unchanged.
        db.execSQL("DELETE FROM  favourite  WHERE id = ?", new Object[]{movId});
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping and recreating the table discards every stored favourite whenever the version
        // rises.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favourite");
        sqLiteDatabase.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT," +
                "year TEXT,runtime TEXT,url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT,actors TEXT," +
                "writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT,rated TEXT,rating TEXT,genre TEXT,director TEXT," +
                "description TEXT,subtitlelist TEXT)");
    }
}
