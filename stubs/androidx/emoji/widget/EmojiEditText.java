// Stand-in for androidx.emoji's EmojiEditText (androidx.emoji:emoji): that library is not served
// by the package registry here. A plain AppCompat edit text; the platform's fonts draw the emoji.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
