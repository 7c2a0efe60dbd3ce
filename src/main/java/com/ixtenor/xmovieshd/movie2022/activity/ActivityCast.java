/*
 * Shows a three-column grid of movies fetched for a credit id that arrives in the launching
 * intent. onCreate reads the extras, sets up the grid and starts the shimmer, then runs
 * CastLoadTask when a network is present. The task shows the shimmer through setLoading and
 * fetches the URL off the main thread. Back on the main thread it parses the GTEMPAT array into
 * Movie items, binds them to a new MovieAdapter and shows the empty view if nothing was added. The
 * views and the items list are fields set in onCreate, which must run before the task touches
 * them.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MovieAdapter;
import app.model.ItemOffsetDecoration;
import app.model.Movie;
import app.api.ApiClient;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCast extends AppCompatActivity {

    public RecyclerView recyclerView;
    public MovieAdapter adapter;
    public LinearLayout lyt_not_found;
    /**
     * Both come from the intent extras "name" and "creditid"; nama also becomes the screen title.
     */
    public String nama, creditId;
    public ArrayList<Movie> items;
    public ShimmerFrameLayout mShimmerViewContainer;

    /**
     * A static helper over the activity's views. When loading, only the shimmer shows; when not
     * loading, the grid comes back but the empty view is left as it was, because onPostExecute
     * sets it right after.
     */
    public static void setLoading(ActivityCast activityCast, boolean loading) {
        if (loading) {
            activityCast.mShimmerViewContainer.setVisibility(View.VISIBLE);
            activityCast.recyclerView.setVisibility(View.GONE);
            activityCast.lyt_not_found.setVisibility(View.GONE);
            return;
        }
        activityCast.mShimmerViewContainer.setVisibility(View.GONE);
        activityCast.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);

        Intent intent = getIntent();
        nama = intent.getStringExtra("name");
        creditId = intent.getStringExtra("creditid");
        setTitle(nama);

        // The theme must supply an action bar, since getSupportActionBar returns null otherwise
        // and ab is used without a check.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        items = new ArrayList<>();

        lyt_not_found = findViewById(R.id.lyt_not_found);
        mShimmerViewContainer = findViewById(R.id.shimmersearch);
        recyclerView = findViewById(R.id.vertical_courses_list);

        mShimmerViewContainer.startShimmer();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // With no network, no task runs and the empty view takes the shimmer's place.
        if (ApiClient.isNetworkAvailable(this)) {
            // The URL is key parts 1 and 12, then creditId as is, then the package name. A missing
            // extra is appended as the text "null".
            new CastLoadTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(12) + creditId + "&pack=" + getApplication().getPackageName());
        } else {
            mShimmerViewContainer.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class CastLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(ActivityCast.this, true);
        }

        @Override
        public String doInBackground(String... params) {
            // params[0] is the single URL passed to execute; the fetch runs on a background
            // thread.
            return ApiClient.fetch(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            setLoading(ActivityCast.this, false);
            // A null or empty reply shows the empty view and sets no adapter.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("GTEMPAT");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject c = jsonArray.getJSONObject(i);

                        Movie movie = new Movie();

                        // Each entry needs an int id and the three strings. A missing key throws,
                        // ends the loop and keeps what was already added, so with five entries
                        // where the third lacks linkfile, two movies are shown.
                        movie.id = c.getInt("id");
                        movie.linkFile  = c.getString("linkfile");
                        movie.imageTmdb = c.getString("image_tmdb");
                        movie.imageBackdrop = c.getString("image_backdrop");

                        items.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter = new MovieAdapter(ActivityCast.this, items);
                recyclerView.setAdapter(adapter);
                int count = adapter.getItemCount();
                lyt_not_found.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            } else {
                lyt_not_found.setVisibility(View.VISIBLE);
            }
        }
    }
}
