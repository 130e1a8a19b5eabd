/*
 * Maps the rating bar's value to one of five emoji drawables in the RateDialog's emojiView. The
 * float rating is cut to an int, so 3.5 shows the three-star emoji and 4.9 the four-star one.
 */
package app.video.dialog;

import android.widget.RatingBar;

import androidx.core.content.ContextCompat;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RateDialog dialog;

    public RatingChangeListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch ((int) rating) {
            case 1:
                this.dialog.emojiView.setImageDrawable(ContextCompat.getDrawable(this.dialog.activity, R.drawable.ic_emoji_star_1));
                return;
            case 2:
                this.dialog.emojiView.setImageDrawable(ContextCompat.getDrawable(this.dialog.activity, R.drawable.ic_emoji_star_2));
                return;
            case 3:
                this.dialog.emojiView.setImageDrawable(ContextCompat.getDrawable(this.dialog.activity, R.drawable.ic_emoji_star_3));
                return;
            case 4:
                this.dialog.emojiView.setImageDrawable(ContextCompat.getDrawable(this.dialog.activity, R.drawable.ic_emoji_star_4));
                return;
            case 5:
                this.dialog.emojiView.setImageDrawable(ContextCompat.getDrawable(this.dialog.activity, R.drawable.ic_emoji_star_5));
                return;
            // Ratings below 1, such as 0 when the stars are cleared, show the first emoji and set
            // the bar back to one star. This way the bar does not stay empty.
            default:
                this.dialog.emojiView.setImageDrawable(ContextCompat.getDrawable(this.dialog.activity, R.drawable.ic_emoji_star_1));
                this.dialog.ratingBar.setRating(1.0f);
                return;
        }
    }
}
