/*
 * Feeds a RecyclerView an effectively endless run of rows that cycle through five drawables. Each
 * new holder rebuilds the shared drawable list. Each bind advances a shared counter instead of
 * using the index it is given, so the picture shown depends on bind order, not on where the row
 * sits. The reported count matches the position PremiumScrollListener scrolls toward.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.util.ArrayList;

public final class PremiumAdapter extends RecyclerView.Adapter {
    public ArrayList<Drawable> drawables;
    public int position;

    // Reports an endless list so the items keep cycling
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        // Every call replaces the list with five freshly loaded drawables; the list is null until
        // the first holder is created, so binding relies on creation coming first.
        this.drawables = new ArrayList<>();
        ArrayList<Drawable> arrayList = this.drawables;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList);
        arrayList.add(ContextCompat.getDrawable(parent.getContext(), R.drawable.one));
        ArrayList<Drawable> arrayList1 = this.drawables;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList1);
        arrayList1.add(ContextCompat.getDrawable(parent.getContext(), R.drawable.two));
        ArrayList<Drawable> arrayList2 = this.drawables;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList2);
        arrayList2.add(ContextCompat.getDrawable(parent.getContext(), R.drawable.three));
        ArrayList<Drawable> arrayList3 = this.drawables;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList3);
        arrayList3.add(ContextCompat.getDrawable(parent.getContext(), R.drawable.four));
        ArrayList<Drawable> arrayList4 = this.drawables;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList4);
        arrayList4.add(ContextCompat.getDrawable(parent.getContext(), R.drawable.five));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "view");
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ItemHolder vholder = (ItemHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vholder, "holder");
        // Worked cycle: from 0, successive binds give 1, 2, 3, 4, then 5 resets to 0, so images
        // use indexes 1, 2, 3, 4, 0 and repeat, always inside the five-item list.
        this.position++;
        if (this.position % 5 == 0) {
            this.position = 0;
        }
        // The title shows the same counter value that picks the image.
        vholder.title.setText(kotlin.jvm.internal.Intrinsics.stringPlus("", Integer.valueOf(this.position)));
        ImageView imageView = vholder.image;
        ArrayList<Drawable> arrayList = this.drawables;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList);
        imageView.setImageDrawable(arrayList.get(this.position));
    }

}
