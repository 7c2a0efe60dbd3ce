/*
 * Shows a three-column grid of movies that match the text passed under the "search" extra.
 * onCreate sets up the views. If a network is available, it starts SearchTask with a URL made from
 * two appbase keys and the encoded query; otherwise it shows the not-found panel at once.
 * SearchTask fetches the body off the main thread and calls showLoading to swap the shimmer
 * placeholder and the grid around the request. Parsed movies go into the shared results list, a
 * new MovieAdapter displays that list, and the not-found panel appears when the list stays empty.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.ui.adapter.MovieAdapter;
import app.model.ItemOffsetDecoration;
import app.model.Movie;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearch extends AppCompatActivity {

    public RecyclerView recyclerView;
    public LinearLayout notFoundLayout;
    /**
     * Created empty in onCreate and filled only by SearchTask.onPostExecute, so it must exist
     * before the task finishes.
     */
    public ArrayList<Movie> results;
    public MovieAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public String query;

    /**
     * Runs one search: onPreExecute shows the loading state, doInBackground fetches params[0] as
     * text, and onPostExecute parses the text and shows the result.
     */
    public class SearchTask extends AsyncTask<String, Void, String> {
        public SearchTask() {}

        @Override
        public String doInBackground(String... params) {
            // params[0] is the full request URL built in onCreate; a null or empty return is
            // treated as no results.
            return ApiClient.fetch(params[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(ActivitySearch.this, true);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            showLoading(ActivitySearch.this, false);
            // A null or empty body skips parsing and shows the not-found panel, even though
            // showLoading has just made the grid visible.
            if (result == null || result.length() == 0) {
                shimmerLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }
            shimmerLayout.setVisibility(View.GONE);
            try {
                // Expected shape is an object whose "GTEMPAT" array holds one object per movie,
                // each with id, linkfile, image_tmdb and image_backdrop.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("GTEMPAT");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Movie movie = new Movie();
                    movie.id = jsonObject.getInt("id");
                    movie.linkFile = jsonObject.getString("linkfile");
                    movie.imageTmdb = jsonObject.getString("image_tmdb");
                    movie.imageBackdrop = jsonObject.getString("image_backdrop");
                    results.add(movie);
                }
            } catch (JSONException e) {
                // A bad item ends the loop, but movies parsed before it stay in results and are
                // still shown.
                e.printStackTrace();
            }
            adapter = new MovieAdapter(ActivitySearch.this, results);
            recyclerView.setAdapter(adapter);
            // With zero movies, for example an empty GTEMPAT array or a parse error on the first
            // item, the not-found panel shows over the empty grid.
            notFoundLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * true shows only the shimmer; false hides the shimmer and shows the grid but leaves the
     * not-found panel as it is, so callers set that panel themselves.
     */
    public static void showLoading(ActivitySearch activitySearch, boolean loading) {
        if (loading) {
            activitySearch.shimmerLayout.setVisibility(View.VISIBLE);
            activitySearch.recyclerView.setVisibility(View.GONE);
            activitySearch.notFoundLayout.setVisibility(View.GONE);
            return;
        }
        activitySearch.shimmerLayout.setVisibility(View.GONE);
        activitySearch.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);
        this.query = getIntent().getStringExtra("search");
        setTitle(query);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.results = new ArrayList<>();
        this.notFoundLayout = findViewById(R.id.lyt_not_found);
        this.shimmerLayout = findViewById(R.id.shimmersearch);
        this.recyclerView = findViewById(R.id.vertical_courses_list);
        this.shimmerLayout.startShimmer();
        this.recyclerView.setHasFixedSize(true);
        // Three columns per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        // The words are percent-encoded, so a space, "&" or "#" stays part of the query. Without
        // a network no request is made and the not-found panel takes the shimmer's place.
        if (ApiClient.isNetworkAvailable(this)) {
            new SearchTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(5) + Uri.encode(this.query));
        } else {
            this.shimmerLayout.setVisibility(View.GONE);
            this.notFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the action-bar Up button is handled here; it acts like Back, and returning true
        // marks the event as consumed.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
