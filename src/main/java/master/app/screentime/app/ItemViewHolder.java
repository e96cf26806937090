/*
 * Plain RecyclerView holder that only wraps the item view it is given.
 */
package master.app.screentime.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder { public ItemViewHolder(View itemView) {
        super(itemView); }

}
