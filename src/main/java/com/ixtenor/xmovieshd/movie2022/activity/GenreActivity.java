/*
 * Shows a three-column grid of movies for one category. onCreate reads the category id and display
 * name from the launching Intent and sets up the grid. If the network is available, it starts
 * GenreLoadTask with a URL built from two appbase key values followed by the id. The task switches
 * the screen to the shimmer placeholder before fetching and fetches on a background thread. Back
 * on the UI thread, it parses the response's "GTEMPAT" array into Movie objects, binds them
 * through MovieAdapter, and shows the not-found layout when nothing was fetched or nothing parsed.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.content.Intent;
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

public class GenreActivity extends AppCompatActivity {

    public MovieAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Starts empty on each onCreate and is filled only in onPostExecute; nothing here clears it.
     */
    public ArrayList<Movie> movies;
    public LinearLayout notFoundLayout;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Both values come from the Intent extras "name" and "Id"; categoryId is appended unchanged to
     * the fetch URL.
     */
    public String genreName;
    public String categoryId;


    /**
     * With isRefresh true, the grid and the not-found view are hidden behind the shimmer. With
     * false, the shimmer is swapped for the grid but notFoundLayout is left as it is, so callers
     * set it afterwards.
     */
    public static void setLoading(GenreActivity context, boolean isRefresh) {
        if (isRefresh) {
            context.shimmerLayout.setVisibility(View.VISIBLE);
            context.recyclerView.setVisibility(View.GONE);
            context.notFoundLayout.setVisibility(View.GONE);
        } else {
            context.shimmerLayout.setVisibility(View.GONE);
            context.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);


        Intent in = getIntent();
        categoryId = in.getStringExtra("Id");
        genreName=in.getStringExtra("name");
        setTitle(genreName);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        movies = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        shimmerLayout = findViewById(R.id.shimmersearch);
        recyclerView = findViewById(R.id.vertical_courses_list);
        shimmerLayout.startShimmer();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(GenreActivity.this,3));
        final ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(GenreActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // When offline, no task runs and the not-found view takes the shimmer's place.
        if (ApiClient.isNetworkAvailable(GenreActivity.this)) {
            // The URL is getApiKey(1) + getApiKey(10) + categoryId, joined with no separator.
            new GenreLoadTask().execute(appbase.getInstance().getApiKey(1) +appbase.getInstance().getApiKey(10)+ categoryId);
        } else {
            shimmerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    public class GenreLoadTask extends AsyncTask<String, Void, String> {

        public GenreLoadTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the shimmer is visible while the
            // request is in flight.
            setLoading(GenreActivity.this, true);
        }

        @Override
        public String doInBackground(String... params) {


            // get response String for the genre URL
            return ApiClient.fetch(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loading state is always left first; the branches below then choose between the
            // not-found view and the grid.
            setLoading(GenreActivity.this, false);
            // A null or empty body counts as no results, and no parsing is attempted.
            if (result == null || result.length() == 0) {
                shimmerLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                shimmerLayout.setVisibility(View.GONE);
                // A JSONException, from a missing "GTEMPAT" key or a missing field, is only
                // logged; Movies parsed before it stay in the list and are still shown.
                try {

                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("GTEMPAT");

                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        Movie obj = new Movie();
                        // getInt and getString throw when a key is absent, so the first element
                        // missing id, linkfile, image_tmdb or image_backdrop ends the loop there.
                        obj.id = objJson.getInt("id");
                        obj.linkFile = objJson.getString("linkfile");
                        obj.imageTmdb = objJson.getString("image_tmdb");
                        obj.imageBackdrop = objJson.getString("image_backdrop");
                        movies.add(obj);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is built even after a parse failure, so the count below reflects
                // however many items made it into the list.
                adapter = new MovieAdapter(GenreActivity.this, movies);
                recyclerView.setAdapter(adapter);



                int count = adapter.getItemCount();
                // For example, a body of {"GTEMPAT":[]} gives a count of 0, so the not-found view
                // shows above the empty grid.
                notFoundLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and behaves like the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
