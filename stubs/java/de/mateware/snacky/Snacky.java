/* Stand-in for Snacky (not served): builds a design-library Snackbar on the activity's content view. */
package de.mateware.snacky;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

public class Snacky {
    public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private CharSequence text = "";
        private int duration = LENGTH_SHORT;
        private CharSequence actionText;
        private View.OnClickListener actionClickListener;
        private Integer backgroundColor;

        public Builder setActivty(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setActionText(CharSequence actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setActionClickListener(View.OnClickListener actionClickListener) {
            this.actionClickListener = actionClickListener;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Snackbar build() {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
            if (actionText != null) {
                snackbar.setAction(actionText, actionClickListener);
            }
            if (backgroundColor != null) {
                snackbar.getView().setBackgroundColor(backgroundColor);
            }
            return snackbar;
        }

        /**
         * Applies only a fixed green background, and keeps any color set earlier; Snacky itself
         * also shows an icon.
         */
        public Snackbar success() {
            if (backgroundColor == null) {
                backgroundColor = 0xFF4CAF50;
            }
            return build();
        }

        /**
         * Applies only a fixed red background, and keeps any color set earlier; Snacky itself also
         * shows an icon.
         */
        public Snackbar error() {
            if (backgroundColor == null) {
                backgroundColor = 0xFFF44336;
            }
            return build();
        }
    }
}
