/*
 * Turns a plain view click into a callback that also receives the position fixed at construction,
 * so one callback can serve many list items.
 */
package app.screentime.databinding.listeners;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    final ItemClickCallback callback;
    final int position;

    public IndexedClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
