/*
 * Shows genres as labelled cards and opens the genre screen for the tapped one. Each card is bound
 * from the category at its position, labelled with a leading "# ", and carries that category's id
 * and name to GenreActivity.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;

import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.GenreActivity;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter {

    public ArrayList<Category> items;
    public Context context;

    public GenreAdapter(Context context, ArrayList<Category> items) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genre, parent, false);
        return new GenreHolder(view);
    }

    public class GenreHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public LinearLayout rootLayout;
        public CardView card;

        public GenreHolder(@NonNull View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.text);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            card = itemView.findViewById(R.id.card_view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final GenreHolder myHolder = (GenreHolder) holder;
        final Category category = items.get(position);

        // Every bind requests focus for its card, so whichever card was bound last holds the
        // latest request.
        myHolder.card.requestFocus();

        // For a category named "Drama" the label reads "# Drama". The one-argument setTextSize is
        // in scaled pixels.
        myHolder.label.setText("# " + category.getName());
        myHolder.label.setTextSize(14);

        myHolder.card.setOnClickListener(v -> {
            // No NEW_TASK flag is added here, so the context given to the constructor needs to be
            // one that can start activities directly, such as an Activity. The id is sent as a
            // string.
            Intent intent = new Intent(context, GenreActivity.class);
            intent.putExtra("Id", String.valueOf(category.getId()));
            intent.putExtra("name", category.getName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {

            return items.size();
        }
        return 0;
    }

}
