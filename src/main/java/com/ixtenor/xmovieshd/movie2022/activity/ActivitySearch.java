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

/**
 * Shows search results for the "search" intent extra as a three-column grid. A shimmer placeholder
 * appears while loading and a not-found panel appears when nothing comes back.
 */
public class ActivitySearch extends AppCompatActivity {

    public RecyclerView recyclerView;
    public LinearLayout notFoundLayout;
    public ArrayList<Movie> results;
    public MovieAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public String query;

    /**
     * Fetches the search URL off the main thread and fills the grid from the "GTEMPAT" array in
     * the response.
     */
    public class SearchTask extends AsyncTask<String, Void, String> {
        public SearchTask() {}

        @Override
        public String doInBackground(String... strArr) {
            return ApiClient.fetch(strArr[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivitySearch.showLoading(ActivitySearch.this, true);
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Resets the views to the loaded state before the body is checked, so the empty path
            // and the parsed path start from the same visibility.
            ActivitySearch.showLoading(ActivitySearch.this, false);
            // A null or empty body shows the not-found panel and leaves the grid with no adapter.
            if (str == null || str.length() == 0) {
                ActivitySearch.this.shimmerLayout.setVisibility(View.GONE);
                ActivitySearch.this.notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }
            ActivitySearch.this.shimmerLayout.setVisibility(View.GONE);
            // A parse error ends the loop but keeps the movies already added, and the adapter
            // below is still built from them. Each item needs all four keys, and a missing key
            // stops parsing at that item.
            try {
                JSONArray jSONArray = new JSONObject(str).getJSONArray("GTEMPAT");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    Movie movie = new Movie();
                    movie.id = jSONObject.getInt("id");
                    movie.linkFile = jSONObject.getString("linkfile");
                    movie.imageTmdb = jSONObject.getString("image_tmdb");
                    movie.imageBackdrop = jSONObject.getString("image_backdrop");
                    ActivitySearch.this.results.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ActivitySearch activitySearch = ActivitySearch.this;
            activitySearch.adapter = new MovieAdapter(activitySearch, activitySearch.results);
            ActivitySearch.this.recyclerView.setAdapter(ActivitySearch.this.adapter);
            // Not-found is shown only when no movie was parsed, which includes an empty or absent
            // "GTEMPAT" array.
            ActivitySearch.this.notFoundLayout.setVisibility(ActivitySearch.this.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True shows only the shimmer. False swaps the shimmer for the grid but leaves the not-found
     * panel for the caller to set.
     */
    public static void showLoading(ActivitySearch activitySearch, boolean z) {
        if (z) {
            activitySearch.shimmerLayout.setVisibility(View.VISIBLE);
            activitySearch.recyclerView.setVisibility(View.GONE);
            activitySearch.notFoundLayout.setVisibility(View.GONE);
            return;
        }
        activitySearch.shimmerLayout.setVisibility(View.GONE);
        activitySearch.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a_gen);
        String stringExtra = getIntent().getStringExtra("search");
        this.query = stringExtra;
        setTitle(stringExtra);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.results = new ArrayList<>();
        this.notFoundLayout = findViewById(R.id.lyt_not_found);
        this.shimmerLayout = findViewById(R.id.shimmersearch);
        this.recyclerView = findViewById(R.id.vertical_courses_list);
        this.shimmerLayout.startShimmer();
        this.recyclerView.setHasFixedSize(true);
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
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
