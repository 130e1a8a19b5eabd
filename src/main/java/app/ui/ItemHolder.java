/*
 * Holds the text and image views of one list row, so binding can set them without looking them up
 * again. The constructor finds the views with ids txtPk and imgPk and fails at once with an
 * exception if either is absent; PremiumAdapter builds these holders from item_layout.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image;

    public ItemHolder(View itemView) {
        super(itemView);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.txtPk);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.txtPk)");
        this.title = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.imgPk);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.imgPk)");
        this.image = (ImageView) findViewById2;
    }

}
