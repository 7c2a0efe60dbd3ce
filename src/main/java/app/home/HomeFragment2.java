/*
 * Builds the home screen: creating the view binds every section, sets up search, scroll and banner
 * behaviour, shows the locally stored recently watched and favourite lists and, when a network is
 * available, starts HomeDataTask. That task fetches one JSON document and fills static lists from
 * its arrays, and its onPostExecute binds those lists to the section RecyclerViews. A shimmer
 * placeholder stays up until the task ends with a non-empty response. onResume reloads both local
 * lists whenever the fragment comes back, and onDestroyView cancels the task. Every RecyclerView,
 * every list and two layouts are static, so all instances share them and each new view replaces
 * them.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.model.Category;
import app.model.ItemOffsetDecoration;
import app.model.Movie;
import app.data.db.FavouriteDb;
import app.data.db.RecentWatchDb;
import app.ui.adapter.GenreAdapter;
import app.ui.adapter.HomeAdapter;
import app.ui.adapter.HomeMoviesAdapter;
import app.ui.adapter.MostWatchAdapter;
import app.ui.adapter.MovieAdapter;
import app.ui.adapter.RecentAdapter;
import app.ui.adapter.TopTenAdapter;
import app.ui.adapter.TrendingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivityMost;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySearch;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.LatestActivity;
import com.ixtenor.xmovieshd.movie2022.activity.SettingsActivity;
import com.ixtenor.xmovieshd.movie2022.appbase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab fragment; its view fields are set in onCreateView and are read afterwards by the
 * listeners, by onResume, by the static helpers and by the inner task.
 */
public class HomeFragment2 extends Fragment
{

    /**
     * Section containers that start hidden or visible according to the layout and are switched on
     * only by the flags read from ActivitySplash.
     */
    public RelativeLayout mainToolbar, movieSerie1Layout, movieSerie2Layout, mostViewLayout, newReleaseLayout, actionHomeLayout, comedyHomeLayout, bannerUpdateLayout;
    /**
     * Static so the recent and favourite sections can be shown or hidden from onResume and from
     * code outside this instance; every new view overwrites them.
     */
    public static RelativeLayout myListLayout, recentLayout;
    public TextView serieTitle1, serieTitle2, messageText;

    public NestedScrollView frontScroll;
    /**
     * Static like the lists, so each call to onCreateView rebinds them to the newly inflated view,
     * and the task's onPostExecute sets adapters on whichever view was bound last.
     */
    public static RecyclerView latestRecycler, homeRecycler, mostViewRecycler, topTenRecycler, homeActionRecycler, homeComedyRecycler, actionRecycler, trueStoryRecycler,
            dcMovieRecycler, recentRecycler, myListRecycler, genreRecycler, trendingRecycler, storyTrueRecycler, serie1Recycler, serie2Recycler;

    /**
     * Reassigned many times in onPostExecute, so afterwards it points only to the last
     * HomeMoviesAdapter made there, and onResume replaces it again with the favourites adapter.
     */
    public HomeMoviesAdapter movieAdapter;
    /**
     * Shared across instances; onResume updates this adapter in place when it is not null, so
     * onCreateView nulls it when the new view has nothing to show.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecentAdapter recentAdapter;
    public HomeAdapter boxAdapter;
    public MostWatchAdapter mostWatchAdapter;
    public TopTenAdapter top10Adapter;
    public TrendingAdapter popularAdapter;
    public GenreAdapter categoryAdapter;
    public MovieAdapter serieAdapter;

    /**
     * Filled by HomeDataTask on its background thread and read by onPostExecute; onCreateView
     * gives every list a fresh instance before the task starts, so a new view never shows items
     * from an earlier fetch.
     */
    public static ArrayList<Movie> newChannels, boxMovies, mostWatch, superHeroMovies, trueStoryMovies, topPicks, movieSerie1, movieSerie2,
            topActionMovies, adventureFantasyMovies, recentMovies, myMovies, popularMovies, topTenToday, koreanMovies;

    public ImageView settingsButton, bgGradient, bgTransparent, searchCancelButton, searchButton, appIcon;
    public CardView searchCard;
    public AutoCompleteTextView searchBar;

    /**
     * Genre entries from the response's categorylist array, shown three per row in genreRecycler.
     */
    public static ArrayList<Category> categories;

    /**
     * Local stores for recently watched titles and favourites; both are read again in onResume, so
     * their sections follow changes made on other screens.
     */
    public RecentWatchDb recentStore;
    public FavouriteDb myListStore;

    /**
     * Rebuilt on every tap of the banner button when the banner is set to rating, so every tap
     * shows a new dialog.
     */
    public Dialog ratingDialog;
    /**
     * Kept so onDestroyView can cancel the fetch; it stays null when no network was found, and the
     * cancel step checks for that.
     */
    public AsyncTask<String, Void, String> homeDataTask;

    /**
     * The shimmer placeholder and dataLayout take turns: the placeholder shows while loading, and
     * dataLayout appears only once onPostExecute gets a non-empty response.
     */
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout dataLayout;
    public Button actionButton;

    /**
     * Order matters here: the stores, views and lists must exist before the fetch starts, because
     * the task's callbacks touch dataLayout, the shimmer and the static lists.
     */
    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recentStore = new RecentWatchDb(getActivity());
        myListStore = new FavouriteDb(getActivity());

        shimmerLayout = view.findViewById(R.id.shimmer);
        dataLayout = view.findViewById(R.id.datafragment);
        // INVISIBLE keeps the content's space in the layout, and when no network is found it stays
        // hidden, with the shimmer running, for as long as this view lives.
        dataLayout.setVisibility(View.INVISIBLE);
        shimmerLayout.startShimmer();

        latestRecycler = view.findViewById(R.id.rv_latest);
        homeRecycler = view.findViewById(R.id.rv_home);
        mostViewRecycler = view.findViewById(R.id.rv_mostview);
        actionRecycler = view.findViewById(R.id.rv_action);
        dcMovieRecycler = view.findViewById(R.id.rv_dcmov);
        trueStoryRecycler = view.findViewById(R.id.rv_truestory);
        homeActionRecycler = view.findViewById(R.id.rv_homeaction);
        homeComedyRecycler = view.findViewById(R.id.rv_homecomedy);
        recentRecycler = view.findViewById(R.id.rv_recent);
        myListRecycler = view.findViewById(R.id.rv_my_list);
        topTenRecycler = view.findViewById(R.id.rv_topten);
        genreRecycler = view.findViewById(R.id.rv_genre);
        trendingRecycler = view.findViewById(R.id.rv_trending);
        storyTrueRecycler = view.findViewById(R.id.rv_storytrue);
        serie1Recycler = view.findViewById(R.id.rv_serie1);
        serie2Recycler = view.findViewById(R.id.rv_serie2);

        mainToolbar = view.findViewById(R.id.maintolbar);
        frontScroll = view.findViewById(R.id.fronthome);
        bgTransparent = view.findViewById(R.id.bgtrans);
        bgGradient = view.findViewById(R.id.bggradient);
        searchCard = view.findViewById(R.id.searchmovie);
        searchBar = view.findViewById(R.id.et_search_bar);
        searchCancelButton = view.findViewById(R.id.btn_search_cancel);
        searchButton = view.findViewById(R.id.btn_search);
        settingsButton = view.findViewById(R.id.btn_settings);

        recentLayout = view.findViewById(R.id.recent);
        myListLayout = view.findViewById(R.id.mylist);
        newReleaseLayout = view.findViewById(R.id.newrelease);
        actionHomeLayout = view.findViewById(R.id.actionhomemovie);
        comedyHomeLayout = view.findViewById(R.id.comedyhomemovie);
        mostViewLayout = view.findViewById(R.id.mostview);
        bannerUpdateLayout = view.findViewById(R.id.bannerupdate);
        messageText = view.findViewById(R.id.pesan);
        actionButton = view.findViewById(R.id.button);
        appIcon = view.findViewById(R.id.iconapp);
        serieTitle1 = view.findViewById(R.id.txtmovieserie);
        serieTitle2 = view.findViewById(R.id.txtmovieserie2);
        movieSerie1Layout = view.findViewById(R.id.movieserie1);
        movieSerie2Layout = view.findViewById(R.id.movieserie2);

        // The equals calls on these ActivitySplash values require them to be non-null before this
        // view is created; only the exact value "1" reveals the first series section.
        if (ActivitySplash.hotStatus.equals("1"))
        {
            movieSerie1Layout.setVisibility(View.VISIBLE);
            serie1Recycler.setVisibility(View.VISIBLE);
        }

        // The second series section follows the same rule, with its own flag.
        if (ActivitySplash.sequelStatus.equals("1"))
        {
            movieSerie2Layout.setVisibility(View.VISIBLE);
            serie2Recycler.setVisibility(View.VISIBLE);
        }

        // Titles are set even when their sections stay hidden, so a section that is revealed later
        // already has its text.
        serieTitle1.setText(ActivitySplash.hotTitle);
        serieTitle2.setText(ActivitySplash.sequelTitle);


        settingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startFragmentActivity(HomeFragment2.this, new Intent(getContext(), SettingsActivity.class));
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startSearch(HomeFragment2.this);
            }
        });

        searchCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An empty string makes updateSearchBar put in its default text, so cancelling
                // restores that text rather than leaving the bar blank.
                updateSearchBar(HomeFragment2.this, "");
            }
        });

        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The search button stays visible in both branches; focus changes only whether the
                // cancel button shows.
                if (hasFocus)
                {
                    searchCancelButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                } else
                {
                    searchCancelButton.setVisibility(View.INVISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchBar.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only ACTION_DOWN of Enter starts a search, so one key press opens one search
                // screen rather than one for the press and one for the release; returning true
                // consumes that event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    startSearch(HomeFragment2.this);
                    return true;
                }
                return false;
            }
        });

        // Fresh lists for this view; a HomeDataTask from an earlier view is cancelled in
        // onDestroyView and checks isCancelled after fetching, so it adds nothing to these new
        // lists.
        newChannels = new ArrayList<>();
        boxMovies = new ArrayList<>();
        mostWatch = new ArrayList<>();
        popularMovies = new ArrayList<>();
        topTenToday = new ArrayList<>();
        superHeroMovies = new ArrayList<>();
        koreanMovies = new ArrayList<>();
        topPicks = new ArrayList<>();
        topActionMovies = new ArrayList<>();
        movieSerie1 = new ArrayList<>();
        movieSerie2 = new ArrayList<>();
        adventureFantasyMovies = new ArrayList<>();
        recentMovies = new ArrayList<>();
        myMovies = new ArrayList<>();
        trueStoryMovies = new ArrayList<>();
        categories = new ArrayList<>();

        // One decoration instance is added to many RecyclerViews, so its item offset resource
        // applies alike to every decorated section.
        ItemOffsetDecoration offsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);

        // Swaps the toolbar background as the page scrolls: the opaque backing appears once the
        // page has moved, and the gradient alone returns at the very top.
        frontScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Example: scrolling down from 0 to 3 matches neither of the first two checks and
                // changes nothing, while a scrollY of 6 shows the backing.
                if (scrollY > 5)
                {
                    bgTransparent.setVisibility(View.VISIBLE);
                }
                // Any upward scroll also shows the backing, even within the first 5 pixels, for
                // example moving from 4 back to 2.
                if (scrollY < oldScrollY)
                {
                    bgTransparent.setVisibility(View.VISIBLE);
                }
                // Checked last, so at the top this branch overrides the earlier ones and hides the
                // backing again.
                if (scrollY == 0)
                {
                    bgGradient.setVisibility(View.VISIBLE);
                    bgTransparent.setVisibility(View.GONE);
                }
            }
        });

        // Each horizontal row turns off nested scrolling so the NestedScrollView alone handles
        // vertical flings, and it keeps setHasFixedSize false because its content arrives after
        // the fetch.
        latestRecycler.setHasFixedSize(false);
        latestRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM = new LinearLayoutManager(getActivity());
        llM.setOrientation(LinearLayoutManager.HORIZONTAL);
        latestRecycler.setLayoutManager(llM);
        latestRecycler.addItemDecoration(offsetDecoration);

        // The box row is the only horizontal row set up without the shared item offset.
        homeRecycler.setHasFixedSize(false);
        homeRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM2 = new LinearLayoutManager(getActivity());
        llM2.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeRecycler.setLayoutManager(llM2);

        mostViewRecycler.setHasFixedSize(false);
        mostViewRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM3 = new LinearLayoutManager(getActivity());
        llM3.setOrientation(LinearLayoutManager.HORIZONTAL);
        mostViewRecycler.setLayoutManager(llM3);
        mostViewRecycler.addItemDecoration(offsetDecoration);

        topTenRecycler.setHasFixedSize(false);
        topTenRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM4 = new LinearLayoutManager(getActivity());
        llM4.setOrientation(LinearLayoutManager.HORIZONTAL);
        topTenRecycler.setLayoutManager(llM4);
        topTenRecycler.addItemDecoration(offsetDecoration);

        actionRecycler.setHasFixedSize(false);
        actionRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM5 = new LinearLayoutManager(getActivity());
        llM5.setOrientation(LinearLayoutManager.HORIZONTAL);
        actionRecycler.setLayoutManager(llM5);
        actionRecycler.addItemDecoration(offsetDecoration);

        storyTrueRecycler.setHasFixedSize(false);
        storyTrueRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM14 = new LinearLayoutManager(getActivity());
        llM14.setOrientation(LinearLayoutManager.HORIZONTAL);
        storyTrueRecycler.setLayoutManager(llM14);
        storyTrueRecycler.addItemDecoration(offsetDecoration);

        serie1Recycler.setHasFixedSize(false);
        serie1Recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM17 = new LinearLayoutManager(getActivity());
        llM17.setOrientation(LinearLayoutManager.HORIZONTAL);
        serie1Recycler.setLayoutManager(llM17);
        serie1Recycler.addItemDecoration(offsetDecoration);

        dcMovieRecycler.setHasFixedSize(false);
        dcMovieRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM6 = new LinearLayoutManager(getActivity());
        llM6.setOrientation(LinearLayoutManager.HORIZONTAL);
        dcMovieRecycler.setLayoutManager(llM6);
        dcMovieRecycler.addItemDecoration(offsetDecoration);

        trueStoryRecycler.setHasFixedSize(false);
        trueStoryRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM7 = new LinearLayoutManager(getActivity());
        llM7.setOrientation(LinearLayoutManager.HORIZONTAL);
        trueStoryRecycler.setLayoutManager(llM7);
        trueStoryRecycler.addItemDecoration(offsetDecoration);

        homeActionRecycler.setHasFixedSize(false);
        homeActionRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM8 = new LinearLayoutManager(getActivity());
        llM8.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeActionRecycler.setLayoutManager(llM8);
        homeActionRecycler.addItemDecoration(offsetDecoration);

        homeComedyRecycler.setHasFixedSize(false);
        homeComedyRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM9 = new LinearLayoutManager(getActivity());
        llM9.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeComedyRecycler.setLayoutManager(llM9);
        homeComedyRecycler.addItemDecoration(offsetDecoration);

        recentRecycler.setHasFixedSize(false);
        recentRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM10 = new LinearLayoutManager(getActivity());
        llM10.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentRecycler.setLayoutManager(llM10);
        recentRecycler.addItemDecoration(offsetDecoration);

        myListRecycler.setHasFixedSize(false);
        myListRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM11 = new LinearLayoutManager(getActivity());
        llM11.setOrientation(LinearLayoutManager.HORIZONTAL);
        myListRecycler.setLayoutManager(llM11);
        myListRecycler.addItemDecoration(offsetDecoration);

        trendingRecycler.setHasFixedSize(false);
        trendingRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llM12 = new LinearLayoutManager(getActivity());
        llM12.setOrientation(LinearLayoutManager.HORIZONTAL);
        trendingRecycler.setLayoutManager(llM12);
        trendingRecycler.addItemDecoration(offsetDecoration);

        // The genre and second series sections are grids of three columns; setHasFixedSize true
        // tells the RecyclerView that item changes will not change its own size.
        genreRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        genreRecycler.setLayoutManager(gridLayoutManager);
        genreRecycler.addItemDecoration(offsetDecoration);

        serie2Recycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        serie2Recycler.setLayoutManager(gridLayoutManager1);
        serie2Recycler.addItemDecoration(offsetDecoration);

        // Shows the recent section only when the store returns entries, and binds the adapter that
        // onResume will later refresh.
        recentMovies = recentStore.getRecentWatch();
        if (!recentMovies.isEmpty())
        {
            recentLayout.setVisibility(View.VISIBLE);
            recentAdapter = new RecentAdapter(getActivity(), recentMovies);
            recentRecycler.setAdapter(recentAdapter);
        } else
        {
            recentLayout.setVisibility(View.GONE);
            recentRecycler.setVisibility(View.GONE);
            // An adapter of an earlier view must not be refreshed in place of this view's.
            recentAdapter = null;
        }

        // The banner appears only when bannerStatus equals the literal "ada"; its message and
        // button label are set in any case.
        if (ActivitySplash.bannerStatus.equals("ada"))
        {
            bannerUpdateLayout.setVisibility(View.VISIBLE);
        }

        messageText.setText(ActivitySplash.bannerMessage);
        actionButton.setText(ActivitySplash.homeButtonLabel);
        // When linkStatus is "rating", the banner button opens an in-app rating dialog; for any
        // other value it opens bannerUrl in whatever app handles that URI.
        if (ActivitySplash.linkStatus.equals("rating"))
        {
            actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Full-screen, untitled and transparent-backed, so only the layout's own card
                    // shows over the home screen.
                    ratingDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                    ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ratingDialog.setCancelable(true);
                    ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Window window = ratingDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.CENTER;
                    wlp.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);// Remove background dim
                    window.setAttributes(wlp);
                    ratingDialog.setCancelable(true);
                    ratingDialog.setContentView(R.layout.dialog_rating_app);

                    RatingBar mRatingBar_rate_app;
                    LinearLayout mLinearLayout_feedback, mLinearLayout_rate;
                    Button mSubmitBtn, mLaterBtn, mNeverBtn, button_cancel;
                    EditText mFeedBackEditText;

                    // These views come from dialog_rating_app after setContentView, and a lookup
                    // on any other layout would give null.
                    mRatingBar_rate_app = ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
                    mLinearLayout_feedback = ratingDialog.findViewById(R.id.linear_layout_feedback);
                    mLinearLayout_rate = ratingDialog.findViewById(R.id.linear_layout_rate);
                    mSubmitBtn = ratingDialog.findViewById(R.id.buttun_send_feedback);
                    mLaterBtn = ratingDialog.findViewById(R.id.button_later);
                    mNeverBtn = ratingDialog.findViewById(R.id.button_never);
                    button_cancel = ratingDialog.findViewById(R.id.button_cancel);

                    //Click Event
                    mNeverBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ratingDialog.dismiss();
                        }
                    });

                    // Later, Never and Cancel all close the dialog in the same way; none of them
                    // stores a choice.
                    mLaterBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ratingDialog.dismiss();
                        }
                    });

                    button_cancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ratingDialog.dismiss();
                        }
                    });

                    mFeedBackEditText = ratingDialog.findViewById(R.id.edit_text_feed_back);
                    // Submitting shows a thank-you toast and leaves the dialog open.
                    mSubmitBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getActivity(), "Thank you for submit your review", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Drives the dialog by the user's star rating: a high rating sends the user to
                    // the app's store page, and a low one swaps the rate panel for the feedback
                    // panel.
                    mRatingBar_rate_app.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
                    {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v_rating, boolean fromUser)
                        {
                            // Rating changes made in code are ignored.
                            if (fromUser)
                            {
                                // Strictly above 3, so a 3.5 or 4 goes to the store while an exact
                                // 3 gets the feedback panel.
                                if (v_rating > 3)
                                {
                                    // Built from the running app's own package name, so the link
                                    // follows whatever package the app is installed as.
                                    String rate_app_uri = "market://details?id=" + getActivity().getPackageName();
                                    try
                                    {
                                        startFragmentActivity(HomeFragment2.this, new Intent(Intent.ACTION_VIEW, Uri.parse(rate_app_uri)));
                                    } catch (ActivityNotFoundException e)
                                    {
                                        // Reached when no app handles the market: scheme, in which
                                        // case the store's web page for the same package is opened
                                        // in a browser instead.
                                        startFragmentActivity(HomeFragment2.this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                                    }
                                    // Runs after either branch of the try, so the dialog closes
                                    // once the store page has been requested.
                                    ratingDialog.dismiss();
                                } else
                                {
                                    // The user stays in the dialog with the feedback panel;
                                    // nothing is sent anywhere from here.
                                    mLinearLayout_feedback.setVisibility(View.VISIBLE);
                                    mLinearLayout_rate.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                    // Back closes the dialog; the listener returns true for every key it receives.
                    ratingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                    {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                        {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                            {
                                ratingDialog.dismiss();

                            }
                            return true;
                        }
                    });

                    ratingDialog.show();
                }
            });

        } else
        {
            // Opens whatever ActivitySplash.bannerUrl holds as a VIEW intent; a URI that no app
            // handles makes startActivity throw, since this path has no catch.
            actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startFragmentActivity(HomeFragment2.this, new Intent(Intent.ACTION_VIEW, Uri.parse(ActivitySplash.bannerUrl)));
                }
            });

        }

        // Loads the banner logo from ActivitySplash.bannerLogo, caching both the original and the
        // resized image on disk and showing bg_user until it arrives.
        Glide.with(getActivity())
                .load(ActivitySplash.bannerLogo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_user)
                .into(appIcon);

        // The new-release and most-viewed headers open their full list screens.
        newReleaseLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startFragmentActivity(HomeFragment2.this, new Intent(getContext(), LatestActivity.class));
            }
        });

        mostViewLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startFragmentActivity(HomeFragment2.this, new Intent(getContext(), ActivityMost.class));
            }
        });

        // Binds favourites only when there are any; the section's visibility is set later in
        // onResume, which always runs after this method.
        myMovies = myListStore.getFavourites();
        if (!myMovies.isEmpty())
        {
            movieAdapter = new HomeMoviesAdapter(getActivity(), myMovies);
            myListRecycler.setAdapter(movieAdapter);
        }

        // Without a network no task is created, homeDataTask stays null and the shimmer keeps
        // running.
        if (ApiClient.isNetworkAvailable(getActivity()))
        {
            // The request address is built by joining two values from the appbase instance, and
            // the task receives it as its only argument.
            homeDataTask = new HomeDataTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(2));
        }

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Cancels the fetch together with this view, so its callbacks never touch views or lists
        // belonging to a view created later.
        super.onDestroyView();
        // The task of this view must not fill the lists of the next one.
        if (homeDataTask != null)
        {
            // true interrupts the worker thread; a cancelled task gets onCancelled instead of
            // onPostExecute, so no adapters are bound for it.
            homeDataTask.cancel(true);
        }
    }

    /**
     * Static and given the fragment so both the search button and the Enter key can share it; it
     * needs a view to exist because it reads searchBar.
     */
    public static void startSearch(HomeFragment2 fragment)
    {
        // The text is passed as typed, even when empty, under the "search" extra that
        // ActivitySearch receives.
        String keyword = fragment.searchBar.getText().toString();

        Intent i = new Intent(fragment.getContext(), ActivitySearch.class);
        i.putExtra("search", keyword);
        startFragmentActivity(fragment, i);
    }

    /**
     * Runs after onCreateView and whenever the user returns, so it reloads both local stores and
     * shows or hides their sections to match.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume()
    {
        super.onResume();
        // Example: if a title was watched on another screen, this list gains it, and the existing
        // adapter is refreshed below.
        recentMovies = recentStore.getRecentWatch();
        if (!recentMovies.isEmpty())
        {
            recentLayout.setVisibility(View.VISIBLE);
            recentRecycler.setVisibility(View.VISIBLE);
            // recentAdapter is null when onCreateView found no entries or when no adapter was made
            // yet, and then a new one is created and attached here.
            if (recentAdapter != null)
            {
                // The adapter's list field is replaced before notifyDataSetChanged, because the
                // store returns a new list on each read.
                recentAdapter.recentMovies = recentMovies;
                recentAdapter.notifyDataSetChanged();
            } else
            {
                recentAdapter = new RecentAdapter(getActivity(), recentMovies);
                recentRecycler.setAdapter(recentAdapter);
            }
        } else
        {
            recentLayout.setVisibility(View.GONE);
            recentRecycler.setVisibility(View.GONE);
        }

        // Unlike the recent section, favourites always get a new adapter here, which also replaces
        // the one bound in onCreateView.
        myMovies = myListStore.getFavourites();
        if (!myMovies.isEmpty())
        {
            myListLayout.setVisibility(View.VISIBLE);
            myListRecycler.setVisibility(View.VISIBLE);
            movieAdapter = new HomeMoviesAdapter(getActivity(), myMovies);
            myListRecycler.setAdapter(movieAdapter);
        } else
        {
            myListLayout.setVisibility(View.GONE);
            myListRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Static helper that sets the search bar text, putting in R.string.home in place of an empty
     * string and showing the cancel button for any non-empty text.
     */
    public static void updateSearchBar(HomeFragment2 fragment, String text)
    {
        // set default text if none provided
        if (text.equals(""))
        {
            // After this step, text holds the resource string whenever the caller passed an empty
            // string.
            text = fragment.getResources().getString(R.string.home);
        }

        if (text.equals(""))
        {
            fragment.searchCancelButton.setVisibility(View.INVISIBLE);
            fragment.searchBar.requestFocus();
        } else
        {
            fragment.searchCancelButton.setVisibility(View.VISIBLE);
        }
        // set text in search bar
        fragment.searchBar.setText(text);
    }

    /**
     * Inner, non-static task: it reaches the fragment's views and the static lists directly, which
     * is why onDestroyView must cancel it.
     */
    @SuppressLint("StaticFieldLeak")
    public class HomeDataTask extends AsyncTask<String, Void, String>
    {
        /**
         * Runs on the main thread before the fetch, so hiding the content and showing the shimmer
         * here is safe for views.
         */
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            dataLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Fetches the response and parses its GTEMPAT object into the static lists on the worker
         * thread; the raw response is returned so onPostExecute can decide whether to show the
         * content.
         */
        @Override
        public String doInBackground(String... strings)
        {
            String JsonResponse = ApiClient.fetch(strings[0]);
            // Checked after the blocking fetch, so a task cancelled during the network call adds
            // nothing to lists a newer view may already have replaced.
            if (isCancelled())
            {
                return null;
            }

            try
            {
                // Every array below is read in a fixed order with getJSONArray and
                // getInt/getString, which throw JSONException when a key is missing or has the
                // wrong type.
                JSONObject jsonObject = new JSONObject(JsonResponse);
                JSONObject categoryobj = jsonObject.getJSONObject("GTEMPAT");

                JSONArray categorymenu = categoryobj.getJSONArray("categorylist");

                // Each category keeps only its id and name.
                for (int i = 0; i < categorymenu.length(); i++)
                {
                    JSONObject c = categorymenu.getJSONObject(i);
                    Category category = new Category();
                    category.id = c.getInt("cid");
                    category.name = c.getString("category_name");
                    c.getString("category_image");
                    categories.add(category);
                }

                // Box items record imageBackdropHome instead of imageBackdrop; the top ten, the
                // series and most other arrays record imageBackdrop.
                JSONArray boxmovies = categoryobj.getJSONArray("boxmovies");
                for (int i = 0; i < boxmovies.length(); i++)
                {
                    JSONObject c = boxmovies.getJSONObject(i);
                    Movie boxmov = new Movie();
                    boxmov.id = c.getInt("id");
                    boxmov.linkFile = c.getString("linkfile");
                    boxmov.imageTmdb = c.getString("image_tmdb");
                    boxmov.imageBackdropHome = c.getString("image_backdrophome");
                    boxMovies.add(boxmov);
                }

                // top10today, movieserie1 and movieserie2 all read the same four keys per entry.
                JSONArray top10today = categoryobj.getJSONArray("top10today");
                for (int i = 0; i < top10today.length(); i++)
                {
                    JSONObject c = top10today.getJSONObject(i);
                    Movie top10 = new Movie();
                    top10.id = c.getInt("id");
                    top10.linkFile = c.getString("linkfile");
                    top10.imageTmdb = c.getString("image_tmdb");
                    top10.imageBackdrop = c.getString("image_backdrop");
                    topTenToday.add(top10);
                }

                JSONArray movieserie1 = categoryobj.getJSONArray("movieserie1");
                for (int i = 0; i < movieserie1.length(); i++)
                {
                    JSONObject c = movieserie1.getJSONObject(i);
                    Movie series1 = new Movie();
                    series1.id = c.getInt("id");
                    series1.linkFile = c.getString("linkfile");
                    series1.imageTmdb = c.getString("image_tmdb");
                    series1.imageBackdrop = c.getString("image_backdrop");
                    movieSerie1.add(series1);
                }

                JSONArray movieserie2 = categoryobj.getJSONArray("movieserie2");
                for (int i = 0; i < movieserie2.length(); i++)
                {
                    JSONObject c = movieserie2.getJSONObject(i);
                    Movie series2 = new Movie();
                    series2.id = c.getInt("id");
                    series2.linkFile = c.getString("linkfile");
                    series2.imageTmdb = c.getString("image_tmdb");
                    series2.imageBackdrop = c.getString("image_backdrop");
                    movieSerie2.add(series2);
                }

                // popular and toppicksforyou read both backdrop fields, since their items record
                // both.
                JSONArray popular = categoryobj.getJSONArray("popular");
                for (int i = 0; i < popular.length(); i++)
                {
                    JSONObject c = popular.getJSONObject(i);
                    Movie movie = new Movie();
                    movie.id = c.getInt("id");
                    movie.linkFile = c.getString("linkfile");
                    movie.imageTmdb = c.getString("image_tmdb");
                    movie.imageBackdropHome = c.getString("image_backdrophome");
                    movie.imageBackdrop = c.getString("image_backdrop");
                    popularMovies.add(movie);
                }

                // new_channels and mostwatch_channels feed latestRecycler and mostViewRecycler in
                // onPostExecute.
                JSONArray latest = categoryobj.getJSONArray("new_channels");
                for (int i = 0; i < latest.length(); i++)
                {
                    JSONObject l = latest.getJSONObject(i);
                    Movie latestmovies = new Movie();
                    latestmovies.id = l.getInt("id");
                    latestmovies.linkFile = l.getString("linkfile");
                    latestmovies.imageTmdb = l.getString("image_tmdb");
                    latestmovies.imageBackdrop = l.getString("image_backdrop");
                    newChannels.add(latestmovies);
                }

                JSONArray mostview = categoryobj.getJSONArray("mostwatch_channels");
                for (int i = 0; i < mostview.length(); i++)
                {
                    JSONObject m = mostview.getJSONObject(i);
                    Movie mostviewmovie = new Movie();
                    mostviewmovie.id = m.getInt("id");
                    mostviewmovie.linkFile = m.getString("linkfile");
                    mostviewmovie.imageTmdb = m.getString("image_tmdb");
                    mostviewmovie.imageBackdrop = m.getString("image_backdrop");
                    mostWatch.add(mostviewmovie);
                }

                JSONArray superherocategory = categoryobj.getJSONArray("superheromovies");
                for (int i = 0; i < superherocategory.length(); i++)
                {
                    JSONObject s = superherocategory.getJSONObject(i);
                    Movie superherocat = new Movie();
                    superherocat.id = s.getInt("id");
                    superherocat.linkFile = s.getString("linkfile");
                    superherocat.imageTmdb = s.getString("image_tmdb");
                    superherocat.imageBackdrop = s.getString("image_backdrop");
                    superHeroMovies.add(superherocat);
                }

                JSONArray koreancategory = categoryobj.getJSONArray("moviessetinsouthkorea");
                for (int i = 0; i < koreancategory.length(); i++)
                {
                    JSONObject k = koreancategory.getJSONObject(i);
                    Movie kormovies = new Movie();
                    kormovies.id = k.getInt("id");
                    kormovies.linkFile = k.getString("linkfile");
                    kormovies.imageTmdb = k.getString("image_tmdb");
                    kormovies.imageBackdrop = k.getString("image_backdrop");
                    koreanMovies.add(kormovies);
                }


                // toppicksforyou is shown later in trueStoryRecycler through a TrendingAdapter,
                // while basedontruestory goes to storyTrueRecycler.
                JSONArray toppicks = categoryobj.getJSONArray("toppicksforyou");
                for (int i = 0; i < toppicks.length(); i++)
                {
                    JSONObject m = toppicks.getJSONObject(i);
                    Movie topmovie = new Movie();
                    topmovie.id = m.getInt("id");
                    topmovie.linkFile = m.getString("linkfile");
                    topmovie.imageTmdb = m.getString("image_tmdb");
                    topmovie.imageBackdrop = m.getString("image_backdrop");
                    topmovie.imageBackdropHome = m.getString("image_backdrophome");
                    topPicks.add(topmovie);
                }

                JSONArray actionmovies = categoryobj.getJSONArray("topactionmovies");
                for (int i = 0; i < actionmovies.length(); i++)
                {
                    JSONObject a = actionmovies.getJSONObject(i);
                    Movie act = new Movie();
                    act.id = a.getInt("id");
                    act.linkFile = a.getString("linkfile");
                    act.imageTmdb = a.getString("image_tmdb");
                    act.imageBackdrop = a.getString("image_backdrop");
                    topActionMovies.add(act);
                }


                JSONArray advfant = categoryobj.getJSONArray("adventurefantasymovies");
                for (int i = 0; i < advfant.length(); i++)
                {
                    JSONObject a = advfant.getJSONObject(i);
                    Movie adv = new Movie();
                    adv.id = a.getInt("id");
                    adv.linkFile = a.getString("linkfile");
                    adv.imageTmdb = a.getString("image_tmdb");
                    adv.imageBackdrop = a.getString("image_backdrop");
                    adventureFantasyMovies.add(adv);
                }

                JSONArray truestory = categoryobj.getJSONArray("basedontruestory");
                for (int i = 0; i < truestory.length(); i++)
                {
                    JSONObject a = truestory.getJSONObject(i);
                    Movie act = new Movie();
                    act.id = a.getInt("id");
                    act.linkFile = a.getString("linkfile");
                    act.imageTmdb = a.getString("image_tmdb");
                    act.imageBackdrop = a.getString("image_backdrop");
                    trueStoryMovies.add(act);
                }


            } catch (JSONException e)
            {
                // One failure ends all parsing: for example, if "popular" is missing, categories,
                // box, top ten and both series lists are filled, every later list stays empty, and
                // the response is still returned.
                e.printStackTrace();
            }
            // Returned even after a parse error, so a non-empty but partly unreadable response
            // still reveals the content with whatever lists were filled.
            return JsonResponse;
        }

        /**
         * Binds every section only when the response is non-null and non-empty; otherwise the
         * shimmer stays and the content stays hidden.
         */
        @Override
        public void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Example: an empty string from the fetch fails this check, so no adapters are set and
            // the placeholder keeps showing.
            if (s != null && s.length() != 0)
            {
                shimmerLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                // movieAdapter is reused for each HomeMoviesAdapter below, so each RecyclerView
                // keeps its own adapter while the field ends up with the adventure and fantasy
                // one.
                movieAdapter = new HomeMoviesAdapter(getActivity(), newChannels);
                latestRecycler.setAdapter(movieAdapter);

                boxAdapter = new HomeAdapter(getActivity(), boxMovies);
                homeRecycler.setAdapter(boxAdapter);

                mostWatchAdapter = new MostWatchAdapter(getActivity(), mostWatch);
                mostViewRecycler.setAdapter(mostWatchAdapter);

                // The third argument is passed to TopTenAdapter as true; its meaning lies in that
                // adapter.
                top10Adapter = new TopTenAdapter(getActivity(), topTenToday, true);
                topTenRecycler.setAdapter(top10Adapter);

                // The recyclers' names do not match their data: actionRecycler gets superhero
                // titles, and dcMovieRecycler gets the South Korea list.
                movieAdapter = new HomeMoviesAdapter(getActivity(), superHeroMovies);
                actionRecycler.setAdapter(movieAdapter);

                movieAdapter = new HomeMoviesAdapter(getActivity(), koreanMovies);
                dcMovieRecycler.setAdapter(movieAdapter);

                movieAdapter = new HomeMoviesAdapter(getActivity(), movieSerie1);
                serie1Recycler.setAdapter(movieAdapter);

                // The second series grid uses MovieAdapter, while the first series row uses
                // HomeMoviesAdapter.
                serieAdapter = new MovieAdapter(getActivity(), movieSerie2);
                serie2Recycler.setAdapter(serieAdapter);

                movieAdapter = new HomeMoviesAdapter(getActivity(), trueStoryMovies);
                storyTrueRecycler.setAdapter(movieAdapter);

                popularAdapter = new TrendingAdapter(getActivity(), topPicks);
                // popularAdapter is first set to the top picks adapter and then replaced by the
                // popular one, and both stay bound to their recyclers.
                trueStoryRecycler.setAdapter(popularAdapter);

                movieAdapter = new HomeMoviesAdapter(getActivity(), topActionMovies);
                homeActionRecycler.setAdapter(movieAdapter);

                // homeComedyRecycler shows the adventure and fantasy list.
                movieAdapter = new HomeMoviesAdapter(getActivity(), adventureFantasyMovies);
                homeComedyRecycler.setAdapter(movieAdapter);

                categoryAdapter = new GenreAdapter(getActivity(), categories);
                genreRecycler.setAdapter(categoryAdapter);

                popularAdapter = new TrendingAdapter(getActivity(), popularMovies);
                trendingRecycler.setAdapter(popularAdapter);

            }
        }

    }

    /**
     * Every screen change in this class goes through here, so each one logs the same fixed line,
     * and a null intent is ignored instead of being passed to startActivity.
     */
    public static void startFragmentActivity(Fragment fragment,Intent intent)
    {
        // A fixed message written on every call, before the null check, so a call is logged even
        // when nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        fragment.startActivity(intent);
    }

}
