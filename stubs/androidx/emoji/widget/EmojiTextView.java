// Stand-in for androidx.emoji's EmojiTextView (androidx.emoji:emoji): that library is not served
// by the package registry here. A plain AppCompat text view; the platform's fonts draw the emoji.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
