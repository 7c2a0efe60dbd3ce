/*
 * Shows fifteen titled horizontal rows of poster images and fills each row from a JSON response
 * fetched in the background. onCreateView binds fifteen labels and fifteen RecyclerViews, gives
 * every row a fresh static poster list and copies the row titles from MainActivity2. It then sets
 * each row to scroll sideways and, if ApiClient reports a network, starts one task per row with a
 * URL built from that row's movie id in MainActivity2. Each task fetches text off the main thread,
 * reads every "file_path" in the "posters" array into PosterItem objects, appends them to its
 * row's static list and sets a new ImageAdapter on its row. onDestroyView cancels the tasks kept
 * in rowTasks, so results reach only the view that started them.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.ui.adapter.ImageAdapter;
import app.model.ItemOffsetDecoration;
import app.model.PosterItem;

import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * These lists are static, so one set of fifteen is shared by every HomeFragment instance. List
     * n is filled only by the nth row task in onPostExecute on the main thread, and it is handed
     * to the nth row's ImageAdapter, which reads that same list object.
     */
    public static ArrayList<PosterItem> firstRowPosters;
    public static ArrayList<PosterItem> secondRowPosters;
    public static ArrayList<PosterItem> thirdRowPosters;
    public static ArrayList<PosterItem> fourthRowPosters;
    public static ArrayList<PosterItem> fifthRowPosters;
    public static ArrayList<PosterItem> sixthRowPosters;
    public static ArrayList<PosterItem> seventhRowPosters;
    public static ArrayList<PosterItem> eighthRowPosters;
    public static ArrayList<PosterItem> ninthRowPosters;
    public static ArrayList<PosterItem> tenthRowPosters;
    public static ArrayList<PosterItem> eleventhRowPosters;
    public static ArrayList<PosterItem> twelfthRowPosters;
    public static ArrayList<PosterItem> thirteenthRowPosters;
    public static ArrayList<PosterItem> fourteenthRowPosters;
    public static ArrayList<PosterItem> fifteenthRowPosters;

    /**
     * Row n is paired with label n and with the nth task. Each row stays without an adapter until
     * its task sets one, so a row whose request fails or never starts shows no items.
     */
    public RecyclerView firstRowList;
    public RecyclerView secondRowList;
    public RecyclerView thirdRowList;
    public RecyclerView fourthRowList;
    public RecyclerView fifthRowList;
    public RecyclerView sixthRowList;
    public RecyclerView seventhRowList;
    public RecyclerView eighthRowList;
    public RecyclerView ninthRowList;
    public RecyclerView tenthRowList;
    public RecyclerView eleventhRowList;
    public RecyclerView twelfthRowList;
    public RecyclerView thirteenthRowList;
    public RecyclerView fourteenthRowList;
    public RecyclerView fifteenthRowList;

    /**
     * Every row task assigns a new adapter here, so after several tasks finish this field refers
     * only to the adapter of the row that finished last. Each row keeps its own adapter through
     * setAdapter.
     */
    public ImageAdapter posterAdapter;

    /** The poster tasks started by the current view. */
    public final List<AsyncTask<String, Void, String>> rowTasks = new ArrayList<>();

    /**
     * These are the titles of the fifteen rows; labelN belongs to the row list of the same number
     * and gets its text once, in onCreateView.
     */
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;
    public TextView label7;
    public TextView label8;
    public TextView label9;
    public TextView label10;
    public TextView label11;
    public TextView label12;
    public TextView label13;
    public TextView label14;
    public TextView label15;

    /**
     * This runs each time the fragment creates a view, which can happen more than once for one
     * fragment instance. Every step therefore has to tolerate a repeat: the static lists are
     * replaced, and rowTasks was emptied by onDestroyView before this run adds to it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container is used only to build the root's layout parameters.
        final View rootView = inflater.inflate(R.layout.home_imagefrgment, container, false);
        // Each id from text1 to text15 must exist in home_imagefrgment. findViewById returns null
        // for a missing id, and the setText call on that label below would then throw a
        // NullPointerException.
        this.label1 = rootView.findViewById(R.id.text1);
        this.label2 = rootView.findViewById(R.id.text2);
        this.label3 = rootView.findViewById(R.id.text3);
        this.label4 = rootView.findViewById(R.id.text4);
        this.label5 = rootView.findViewById(R.id.text5);
        this.label6 = rootView.findViewById(R.id.text6);
        this.label7 = rootView.findViewById(R.id.text7);
        this.label8 = rootView.findViewById(R.id.text8);
        this.label9 = rootView.findViewById(R.id.text9);
        this.label10 = rootView.findViewById(R.id.text10);
        this.label11 = rootView.findViewById(R.id.text11);
        this.label12 = rootView.findViewById(R.id.text12);
        this.label13 = rootView.findViewById(R.id.text13);
        this.label14 = rootView.findViewById(R.id.text14);
        this.label15 = rootView.findViewById(R.id.text15);

        // The row ids are used as they stand. The order of these assignments fixes which
        // RecyclerView is the first row, the second and so on, and therefore which task fills it.
        this.firstRowList = rootView.findViewById(R.id.satu);
        this.secondRowList = rootView.findViewById(R.id.dua);
        this.thirdRowList = rootView.findViewById(R.id.tiga);
        this.fourthRowList = rootView.findViewById(R.id.empat);
        this.fifthRowList = rootView.findViewById(R.id.lima);
        this.sixthRowList = rootView.findViewById(R.id.enam);
        this.seventhRowList = rootView.findViewById(R.id.tujuh);
        this.eighthRowList = rootView.findViewById(R.id.delapan);
        this.ninthRowList = rootView.findViewById(R.id.sembilan);
        this.tenthRowList = rootView.findViewById(R.id.sepuluh);
        this.eleventhRowList = rootView.findViewById(R.id.sebelas);
        this.twelfthRowList = rootView.findViewById(R.id.duabelas);
        this.thirteenthRowList = rootView.findViewById(R.id.tigabelas);
        this.fourteenthRowList = rootView.findViewById(R.id.empatbelas);
        this.fifteenthRowList = rootView.findViewById(R.id.limabelas);

        // The static poster lists are replaced with new empty lists every time the view is
        // created, and this has to happen before the tasks below start, because each task appends
        // to these lists instead of replacing them. A task reads the static field when it
        // finishes, so it appends to whichever list is current at that moment; onDestroyView
        // cancels the tasks of a view, so only those of the current view get there.
        HomeFragment.firstRowPosters = new ArrayList<>();
        HomeFragment.secondRowPosters = new ArrayList<>();
        HomeFragment.thirdRowPosters = new ArrayList<>();
        HomeFragment.fourthRowPosters = new ArrayList<>();
        HomeFragment.fifthRowPosters = new ArrayList<>();
        HomeFragment.sixthRowPosters = new ArrayList<>();
        HomeFragment.seventhRowPosters = new ArrayList<>();
        HomeFragment.eighthRowPosters = new ArrayList<>();
        HomeFragment.ninthRowPosters = new ArrayList<>();
        HomeFragment.tenthRowPosters = new ArrayList<>();
        HomeFragment.eleventhRowPosters = new ArrayList<>();

        HomeFragment.twelfthRowPosters = new ArrayList<>();
        HomeFragment.thirteenthRowPosters = new ArrayList<>();
        HomeFragment.fourteenthRowPosters = new ArrayList<>();
        HomeFragment.fifteenthRowPosters = new ArrayList<>();

        // set labels
        this.label1.setText(MainActivity2.label1);
        // These calls copy the titles from MainActivity2's static fields as they are when the view
        // is created. A later change to those fields reaches the screen only when the view is
        // created again.
        this.label2.setText(MainActivity2.label2);
        this.label3.setText(MainActivity2.label3);
        this.label4.setText(MainActivity2.label4);
        this.label5.setText(MainActivity2.label5);
        this.label6.setText(MainActivity2.label6);
        this.label7.setText(MainActivity2.label7);
        this.label8.setText(MainActivity2.label8);
        this.label9.setText(MainActivity2.label9);
        this.label10.setText(MainActivity2.label10);
        this.label11.setText(MainActivity2.label11);
        this.label12.setText(MainActivity2.label12);
        this.label13.setText(MainActivity2.label13);
        this.label14.setText(MainActivity2.label14);
        this.label15.setText(MainActivity2.label15);

        // Item Decoration
        final ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);

        // Set properties
        this.firstRowList.setHasFixedSize(false);
        // With nested scrolling off, the row takes no part in nested scrolling with an enclosing
        // scrolling view; it still scrolls sideways on its own.
        this.firstRowList.setNestedScrollingEnabled(false);
        // Each row needs its own LinearLayoutManager instance, because a layout manager can be
        // attached to only one RecyclerView. HORIZONTAL with reverseLayout false puts the first
        // poster of the list at the start edge.
        this.firstRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The same ItemOffsetDecoration object is added to all fifteen rows. A new one is built
        // from R.dimen.item_offset on each view creation and goes onto that view's new
        // RecyclerViews.
        this.firstRowList.addItemDecoration(itemOffsetDecoration);

        // setHasFixedSize(false) tells the RecyclerView that changes to its adapter content may
        // change its own size, so it is not treated as fixed when posters arrive in a row that
        // started empty.
        this.secondRowList.setHasFixedSize(false);
        this.secondRowList.setNestedScrollingEnabled(false);
        this.secondRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.secondRowList.addItemDecoration(itemOffsetDecoration);

        this.thirdRowList.setHasFixedSize(false);
        this.thirdRowList.setNestedScrollingEnabled(false);
        this.thirdRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.thirdRowList.addItemDecoration(itemOffsetDecoration);

        this.fourthRowList.setHasFixedSize(false);
        this.fourthRowList.setNestedScrollingEnabled(false);
        this.fourthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.fourthRowList.addItemDecoration(itemOffsetDecoration);

        this.fifthRowList.setHasFixedSize(false);
        this.fifthRowList.setNestedScrollingEnabled(false);
        this.fifthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.fifthRowList.addItemDecoration(itemOffsetDecoration);

        this.sixthRowList.setHasFixedSize(false);
        this.sixthRowList.setNestedScrollingEnabled(false);
        this.sixthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.sixthRowList.addItemDecoration(itemOffsetDecoration);

        this.seventhRowList.setHasFixedSize(false);
        this.seventhRowList.setNestedScrollingEnabled(false);
        this.seventhRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.seventhRowList.addItemDecoration(itemOffsetDecoration);

        this.eighthRowList.setHasFixedSize(false);
        this.eighthRowList.setNestedScrollingEnabled(false);
        this.eighthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.eighthRowList.addItemDecoration(itemOffsetDecoration);

        this.ninthRowList.setHasFixedSize(false);
        this.ninthRowList.setNestedScrollingEnabled(false);
        this.ninthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.ninthRowList.addItemDecoration(itemOffsetDecoration);

        this.tenthRowList.setHasFixedSize(false);
        this.tenthRowList.setNestedScrollingEnabled(false);
        this.tenthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.tenthRowList.addItemDecoration(itemOffsetDecoration);

        this.eleventhRowList.setHasFixedSize(false);
        this.eleventhRowList.setNestedScrollingEnabled(false);
        this.eleventhRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.eleventhRowList.addItemDecoration(itemOffsetDecoration);

        this.twelfthRowList.setHasFixedSize(false);
        this.twelfthRowList.setNestedScrollingEnabled(false);
        this.twelfthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.twelfthRowList.addItemDecoration(itemOffsetDecoration);

        this.thirteenthRowList.setHasFixedSize(false);
        this.thirteenthRowList.setNestedScrollingEnabled(false);
        this.thirteenthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.thirteenthRowList.addItemDecoration(itemOffsetDecoration);

        this.fourteenthRowList.setHasFixedSize(false);
        this.fourteenthRowList.setNestedScrollingEnabled(false);
        this.fourteenthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.fourteenthRowList.addItemDecoration(itemOffsetDecoration);

        this.fifteenthRowList.setHasFixedSize(false);
        this.fifteenthRowList.setNestedScrollingEnabled(false);
        this.fifteenthRowList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.fifteenthRowList.addItemDecoration(itemOffsetDecoration);

        // When isNetworkAvailable returns false, no task starts, the static lists stay empty and
        // every row stays without an adapter, while the labels still show their titles.
        if (ApiClient.isNetworkAvailable(getActivity())) {
            // Request the poster images of each row's movie
            rowTasks.add(new FirstRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idOne + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            // execute returns the task itself, which is why its result can go straight into
            // rowTasks. With AsyncTask's default serial executor, the fifteen requests run one
            // after another in the order they are started here.
            rowTasks.add(new SecondRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idTwo + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            // Each URL differs only in the movie id placed in its path. That id is read from
            // MainActivity2 at this moment, so a later change to it affects only the requests of
            // the next view.
            rowTasks.add(new ThirdRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idThree + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new FourthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idFour + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new FifthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idFive + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new SixthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idSix + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new SeventhRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idSeven + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new EighthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idEight + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new NinthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idNine + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new TenthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idTen + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new EleventhRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idEleven + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new TwelfthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idTwelve + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new ThirteenthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idThirteen + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new FourteenthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idFourteen + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
            rowTasks.add(new FifteenthRowPosterTask()
                    .execute("https://api.themoviedb.org/3/movie/" + MainActivity2.idFifteen + "/images?api_key=YOUR_TMDB_API_KEY&language=en"));
        }
        // The view is returned before any task finishes. Rows get their adapters later on the main
        // thread, so the first frames can show titled but empty rows.
        return rootView;
    }

    /**
     * This runs when the view is torn down while the fragment object may live on, for example on
     * the back stack. That is why the tasks are tied to the view and not to the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tasks of this view must not append to the lists of the next one.
        for (AsyncTask<String, Void, String> task : rowTasks) {
            // cancel(true) may interrupt the thread running doInBackground. A cancelled task gets
            // onCancelled instead of onPostExecute, so it neither appends to the static lists nor
            // sets an adapter on a RecyclerView of the destroyed view. Cancelling a task that has
            // already finished just returns false.
            task.cancel(true);
        }
        // Emptying the list keeps it holding only the current view's tasks. The next onCreateView
        // starts from zero, and the fragment holds no references to finished tasks.
        rowTasks.clear();
    }

    /**
     * This is an inner, non-static class, so each task keeps a reference to the enclosing
     * HomeFragment and uses it in onPostExecute through HomeFragment.this. The annotation silences
     * the lint warning about that reference. This task loads the posters of idOne into
     * the first row.
     */
    @SuppressLint("StaticFieldLeak")
    public class FirstRowPosterTask extends AsyncTask <String, Void, String> {
        /**
         * The constructor is private, so only code inside HomeFragment creates these tasks; the
         * enclosing instance is captured when onCreateView calls new.
         */
        private FirstRowPosterTask () {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            // Only the first argument is used, and onCreateView passes exactly one URL. Executing
            // with no argument would throw ArrayIndexOutOfBoundsException here. No view is touched
            // because this method runs off the main thread.
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // A null or empty result skips both parsing and setAdapter, so the first row keeps no
            // adapter and shows nothing. Any other text, even text that is not JSON, goes on to
            // the parsing below.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    // The response must be a JSON object with a "posters" array. If the text is
                    // not an object or lacks that key, a JSONException is thrown here and the loop
                    // never runs, but the row still gets an adapter over its empty list.
                    posters = new JSONObject(result).getJSONArray("posters");
                    // Entries are appended in array order, so the row shows posters in the order
                    // the response lists them.
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        // getString throws JSONException when "file_path" is absent, and that ends
                        // the whole loop, not just this entry. The value is stored as given, with
                        // nothing added to it here.
                        poster.filePath = data.getString("file_path");
                        // Nothing from an earlier run is in this list because onCreateView
                        // replaced it before starting the task and the tasks of an earlier view
                        // were cancelled.
                        HomeFragment.firstRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    // Only a stack trace is printed, and posters added before the failure stay in
                    // the list. For example, with four entries where the third has no "file_path",
                    // entries one and two are added, the loop stops, and the row shows two
                    // posters.
                    e.printStackTrace();
                }
                // The adapter receives the static list object itself, so it shows exactly what was
                // appended above. getActivity() is read now, on the main thread, after the fetch
                // has completed.
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.firstRowPosters);
                // setAdapter comes after the loop, so the adapter starts with the complete list
                // and no change notification is needed for the appended posters.
                HomeFragment.this.firstRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the second row: the posters of
     * idTwo go into secondRowPosters and are shown in secondRowList.
     */
    public class SecondRowPosterTask extends AsyncTask<String, Void, String> {
        private SecondRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            // This runs off the main thread and returns the text that ApiClient.fetch gives.
            // onPostExecute then checks that text for null or empty before parsing.
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // For example, a response whose "posters" array has three entries, each with
            // "file_path", yields three PosterItems in secondRowPosters, in response order, and
            // one new adapter on secondRowList.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // The list is read from the static field at each add, so the posters go
                        // into the list that the latest onCreateView created.
                        HomeFragment.secondRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    // A failure part way through keeps the posters read so far, and the adapter
                    // below is still set because it sits outside the try.
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.secondRowPosters);
                // Only secondRowList gets this adapter. The shared posterAdapter field is
                // overwritten, so it no longer points at the adapter of a row that finished
                // earlier.
                HomeFragment.this.secondRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the third row, using idThree,
     * thirdRowPosters and thirdRowList.
     */
    public class ThirdRowPosterTask extends AsyncTask<String, Void, String> {
        private ThirdRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // A null or empty response affects only this row; the other fourteen tasks parse and
            // fill their rows on their own.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // If this view's tasks were cancelled in onDestroyView, this add is not
                        // reached, so thirdRowPosters only ever gets posters from the view that
                        // created it.
                        HomeFragment.thirdRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    // As in the first task, the row keeps any posters parsed before the exception.
                    e.printStackTrace();
                }
                // A new adapter is created on each run of this task, which means one per view
                // creation, and it wraps the current thirdRowPosters.
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.thirdRowPosters);
                HomeFragment.this.thirdRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the fourth row, using idFour,
     * fourthRowPosters and fourthRowList.
     */
    public class FourthRowPosterTask extends AsyncTask<String, Void, String> {
        private FourthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // An empty "posters" array gives zero iterations and an adapter over an empty
            // fourthRowPosters. This differs from a null response, where no adapter is set at all.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // Each PosterItem is a new object carrying only filePath from this entry;
                        // other keys in the entry are ignored.
                        HomeFragment.fourthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // setAdapter replaces any adapter the fourth row had, though in one view's
                // lifetime only this task sets it.
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.fourthRowPosters);
                HomeFragment.this.fourthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the fifth row, using idFive,
     * fifthRowPosters and fifthRowList.
     */
    public class FifthRowPosterTask extends AsyncTask<String, Void, String> {
        private FifthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            // The call blocks this background thread until ApiClient.fetch returns; a cancel(true)
            // from onDestroyView may interrupt it.
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // Parsing starts only for non-empty text, so the fifth row stays adapterless on a
            // failed fetch that yields null or "".
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        HomeFragment.fifthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter sees fifthRowPosters as it stands after the loop, including a
                // partial list if parsing stopped early.
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.fifthRowPosters);
                HomeFragment.this.fifthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the sixth row, using idSix,
     * sixthRowPosters and sixthRowList.
     */
    public class SixthRowPosterTask extends AsyncTask<String, Void, String> {
        private SixthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    // The whole response is parsed into a JSONObject on the main thread here, not
                    // in doInBackground, so a large response delays the UI thread for the length
                    // of the parse.
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // sixthRowPosters is appended to, not replaced. onCreateView must have set
                        // it to a new list before this task started, or this add would hit
                        // whatever list the field held.
                        HomeFragment.sixthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.sixthRowPosters);
                // The sixth row shows posters only once this adapter is set; until then it is
                // empty.
                HomeFragment.this.sixthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the seventh row, using idSeven,
     * seventhRowPosters and seventhRowList.
     */
    public class SeventhRowPosterTask extends AsyncTask<String, Void, String> {
        private SeventhRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    // The loop bound is read from posters.length() on each pass, and the array
                    // does not change inside the loop, so it runs once per entry.
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // Duplicate file paths in the response are kept as separate items, since
                        // nothing here checks for repeats.
                        HomeFragment.seventhRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.seventhRowPosters);
                // seventhRowList is a field of the enclosing fragment, so this uses the view bound
                // by the onCreateView that started this task.
                HomeFragment.this.seventhRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the eighth row, using idEight,
     * eighthRowPosters and eighthRowList.
     */
    public class EighthRowPosterTask extends AsyncTask<String, Void, String> {
        private EighthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // The same null-or-empty rule as in the first task decides whether the eighth row gets
            // an adapter at all.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // Posters are added one by one, and the adapter is created only after the
                        // loop, so no partial state is shown while parsing.
                        HomeFragment.eighthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.eighthRowPosters);
                // This call and the others like it run on the main thread, as AsyncTask delivers
                // onPostExecute there.
                HomeFragment.this.eighthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the ninth row, using idNine,
     * ninthRowPosters and ninthRowList.
     */
    public class NinthRowPosterTask extends AsyncTask<String, Void, String> {
        private NinthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // An empty string and null are both treated as no response; whitespace-only text
            // passes and then fails in the JSON parse.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // With a full array of, say, five valid entries, ninthRowPosters ends with
                        // five items, in indexes 0 to 4 in response order.
                        HomeFragment.ninthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.ninthRowPosters);
                // The adapter is set even when the catch ran, so a malformed response still gives
                // the ninth row an adapter, possibly over an empty list.
                HomeFragment.this.ninthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the tenth row, using idTen,
     * tenthRowPosters and tenthRowList.
     */
    public class TenthRowPosterTask extends AsyncTask<String, Void, String> {
        private TenthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    // A "posters" value that is not an array makes getJSONArray throw, which
                    // leaves tenthRowPosters empty.
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // The row's contents come only from this response; nothing is carried over
                        // from any earlier view, as the field was replaced first.
                        HomeFragment.tenthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.tenthRowPosters);
                // Each task sets the adapter only on its own row, so the order in which tasks
                // finish does not change which posters a row shows.
                HomeFragment.this.tenthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the eleventh row, using
     * idEleven, eleventhRowPosters and eleventhRowList.
     */
    public class EleventhRowPosterTask extends AsyncTask<String, Void, String> {
        private EleventhRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            // The single URL argument comes from onCreateView, built with idEleven from
            // MainActivity2.
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // The eleventh row gets an adapter only for a non-empty response, as in the other
            // rows.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // A getJSONObject failure on a non-object entry also throws JSONException
                        // and stops the loop at that index.
                        HomeFragment.eleventhRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.eleventhRowPosters);
                // As elsewhere, posterAdapter now names this row's adapter until another task
                // replaces it.
                HomeFragment.this.eleventhRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the twelfth row, using idTwelve,
     * twelfthRowPosters and twelfthRowList.
     */
    public class TwelfthRowPosterTask extends AsyncTask<String, Void, String> {
        private TwelfthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // A null or empty response for idTwelve leaves the twelfth row empty while the other
            // rows may still fill.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // The static twelfthRowPosters field is read here on the main thread, the
                        // same thread that replaces it in onCreateView, so both never run at once.
                        HomeFragment.twelfthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.twelfthRowPosters);
                // The twelfth row receives its adapter here and nowhere else in this class.
                HomeFragment.this.twelfthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the thirteenth row, using
     * idThirteen, thirteenthRowPosters and thirteenthRowList.
     */
    public class ThirteenthRowPosterTask extends AsyncTask<String, Void, String> {
        private ThirteenthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // The response check and parsing here match the first task's, so the same edge cases
            // apply to the thirteenth row.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // thirteenthRowPosters grows by one for each entry read before any
                        // failure.
                        HomeFragment.thirteenthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    // The printed stack trace is the only trace of a parse failure; the row still
                    // shows whatever was read.
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.thirteenthRowPosters);
                // This replaces nothing visible before it runs, since the thirteenth row had no
                // adapter until now.
                HomeFragment.this.thirteenthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the fourteenth row, using
     * idFourteen, fourteenthRowPosters and fourteenthRowList.
     */
    public class FourteenthRowPosterTask extends AsyncTask<String, Void, String> {
        private FourteenthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // If the fetch returns null, the fourteenth row keeps no adapter and shows nothing,
            // with its label still titled.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // Each entry's "file_path" becomes one poster in the fourteenth row, in
                        // array order.
                        HomeFragment.fourteenthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.fourteenthRowPosters);
                // The adapter is attached to fourteenthRowList only; the shared field holds it
                // until another row's task finishes.
                HomeFragment.this.fourteenthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * This does the same steps as FirstRowPosterTask for the fifteenth row, using
     * idFifteen, fifteenthRowPosters and fifteenthRowList.
     */
    public class FifteenthRowPosterTask extends AsyncTask<String, Void, String> {
        private FifteenthRowPosterTask() {
        }

        @Override
        public String doInBackground(final String... paramArgs) {
            // This is the last task started in onCreateView; with the serial executor, its fetch
            // waits for the fourteen started before it.
            return ApiClient.fetch(paramArgs[0]);
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // As in every row task, a null or empty result leaves the fifteenth row without an
            // adapter.
            if (result != null && result.length() != 0) {
                final JSONArray posters;
                try {
                    posters = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        final JSONObject data = posters.getJSONObject(i);
                        final PosterItem poster = new PosterItem();
                        poster.filePath = data.getString("file_path");
                        // fifteenthRowPosters receives the parsed posters, and only this task
                        // appends to it.
                        HomeFragment.fifteenthRowPosters.add(poster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter wraps fifteenthRowPosters with the Activity read at this moment.
                HomeFragment.this.posterAdapter = new ImageAdapter(getActivity(), HomeFragment.fifteenthRowPosters);
                // Setting the adapter here is what makes the fifteenth row's posters appear; the
                // row had none before.
                HomeFragment.this.fifteenthRowList.setAdapter(HomeFragment.this.posterAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
