/*
 * Lists subtitles for the running player and switches playback to the one tapped. A tap stores its
 * URL on PlayerActivity and builds a SubRip text source for it. That source is merged with the
 * activity's current mediaSource, and the player is prepared again without resetting position or
 * state. The tap then hides the subtitle panel and shows a short message.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Subtitle;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.PlayerActivity;

import java.util.ArrayList;

public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.SubtitleViewHolder> {

    /**
     * May be null, which gives zero rows.
     */
    public ArrayList<Subtitle> subtitles;
    public Context context;

    public SubtitleAdapter(Context context, ArrayList<Subtitle> subtitles) {
        this.subtitles = subtitles;
        this.context = context;
    }

    @NonNull
    @Override
    public SubtitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subtitle, parent, false);
        return new SubtitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubtitleViewHolder holder, int position) {
        final Subtitle subtitle = subtitles.get(position);

        holder.titleText.setText(subtitle.title);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The context must be the PlayerActivity itself; any other context throws
                // ClassCastException here.
                PlayerActivity playerActivity = (PlayerActivity) context;
                playerActivity.subtitleUrl = subtitle.url;

                // The user agent is built from the context, with ExoPlayer as the application
                // name.
                final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer"));
                Uri subtitleUri = Uri.parse(playerActivity.subtitleUrl);
                // Every subtitle is declared as SubRip in English, whatever its actual content.
                Format subtitleFormat = Format.createTextSampleFormat(null, "application/x-subrip", -1, "en");
                // Duration is left unset, so no length is taken from this source.
                SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource(subtitleUri, dataSourceFactory, subtitleFormat, C.TIME_UNSET);
                // Both flags false keep the current position and state, so playback continues from
                // the same point with the subtitle track added.
                playerActivity.player.prepare(new MergingMediaSource(playerActivity.mediaSource, subtitleSource), false, false);
                playerActivity.player.setPlayWhenReady(true);

                playerActivity.subtitleLayout.setVisibility(View.GONE);

                // For a title of English, the message reads "Load English Subtitles".
                c.j.a.a.a(context, "Load " + subtitle.title + " Subtitles", Toast.LENGTH_SHORT, c.j.a.a.b_3).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return (subtitles != null) ? subtitles.size() : 0;
    }

    public class SubtitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public CardView card;

        public SubtitleViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.textjudul);
            card = view.findViewById(R.id.card_view);
        }
    }
}
