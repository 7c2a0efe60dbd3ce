/*
 * Records a watch history in its own SQLite file, storing each movie's saved playback position and
 * total length as text. getRecentWatch turns the rows into Movie objects with the newest first,
 * and removeRecentWatch deletes by movie id. getDuration and getFullDuration look up the two
 * stored lengths for one movie. Each of these methods opens the database, runs one statement and
 * closes it again.
 */
package app.data.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Movie;

import java.util.ArrayList;

public class RecentWatchDb extends SQLiteOpenHelper {
    /**
     * Written by getDuration and getFullDuration as a side effect, so they hold the result of the
     * latest lookup and are shared by every caller of this instance.
     */
    public String duration,fullDuration;

    public RecentWatchDb(Context context) {
        super(context, "dbrecenmovi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id is an autoincrementing row key, separate from idmovie, which carries the movie's own
        // id and may repeat.
        sqLiteDatabase.execSQL("CREATE TABLE recentwatch(id INTEGER PRIMARY KEY AUTOINCREMENT,idmovie INTEGER,title TEXT," +
                "durationmovie TEXT,image TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");
    }

    public ArrayList<Movie> getRecentWatch() {
        ArrayList<Movie> movies = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Because id grows with each insert, ORDER BY id DESC puts the most recently added row
        // first; an empty table yields an empty list.
        Cursor cursor = db.rawQuery("SELECT *  FROM recentwatch ORDER BY id DESC",null);
        if (cursor.moveToFirst()) {
            do {
                Movie model = new Movie();
                model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idmovie")));
                model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                model.setDuration(cursor.getString(cursor.getColumnIndexOrThrow("durationmovie")));
                // The image column fills the same imageTmdb field that the adapters append to the
                // poster URL.
                model.setImageTmdb(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                model.setFullDuration(cursor.getString(cursor.getColumnIndexOrThrow("fulldurationmovie")));
                model.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                model.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("subtitle")));

                movies.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return movies;
    }

    public void removeRecentWatch(String movId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches idmovie, not the row id, so every history row for that movie is removed.
        db.execSQL("DELETE FROM  recentwatch  WHERE idmovie = ?", new Object[]{movId});
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Raising the version discards the whole history.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS recentwatch");
        sqLiteDatabase.execSQL("CREATE TABLE recentwatch(id INTEGER PRIMARY KEY AUTOINCREMENT,idmovie INTEGER,title TEXT," +
                "durationmovie TEXT,image TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");
    }

    @SuppressLint("Range")
    public String getDuration(String movId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Cleared first, so a movie without a row gets null and not an earlier movie's value.
        duration = null;
        // When several rows share an idmovie, the first row the cursor returns is used; with no
        // ORDER BY, the query does not fix which one that is.
        Cursor cursor = db.rawQuery("SELECT durationmovie FROM recentwatch WHERE idmovie=?", new String[]{String.valueOf(movId)});
        if (cursor.moveToFirst()){
            duration = cursor.getString(cursor.getColumnIndex("durationmovie"));
        }
        cursor.close();
        db.close();
        return duration;
    }

    @SuppressLint("Range")
    public String getFullDuration(String movId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Reset for the same reason as duration in getDuration, so a movie with no row returns
        // null.
        fullDuration = null;
        Cursor cursor = db.rawQuery("SELECT fulldurationmovie FROM recentwatch WHERE idmovie=?", new String[]{String.valueOf(movId)});
        if (cursor.moveToFirst()){
            fullDuration = cursor.getString(cursor.getColumnIndex("fulldurationmovie"));
        }
        cursor.close();
        db.close();
        return fullDuration;
    }
}
